/*
 * Maps the integer game-mode codes used elsewhere to enum constants and back; from() handles codes
 * 0, 1, 2, 3, 5 and 6, and any other value, including 4 and -1, yields UNKNOWN.
 */
package com.cyledor.cocosplay.tiny;

/**
 * Game mode
 */
public enum CocosPlayGameModeEnum {

    TRY_FOR_2X(0),
    STANDALONE_FOR_2X(1),
    TRY_FOR_LUAVM(2),
    FULL_FOR_LUAVM(3),

    FULL_FOR_2X(5),
    TRY_FROM_FULL_FOR_2X(6),

    UNKNOWN(-1);

    private int mode;

    private CocosPlayGameModeEnum(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public static CocosPlayGameModeEnum from(int mode) {
        switch (mode) {
            case 0:
                return TRY_FOR_2X;
            case 1:
                return STANDALONE_FOR_2X;
            case 2:
                return TRY_FOR_LUAVM;
            case 3:
                return FULL_FOR_LUAVM;
            case 5:
                return FULL_FOR_2X;
            case 6:
                return TRY_FROM_FULL_FOR_2X;
            default:
                return UNKNOWN;
        }
    }
}
