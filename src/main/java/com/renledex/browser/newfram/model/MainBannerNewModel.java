/*
 * Declares a model type with no fields or methods of its own.
 */
package com.renledex.browser.newfram.model;

public class MainBannerNewModel {
}
