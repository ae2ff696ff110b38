/*
 * Defines one shared constant, SUCCESS_CODE, set to 1, and nothing else.
 */
package com.renledex.browser.Ipaynow.game7724.model;

public class BaseBean {
	public static final int SUCCESS_CODE=1;
}
