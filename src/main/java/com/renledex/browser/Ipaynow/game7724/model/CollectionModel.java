/*
 * Plain holder for a single string result, with no behavior.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class CollectionModel {

	public String result;
}
