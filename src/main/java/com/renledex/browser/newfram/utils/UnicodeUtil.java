package com.renledex.browser.newfram.utils;

/**
 * Turns "\\uXXXX" escapes, as deep links carry a group's name, back into the characters; any
 * other text is kept.
 */
public class UnicodeUtil {

    public static String unicodeToString(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (i < str.length()) {
            if (str.startsWith("\\u", i) && i + 6 <= str.length()) {
                try {
                    sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                    i += 6;
                    continue;
                } catch (NumberFormatException e) {
                    // not an escape: kept as it is
                }
            }
            sb.append(str.charAt(i));
            i++;
        }
        return sb.toString();
    }
}
