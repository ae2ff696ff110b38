/*
 * Formats a count for display: below 10000 it is shown as is, otherwise in units of 万 with two
 * decimals, e.g. 123456 gives "12.35万".
 */
package com.renledex.browser.newfram.utils;

public class NumUtil {

	public static String getMun(long num) {
		String strnum = "";
		if (num < 10000) {
			strnum = num + "";
		} else {
			float x = num / 10000.f;
			strnum = String.format("%.2f", x) + "万";
		}

		return strnum;
	}

}
