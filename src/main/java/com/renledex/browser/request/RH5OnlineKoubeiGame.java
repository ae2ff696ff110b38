/*
 * Describes a response whose data is a list of game entries, each a Data holding ids, name, logo,
 * image, score, type, link and display flags. getData never returns null: a missing list becomes a
 * new empty one. Several Data accessors use names that differ from the fields they use, so getFen
 * reads score, getAd_image reads img and getTag reads game_type.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RH5OnlineKoubeiGame extends BaseResponse<List<RH5OnlineKoubeiGame.Data>> {
    @Override
    public List<Data> getData() {
        // A null list yields a new ArrayList on each call, so items added to that result are not
        // kept in the response.
        return data == null ? new ArrayList<Data>() : data;
    }

    /**
     * Data is an inner class, not a static one, so creating it in code needs an enclosing
     * RH5OnlineKoubeiGame instance.
     */
    public class Data {

        private int id;
        private int cat_id;
        public String img;
        public int game_id;
        public String game_logo;
        public String game_name;
        public float score;
        public String game_type;
        public String url;
        /**
         * Entries start with style 1 and with is_jump and is_bt at 0 unless the parsed data or a
         * setter changes them.
         */
        public int style = 1;
        private int is_jump = 0;//是否自动跳转
        private int is_bt = 0;  //是否是BT手游


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        /**
         * Exposes score under the name fen; the setter of the same name writes that same field.
         */
        public float getFen() {
            return score;
        }

        public void setFen(float score) {
            this.score = score;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getAd_image() {
            return img;
        }

        public void setAd_image(String img) {
            this.img = img;
        }

        public String getTag() {
            return game_type;
        }

        public void setTag(String game_type) {
            this.game_type = game_type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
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

        /**
         * Only the value 1 counts as a BT game; 0, 2 or any other number gives false.
         */
        public boolean isBt() {
            return is_bt == 1;
        }

        public void setIs_bt(int is_bt) {
            this.is_bt = is_bt;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "id=" + id +
                    ", cat_id=" + cat_id +
                    ", img='" + img + '\'' +
                    ", game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", score=" + score +
                    ", game_type='" + game_type + '\'' +
                    ", url='" + url + '\'' +
                    ", style=" + style +
                    ", is_jump=" + is_jump +
                    ", is_bt=" + is_bt +
                    '}';
        }
    }
}
