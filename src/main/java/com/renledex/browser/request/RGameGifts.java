/*
 * Holds a list of games, each with its gifts, as the response data, with getData giving an empty
 * list instead of null. Each Data keeps one game's fields, a full gift list and a second list
 * gift0 that getGift0 fills with at most the first three gifts, plus a hasMore flag that starts
 * true. GiftData is the gift type that RGameGift converts its own entries into, so both responses
 * hand out the same gift objects.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包列表
 */
public class RGameGifts extends BaseResponse<List<RGameGifts.Data>> {
    /**
     * A null list gives a new empty list on each call that is not stored, so additions to it are
     * not kept.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
    public static class Data{
        private int game_id;
        private String game_icon;
        private String game_name;
        private String game_desc;
        private String game_url;
        private int wy_dj_flag = 2;
        private int style = 1;
        private String download_url;
        /**
         * Starts true and changes only through setHasMore; besides toString, nothing in this class
         * reads it.
         */
        private boolean hasMore = true;
        private List<GiftData> gift;
        /**
         * Has no setter; it is built only by getGift0 from gift.
         */
        private List<GiftData> gift0;
        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }
        public String getGame_icon() {
            return game_icon;
        }
        public void setGame_icon(String game_icon) {
            this.game_icon = game_icon;
        }
        public String getGame_name() {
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
            return game_url;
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
            return download_url;
        }
        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public boolean isHasMore() {
            return hasMore;
        }

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }

        /**
         * Lazily creates and stores an empty list, so callers can add gifts to it and getGift0 can
         * iterate it without a null check.
         */
        public List<GiftData> getGift() {
            if(gift == null){
                gift = new ArrayList<GiftData>();
            }
            return gift;
        }

        /**
         * Fills gift0 only while it is empty, copying gift entries in order and stopping once
         * three are held: five gifts give the first three, two gifts give both. Because the copy
         * is skipped whenever gift0 already has items, a later setGift does not change what this
         * returns; when gift is empty, gift0 stays empty and is checked again on the next call.
         */
        public List<GiftData> getGift0() {
            if(gift0 == null){
                gift0 = new ArrayList<GiftData>();
            }
            // getGift is called in this condition before the loop, so gift is already non-null
            // when the loop reads the field directly.
            if(gift0.size() == 0 && getGift().size() > 0){
                for (GiftData mData: gift) {
                    if(gift0.size() >= 3){
                        break;
                    }
                    gift0.add(mData);
                }
            }
            return gift0;
        }

        public void setGift(List<GiftData> gift) {
            this.gift = gift;
        }

        @Override
        public String toString() {
            // Omits gift0, and begins with Object's class name and hash code because Data has no
            // declared superclass.
            return super.toString() + " Data{" +
                    "game_id=" + game_id +
                    ", game_icon='" + game_icon + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_desc='" + game_desc + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", hasMore=" + hasMore +
                    ", gift=" + gift +
                    ", download_url=" + download_url +
                    '}';
        }

        public static class GiftData{
            private int gift_id;
            private String package_name;
            private String package_des;
            private int surplus;
            private String status;
            public int getGift_id() {
                return gift_id;
            }
            public void setGift_id(int gift_id) {
                this.gift_id = gift_id;
            }
            /**
             * Trims and turns null into ""; the other strings of GiftData are returned as stored.
             */
            public String getPackage_name() {
                return package_name == null ? "" : package_name.trim();
            }
            public void setPackage_name(String package_name) {
                this.package_name = package_name;
            }
            public String getPackage_des() {
                return package_des;
            }
            public void setPackage_des(String package_des) {
                this.package_des = package_des;
            }
            public int getSurplus() {
                return surplus;
            }
            public void setSurplus(int surplus) {
                this.surplus = surplus;
            }
            public String getStatus() {
                return status;
            }
            public void setStatus(String status) {
                this.status = status;
            }
            @Override
            public String toString() {
                return "GiftData{" +
                        "gift_id=" + gift_id +
                        ", package_name='" + package_name + '\'' +
                        ", package_des='" + package_des + '\'' +
                        ", surplus=" + surplus +
                        ", status='" + status + '\'' +
                        '}';
            }
        }
    }
}
