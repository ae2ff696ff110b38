/*
 * Response model for a list of top games with display colors, and getData returns an empty list
 * when the payload is null. Unlike the other game lists here, Data does not extend BaseApk. Every
 * String getter passes its field through the private trim helper, so callers always get a
 * non-null, trimmed string. Some accessors differ from their fields: getGameImg and setGame_img
 * use img, and getExt_tag and setExt_tag use descript.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RTopBTGames extends BaseResponse<List<RTopBTGames.Data>> {
    @Override
    public List<Data> getData() {
        // A new empty ArrayList is returned on each call when data is null and is not stored back.
        return data == null ? new ArrayList<Data>() : data;
    }


    public static class Data {
        private int pid;
        private int game_id;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String img;
        private String download_url;
        private String startColor;
        private String endColor;
        private String descript;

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

        public String getGame_name() {
            return trim(game_name);
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getGame_type() {
            return trim(game_type);
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getGame_logo() {
            return trim(game_logo);
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getGameImg() {
            return trim(img);
        }

        public void setGame_img(String img) {
            this.img = img;
        }

        public String getDownload_url() {
            return trim(download_url);
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public String getExt_tag() {
            return trim(descript);
        }

        public void setExt_tag(String descript) {
            this.descript = descript;
        }

        public String getStartColor() {
            return trim(startColor);
        }

        public void setStartColor(String startColor) {
            this.startColor = startColor;
        }

        public String getEndColor() {
            return trim(endColor);
        }

        public void setEndColor(String endColor) {
            this.endColor = endColor;
        }

        private String trim(String str) {
            // Null-to-empty and whitespace trim shared by each String getter: " abc " becomes
            // "abc", and null becomes "".
            return null == str ? "" : str.trim();
        }
    }
}
