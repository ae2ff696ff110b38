/*
 * Holds a list of new games as the response data and changes how success is judged: a code of 1
 * counts as success only when the list has items. Each Data holds one game's fields, with style
 * starting at 1 and is_jump at 0, and stores gift as an int that hasGift and setHasGift turn into
 * a boolean. getGame_type and getExt_tag trim and replace null with ""; the other string getters
 * return values as stored.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 新游推荐
 */
public class RH5NewgameRecommendGames extends  BaseResponse<List<RH5NewgameRecommendGames.Data>>{
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }
    /**
     * With code 1, null or empty data gives false and one or more items gives true; with any other
     * code the stored success flag is returned unchanged. The count comes from getData, so a null
     * list counts as zero.
     */
    @Override
    public boolean isSuccess() {
        if(code == 1){
            return getData().size() == 0 ? false : true;
        }
        return success;
    }
    public static class Data{
        private int game_id;
        private int pid;
        private String game_logo;
        private String game_name;
        private String game_type;
        private long rand_visits;
        private String game_url;
        private int style = 1;
        private int is_jump = 0;
        private String ext_tag;
        private int gift;

        public Data() {
        }
        public int getPid() {
            return pid;
        }
        public void setPid(int pid) {
            this.pid = pid;
        }
        public int getGame_id() {
            return game_id;
        }
        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }
        public String getGame_logo() {
            return game_logo;
        }
        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }
        public String getGame_name() {
            return game_name;
        }
        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }
        public String getGame_type() {
            return game_type == null ? "" : game_type.trim();
        }
        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }
        public long getRand_visits() {
            return rand_visits;
        }
        public void setRand_visits(long rand_visits) {
            this.rand_visits = rand_visits;
        }
        public String getGame_url() {
            return game_url;
        }
        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }
        public int getStyle() {
            return style;
        }
        public void setStyle(int style) {
            this.style = style;
        }
        public int getIs_jump() {
            return is_jump;
        }
        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }
        public String getExt_tag() {
            return ext_tag == null ? "" : ext_tag.trim();
        }
        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        /**
         * Only the value 1 reads as having a gift; 0, 2 or any other number makes hasGift false.
         */
        public boolean hasGift() {
            return gift == 1;
        }

        /**
         * Writes 1 for true and 0 for false, so a stored 2 becomes 0 after setHasGift(false).
         */
        public void setHasGift(boolean hasGift) {
            this.gift = hasGift ? 1 : 0;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_type='" + game_type + '\'' +
                    ", rand_visits=" + rand_visits +
                    ", game_url='" + game_url + '\'' +
                    ", style=" + style +
                    ", is_jump=" + is_jump +
                    ", ext_tag=" + ext_tag +
                    ", gift=" + gift +
                    '}';
        }
    }
}
