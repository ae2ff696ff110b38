/*
 * Describes a response listing games, each Data holding a game id, pid, name, type, logo, download
 * link and tag. Data does not extend BaseApk, so it offers only the snake-case getters and has no
 * flags; its string getters trim their field and turn null into an empty string.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RMainBTGamesTabSub1JinpingGames extends BaseResponse<List<RMainBTGamesTabSub1JinpingGames.Data>> {

    @Override
    public List<Data> getData() {
        // Null data gives a new empty list, so callers never receive null.
        return data == null ? new ArrayList<Data>() : data;
    }

    public static class Data {
        private int game_id;
        /**
         * pid is stored and returned as is, with no other use in this class.
         */
        private int pid;
        private String game_name;
        private String game_type;
        private String game_logo;
        private String download_url;
        private String ext_tag;

        public int getPid() {
            return pid;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        // 获取游戏ID
        public int getGame_id() {
            return game_id;
        }

        public void setGame_id(int game_id) {
            this.game_id = game_id;
        }

        // 获取游戏名称
        public String getGame_name() {
            return trim(game_name);
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        // 获取游戏类型
        public String getGame_type() {
            return trim(game_type);
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        // 获取游戏图标
        public String getGame_logo() {
            return trim(game_logo);
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        // 获取游戏下载地址
        public String getDownload_url() {
            return trim(download_url);
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        /**
         * ext_tag is trimmed like the other strings.
         */
        public String getExt_tag() {
            return trim(ext_tag);
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        /**
         * For example, null gives "" and " tag " gives "tag"; every string getter in Data relies
         * on this.
         */
        private String trim(String src) {
            return src == null ? "" : src.trim();
        }
    }
}
