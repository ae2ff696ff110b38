/*
 * Response model for the header section of the hot list, which HomeTabHotFragment passes whole to
 * the adapter. Like the game response, getData swaps a null payload for an empty list, so callers
 * always receive a list. Each Data entry carries identifiers, display text, links, an image, a
 * color string and several integer fields whose meaning is left to the code that reads them.
 * Setters store values as given. Only the image, logo and download link getters turn null into an
 * empty string and trim spaces; all other getters return the field unchanged.
 */
package com.renledex.browser.fragments.home.hot;

import com.renledex.browser.request.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The payload type is a list, so one response carries every header entry at once.
 */
public class RHotHeadData extends BaseResponse<List<RHotHeadData.Data>> {

    /**
     * Returns a new empty list on each call when no payload was set; otherwise returns the stored
     * list itself.
     */
    @Override
    public List<Data> getData() {
        if (this.data == null) {
            return new ArrayList<>();
        } else {
            return this.data;
        }
    }

    /**
     * One header entry; the int fields read 0 and the String fields null until they are set.
     */
    public static class Data {
        //分类id
        private int cat_id;
        //所属分类id
        private int pid;
        //游戏id
        private int game_id;
        //游戏ICON地址
        private String game_logo;
        //游戏名字
        private String game_name;
        //网页地址
        private String url;
        //图片地址
        private String img;
        //扩展字段-颜色
        private String colors;
        //扩展字段
        private int style;
        private int wy_dj_flag;
        private int is_bt;
        //对应类型
        private int obj_type;
        //对应编号id
        private int obj_id;
        //组标题
        private String group_title;
        //组id
        private int group_id;
        //标题
        private String title;
        //下载地址
        private String download_url;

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

        /**
         * The title is returned raw and may be null.
         */
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        /**
         * url is returned as stored, while download_url below is trimmed and never null.
         */
        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Null becomes an empty string; other values lose leading and trailing spaces, e.g. "
         * b.jpg" gives "b.jpg".
         */
        public String getImg() {
            return (img == null) ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
        }

        /**
         * The color string is returned exactly as stored, with no trimming or parsing.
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

        /**
         * Same null-to-empty and trim rule as getImg.
         */
        public String getGame_logo() {
            return (game_logo == null) ? "" : game_logo.trim();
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
         * Never null: a missing link comes back as an empty string, so an emptiness check is
         * enough without a null check.
         */
        public String getDownload_url() {
            return (download_url == null) ? "" : download_url.trim();
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        /**
         * Uses the raw fields, so nulls print as null and the trimming done by the getters is not
         * applied.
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
                    ", title='" + title + '\'' +
                    ", download_url='" + download_url + '\'' +
                    '}';
        }
    }

}
