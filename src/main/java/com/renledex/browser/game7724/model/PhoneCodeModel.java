/*
 * Declares no fields, so any reply put into it keeps nothing.
 */
package com.renledex.browser.game7724.model;

public class PhoneCodeModel {
}
