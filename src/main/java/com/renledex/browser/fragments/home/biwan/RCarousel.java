/*
 * Holds one response whose payload is a list of Data entries carrying image, colors, a link URL,
 * object type and id, and group title and id, alongside game ids, logo and name. Unlike the
 * BaseApk-based lists in this package, Data here is a plain holder. Only img, game_logo and
 * download_url are normalised on read, with null turned into "" and spaces trimmed. url, colors,
 * game_name and group_title can come back null.
 */
package com.renledex.browser.fragments.home.biwan;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class RCarousel extends BaseResponse<List<RCarousel.Data>> {
    @Override
    public List<Data> getData() {
        // Returns a fresh empty list when no payload was set. Otherwise it returns the stored list.
        return data == null ? new ArrayList<Data>() : data;
    }

    /**
     * A plain holder with no superclass. Each setter stores its argument as given, and each getter
     * returns it unchanged, except the three trimmed strings.
     */
    public static class Data {

        private int cat_id;
        private int pid;
        private int game_id;
        private String game_logo;
        private String game_name;

        /**
         * Kept apart from url in its own field with its own getter, and only this one is trimmed.
         */
        private String download_url;

        /**
         * getUrl returns this as stored, so it may be null or carry spaces.
         */
        private String url;
        private String img; //图片
        private String colors;
        private int style;
        private int wy_dj_flag;
        private int is_bt;

        private int obj_type;

        private int obj_id;

        private String group_title;
        private int group_id;

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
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

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * A stored " b.jpg " becomes "b.jpg", and null becomes "".
         */
        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * Held and returned as a raw string; nothing here parses or checks it.
         */
        public String getColors() {
            return colors;
        }

        public void setColors(String colors) {
            this.colors = colors;
        }

        public int getStyle() {
            return style;
        }

        public void setStyle(int style) {
            this.style = style;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public int getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(int is_bt) {
            this.is_bt = is_bt;
        }

        public int getObj_type() {
            return obj_type;
        }

        public void setObj_type(int obj_type) {
            this.obj_type = obj_type;
        }

        public int getObj_id() {
            return obj_id;
        }

        public void setObj_id(int obj_id) {
            this.obj_id = obj_id;
        }

        public String getGame_logo() {
            return game_logo == null ? "" : game_logo.trim();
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

        public String getGroup_title() {
            return group_title;
        }

        public void setGroup_title(String group_title) {
            this.group_title = group_title;
        }

        public int getGroup_id() {
            return group_id;
        }

        public void setGroup_id(int group_id) {
            this.group_id = group_id;
        }

        /**
         * Trims and turns null into "", unlike getUrl.
         */
        public String getDownload_url() {
            return download_url == null ? "" : download_url.trim();
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        /**
         * Prints raw field values, so a null img shows as null here even though getImg returns "".
         */
        @Override
        public String toString() {
            return "Data{" +
                    "cat_id=" + cat_id +
                    ", pid=" + pid +
                    ", game_id=" + game_id +
                    ", game_logo='" + game_logo + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", url='" + url + '\'' +
                    ", img='" + img + '\'' +
                    ", colors='" + colors + '\'' +
                    ", style=" + style +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", is_bt=" + is_bt +
                    ", obj_type=" + obj_type +
                    ", obj_id=" + obj_id +
                    ", group_title='" + group_title + '\'' +
                    ", group_id=" + group_id +
                    ", download_url='" + download_url + '\'' +
                    '}';
        }
    }
}
