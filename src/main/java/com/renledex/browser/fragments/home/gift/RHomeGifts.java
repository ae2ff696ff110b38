/*
 * Wraps a server response whose payload is a list of games, each carrying its own list of gift
 * records along with the game fields and BaseApk bridging. getGift replaces a null gift list with
 * an empty one and stores it. getGift0 fills a separate list with at most the first three gifts,
 * and only the first time it is read while empty. SubGiftAdapter compares the size of getGift
 * against three to choose between that preview and the full list.
 */
package com.renledex.browser.fragments.home.gift;

import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RHomeGifts extends BaseResponse<List<RHomeGifts.Data>> {
    @Override
    public List<RHomeGifts.Data> getData() {
        // A null payload reads as no games: a new empty list is returned on each call and is not
        // stored.
        return data == null ? new ArrayList<RHomeGifts.Data>() : data;
    }

    public static class Data extends BaseApk {
        private int game_id;
        private String game_icon;
        private String game_name;
        private String game_desc;
        private String game_url;
        /**
         * These initializers give wy_dj_flag 2 and style 1 until a setter assigns another value.
         */
        private int wy_dj_flag = 2;
        private int style = 1;
        private boolean hasMore = true;
        private String download_url;
        private String android_bundleid;    //apk包名
        private float game_size;
        private List<GiftData> gift;
        /**
         * Preview list derived from gift by getGift0. Once filled, it keeps its contents even if
         * setGift later supplies a different list.
         */
        private List<GiftData> gift0;
        private int is_jump;

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        public String getGame_icon() {
            return game_icon == null ? "" : game_icon.trim();
        }

        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }

        public String getGame_name() {
            // Returned untrimmed and possibly null, unlike the other string getters. getGameName
            // forwards this value unchanged.
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_desc() {
            return game_desc == null ? "" : game_desc.trim();
        }

        public void setGame_desc(String game_desc) {
            this.game_desc = game_desc;
        }

        public String getGame_url() {
            return game_url == null ? "" : game_url.trim();
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public String getDownload_url() {
            return download_url == null ? "" : download_url.trim();
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        public List<GiftData> getGift() {
            // Unlike getData, the empty list created here is stored in the field. Later calls
            // therefore return the same object, and items added through it persist.
            if (gift == null) {
                gift = new ArrayList<>();
            }
            return gift;
        }

        // First three gifts, built lazily from the full list
        public List<GiftData> getGift0() {
            if (gift0 == null) {
                gift0 = new ArrayList<>();
            }
            // The preview is filled only while it is empty and the full list has items, so later
            // calls return the cached list. Example: with five gifts the loop adds the first three
            // and stops at the fourth; with two gifts it adds both.
            if (gift0.size() == 0 && getGift().size() > 0) {
                // The field can be iterated directly because the getGift() call in the condition
                // has already replaced a null list with an empty one.
                for (GiftData g : gift) {
                    // The size check comes before add, which caps the preview at exactly three
                    // entries.
                    if (gift0.size() >= 3) {
                        break;
                    }
                    gift0.add(g);
                }
            }
            return gift0;
        }

        public void setGift(List<GiftData> gift) {
            // May store null. getGift swaps in an empty list on its next call, and gift0 is not
            // cleared here.
            this.gift = gift;
        }

        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
        }

        @Override
        public int getGameId() {
            return getGame_id();
        }

        @Override
        public int getWydjflag() {
            return getWy_dj_flag();
        }

        @Override
        public String getDownloadUrl() {
            return getDownload_url();
        }

        @Override
        public String getGameName() {
            return getGame_name();
        }

        @Override
        public String getGameLogo() {
            return getGame_icon();
        }

        @Override
        public float getSize() {
            return getGame_size();
        }

        @Override
        public String toString() {
            // Lists gift0 only as far as getGift0 has built it, so before the first call it prints
            // as null.
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_icon='" + game_icon + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_desc='" + game_desc + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", hasMore=" + hasMore +
                    ", download_url='" + download_url + '\'' +
                    ", android_bundleid='" + android_bundleid + '\'' +
                    ", game_size=" + game_size +
                    ", gift=" + gift +
                    ", gift0=" + gift0 +
                    ", is_jump=" + is_jump +
                    '}';
        }
    }
}
