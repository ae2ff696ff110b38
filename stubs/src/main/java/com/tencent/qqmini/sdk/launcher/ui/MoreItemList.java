// Stand-in for the QQ mini-game host SDK (com.tencent.qqmini, not served by Maven Central). The host that runs mini
// games is not rebuilt: the builder of a mini game's share/more menu.
package com.tencent.qqmini.sdk.launcher.ui;

import java.util.ArrayList;

public class MoreItemList {

    public static final int SHARE_QQ = 0;
    public static final int SHARE_QZONE = 1;
    public static final int SHARE_WX_FRIENDS = 3;
    public static final int SHARE_WX_MOMENTS = 4;
    public static final int SHORTCUT = 7;
    public static final int RESTART = 8;
    public static final int SETTINGS = 9;

    public static class Builder {

        private final ArrayList<MoreItem> items = new ArrayList<MoreItem>();

        private Builder add(int id, String text, int drawable) {
            MoreItem item = new MoreItem();
            item.id = id;
            item.text = text;
            item.drawable = drawable;
            items.add(item);
            return this;
        }

        public Builder addShareQQ(String text, int drawable) {
            return add(SHARE_QQ, text, drawable);
        }

        public Builder addShareQzone(String text, int drawable) {
            return add(SHARE_QZONE, text, drawable);
        }

        public Builder addShareWxFriends(String text, int drawable) {
            return add(SHARE_WX_FRIENDS, text, drawable);
        }

        public Builder addShareWxMoments(String text, int drawable) {
            return add(SHARE_WX_MOMENTS, text, drawable);
        }

        public Builder addShortcut(String text, int drawable) {
            return add(SHORTCUT, text, drawable);
        }

        public Builder addRestart(String text, int drawable) {
            return add(RESTART, text, drawable);
        }

        public Builder addSettings(String text, int drawable) {
            return add(SETTINGS, text, drawable);
        }

        public Builder addMoreItem(MoreItem item) {
            items.add(item);
            return this;
        }

        public ArrayList<MoreItem> build() {
            return new ArrayList<MoreItem>(items);
        }
    }
}
