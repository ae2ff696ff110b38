// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: an entry of a mini game's share/more menu. Built-in targets use ids 0..99; the app's own entries use
// ids from 100 up.
package com.tencent.qqmini.sdk.launcher.ui;

public class MoreItem {

    public static final int EXTENDED_ITEM_ID_MIN = 100;

    public int id;
    public String text;
    public int drawable;
    public boolean shareInMiniProcess = true;

    public static boolean isValidExtendedItemId(int id) {
        return id >= EXTENDED_ITEM_ID_MIN;
    }
}
