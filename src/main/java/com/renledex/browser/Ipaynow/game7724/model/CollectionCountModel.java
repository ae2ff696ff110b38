/*
 * Plain response holder for count, message and success, all kept as strings.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class CollectionCountModel {

	public String count;
	public String msg;
	public String success;
}
