/*
 * Builds the emoji array once, when the class is loaded.
 */
package com.renledex.game7724.hezi.emoji;

/**
 * 表情面板中的人物表情（Unicode 表情 U+1F600 至 U+1F64F）。
 */
public final class People {
    /**
     * Length 0x1F64F - 0x1F600 + 1 = 80, one entry per code point with both ends included.
     */
    public static final EmojIcon[] DATA = new EmojIcon[0x1F64F - 0x1F600 + 1];

    static {
        for (int i = 0; i < DATA.length; i++) {
            DATA[i] = EmojIcon.fromCodePoint(0x1F600 + i);
        }
    }

    private People() {
    }
}
