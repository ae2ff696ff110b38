/*
 * One emoji with a lookup key: fromCodePoint keys by the Unicode code point and builds the text
 * from it, fromResource keys by a resource id with the given text.
 */
package com.renledex.game7724.hezi.emoji;

import java.io.Serializable;

/**
 * 一个表情：key 用于 EmojIconUtil 查找图片资源名，emoji 为其文字。
 */
public class EmojIcon implements Serializable {
    /**
     * An Integer either way, but code points and resource ids share this field, so its meaning
     * depends on which factory made the object.
     */
    private Object key;
    private String emoji;

    private EmojIcon() {
    }

    public static EmojIcon fromCodePoint(int codePoint) {
        EmojIcon emojIcon = new EmojIcon();
        emojIcon.key = codePoint;
        // Character.toChars gives a surrogate pair above U+FFFF, e.g. 0x1F600 becomes a two-char
        // string.
        emojIcon.emoji = new String(Character.toChars(codePoint));
        return emojIcon;
    }

    public static EmojIcon fromResource(int resId, String value) {
        EmojIcon emojIcon = new EmojIcon();
        emojIcon.key = resId;
        emojIcon.emoji = value;
        return emojIcon;
    }

    public Object getKey() {
        return key;
    }

    public String getEmoji() {
        return emoji;
    }
}
