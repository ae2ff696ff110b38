/*
 * Holds a single game together with its gift list: data is one Data object whose gift field is a
 * list of Data1 entries. Data1 mirrors the fields of RGameGifts.Data.GiftData, and toGiftData
 * copies each entry into that type so getGifts can hand callers the same gift type that RGameGifts
 * uses. getGift keeps its lazily made list in the field, while getGifts builds a fresh converted
 * list on each call, so changes to a converted list never reach gift.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个游戏 礼包列表
 */
public class RGameGift extends BaseResponse<RGameGift.Data>{
    public static class Data{
        private int game_id;
        private String game_icon;
        private String game_name;
        private String game_desc;
        private String game_url;
        /**
         * wy_dj_flag starts at 2 and style at 1 unless their setters change them.
         */
        private int wy_dj_flag = 2;
        private int style = 1;
        private String download_url;
        private List<Data1> gift;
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
        /**
         * Only the description is null-checked and trimmed; the other string getters return the
         * stored value, which may be null.
         */
        public String getGame_desc() {
            return game_desc == null ? "" :game_desc.trim();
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
        /**
         * A null list is replaced by an empty ArrayList that is kept in the field, so items added
         * to the returned list stay in this Data.
         */
        public List<Data1> getGift() {
            if(gift == null){
                gift = new ArrayList<Data1>();
            }
            return gift;
        }

        /**
         * Converts each Data1 in order through toGiftData; a null or empty gift gives an empty
         * list and, unlike getGift, this path leaves the field null. For two entries with ids 7
         * and 9 it returns two new GiftData objects with ids 7 and 9.
         */
        public List<RGameGifts.Data.GiftData> getGifts(){
            List<RGameGifts.Data.GiftData> mList = new ArrayList<>();
            if(gift == null || gift.size() == 0){
                return mList;
            }
            for(Data1 data : gift){
                mList.add(data.toGiftData());
            }

            return mList;
        }

        public void setGift(List<Data1> gift) {
            this.gift = gift;
        }
        @Override
        public String toString() {
            // Data has no declared superclass, so super.toString is Object's and the text begins
            // with the class name and hash code before the field list.
            return super.toString() + " Data{" +
                    "game_id=" + game_id +
                    ", game_icon='" + game_icon + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_desc='" + game_desc + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", download_url=" + download_url +
                    ", gift=" + gift +
                    '}';
        }

        public static class Data1{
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
            public String getPackage_name() {
                return package_name;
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

            /**
             * Copies all five fields as they are into a new GiftData, without trimming;
             * GiftData.getPackage_name later trims package_name and turns null into "", while the
             * other copied strings keep their nulls.
             */
            public RGameGifts.Data.GiftData toGiftData(){
                RGameGifts.Data.GiftData mGiftData = new RGameGifts.Data.GiftData();

                mGiftData.setGift_id(gift_id);
                mGiftData.setPackage_name(package_name);
                mGiftData.setPackage_des(package_des);
                mGiftData.setSurplus(surplus);
                mGiftData.setStatus(status);

                return mGiftData;
            }

            @Override
            public String toString() {
                return "Data1{" +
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
