/*
 * Looks up a resource name for an emoji code in a static map, returning an empty string when the
 * code is absent.
 */
package com.renledex.game7724.hezi.emoji;

import java.util.HashMap;

public final class EmojIconUtil {

	private static HashMap<Object, String> sEmojisMap = new HashMap<Object, String>();

	private EmojIconUtil() {

	}

	public static String getResName(Object emojiCode) {
		if (sEmojisMap.containsKey(emojiCode)) {
			return sEmojisMap.get(emojiCode);
		} else {
			return "";
		}
	}

}
