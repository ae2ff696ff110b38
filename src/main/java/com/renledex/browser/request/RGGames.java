/*
 * Models a response whose payload is a list of games. Each Data entry holds an id, icon, name,
 * description, open url, download url and two int settings. getData never returns null, and only
 * getGame_desc adjusts its value; the other getters return fields as stored, so icon, name and
 * urls may be null.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取单机游戏
 */
public class RGGames extends BaseResponse<List<RGGames.Data>> {
    @Override
    public List<Data> getData() {
        // Returns a new empty ArrayList when data is null, so loops need no null check, but
        // changes to that list are not kept.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data {

        // "game_id": 62807,  // 游戏ID
        // "game_icon": "",  // 游戏ICON
        // "game_name": "",  // 游戏名称
        // "game_desc": "",  // 游戏介绍
        // "game_url": "",  // 游戏打开URL
        // "wy_dj_flag": 2,  // 是否显示等级
        // "style": 1, //样式  1为横版 2为单独
        // "download_url": "",// 下载地址


        private int game_id;
        private String game_icon;
        private String game_name;
        private String game_desc;
        private String game_url;
        /**
         * wy_dj_flag starts at 2 and style at 1 when constructed, so an entry never given either
         * reports 2 and 1.
         */
        private int wy_dj_flag = 2;
        private int style = 1;
        private String download_url;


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
            // Null becomes an empty string and other text is trimmed, so a description of only
            // spaces reads as empty.
            return null == game_desc ? "" : game_desc.trim();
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


        @Override
        public String toString() {
            // Starts with Object's default text, the class name and a hex hash code, since Data
            // extends Object directly; the fields follow.
            return super.toString() +
                    " Data{" +
                    "game_id=" + game_id +
                    ", game_icon='" + game_icon + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_desc='" + game_desc + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", download_url=" + download_url +
                    '}';
        }
    }
}
