/*
 * Plain response holder for a success flag and a message, both strings.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class FeedbackModel {

	public String success;
	public String msg;
}
