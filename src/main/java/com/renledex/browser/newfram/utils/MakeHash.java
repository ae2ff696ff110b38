/*
 * Builds a 30-character request hash that interleaves the current Unix seconds and a random
 * five-digit number with characters of an MD5 digest of those digits plus the key.
 */
package com.renledex.browser.newfram.utils;

import com.renledex.browser.common.utils.Md5Util;

import java.util.Random;

public class MakeHash {
	public static String makeHashStr(String key) {

		String p = System.currentTimeMillis() / 1000 + "";

		int egg = 1;
		for (int i = 0; i < 4; i++)
			egg = 10 * egg;
		int maxValue = 1;
		for (int i = 0; i < 5; i++)
			maxValue = 10 * maxValue;
		System.out.println("egg [" + egg + "," + maxValue + "]");
		Random r = new Random();
		int num = 0;
		// Draws from [0, 100000) and retries until num ≥ 10000, so num always has five digits.
		for (;;) {
			num = r.nextInt(maxValue);
			if (num >= egg && num < maxValue)
				break;
		}
		System.out.println("time " + p);
		System.out.println("num " + num);
		String md5time = p + String.valueOf(num) + key;
		String md5Str = Md5Util.encrypt(md5time).substring(0, 30);
		System.out.println("md5Str " + md5Str + " " + md5Str.length());
		StringBuilder sbHash = new StringBuilder();
		String FN = p + String.valueOf(num);
		System.out.println();
		// Even positions take FN digits in order, and odd positions take the digest character at
		// that same position. k reaches 14, so FN must have at least 15 characters.
		for (int mmm = 0, k = 0; mmm < 30; ++mmm) {
			if (mmm % 2 == 0) {
				sbHash.append("" + FN.charAt(k));
				k++;
			} else {
				sbHash.append("" + md5Str.charAt(mmm));
			}
		}
		return sbHash.toString();
	}

}
