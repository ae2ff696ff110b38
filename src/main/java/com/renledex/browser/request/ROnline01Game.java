/*
 * Models a single advertisement slot response whose payload is one Data entry describing an ad
 * image, its target (game, news item or group) and its click behaviour. getData filters the
 * payload and hands back the entry only when its id is positive, so callers get null both for a
 * missing payload and for a placeholder entry. Data pairs each field with accessors; several
 * getters trim and map null to an empty string, while others return stored values unchanged.
 */
package com.renledex.browser.request;

/**
 * 01广告
 */
public class ROnline01Game extends BaseResponse<ROnline01Game.Data> {

    /**
     * Example: a payload with id 12 is returned, while id 0 or -1 gives null, the same as no
     * payload, so every caller must null-check the result before using it.
     */
    @Override
    public Data getData() {
        if (data != null && data.getId() > 0) {
            return data;
        } else {
            return null;
        }
    }

    /**
     * One ad entry. The accessors for group_id, group_title, game_name, game_logo and download_url
     * use camelCase names although the fields use underscores, and setGame_url alone keeps the
     * underscore form.
     */
    public static class Data {

        /**
         * getData treats an entry as present only when this is greater than 0.
         */
        private int id;                 //游戏id
        private int pid;                 //广告id
        private int game_id;            //游戏id
        private int cat_id;             //频道宫格id
        private String title;
        private String descript;
        private String url;
        private String img;             //广告图片
        private int obj_type;           //1新闻，0游戏组,游戏专辑,跳转另外游戏
        private int obj_id;             //新闻id,其他游戏id
        private int group_id;
        private String group_title;
        private String game_name;
        private String game_url;
        private String game_logo;
        private String download_url;
        /**
         * Defaults to 5 rather than the int default 0, so an entry built without this field falls
         * into the last case of the comment.
         */
        private int wy_dj_flag = 5; //预约广告类型 1 已安装 2 可升级5 可预约
        /**
         * Defaults to 1, so jumping on click stays on unless this is set to 0.
         */
        private int style = 1; //点击事件是否跳转 1表示跳转，0表示不跳转
        private int is_jump = 0; //是否跳转链接 1表示跳转，如果为1，配置图片点击跳转所配置的链接

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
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

        public int getCat_id() {
            return cat_id;
        }

        public void setCat_id(int cat_id) {
            this.cat_id = cat_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescript() {
            return descript;
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Trims and maps null to "", so an image that is missing or blank comes back as an empty
         * string to test with isEmpty().
         */
        public String getImg() {
            return img == null ? "" : img.trim();
        }

        public void setImg(String img) {
            this.img = img;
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

        public int getGroupId() {
            return group_id;
        }

        public void setGroupId(int group_id) {
            this.group_id = group_id;
        }

        /**
         * Null-safe and trimmed, like getImg; getGameUrl follows the same rule, while getGameName
         * and getGameLogo return raw values.
         */
        public String getGroupTitle() {
            return group_title == null ? "" : group_title.trim();
        }

        public void setGroupTitle(String group_title) {
            this.group_title = group_title;
        }

        public String getGameName() {
            return game_name;
        }

        public void setGameName(String game_name) {
            this.game_name = game_name;
        }

        public String getGameUrl() {
            return game_url == null ? "" : game_url.trim();
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public String getGameLogo() {
            return game_logo;
        }

        public void setGameLogo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getDownloadUrl() {
            return download_url;
        }

        public void setDownloadUrl(String download_url) {
            this.download_url = download_url;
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

        public int getIs_jump() {
            return is_jump;
        }

        public void setIs_jump(int is_jump) {
            this.is_jump = is_jump;
        }

        /**
         * Labels the output DataBean, not Data, and prints raw field values without the trimming
         * the getters do.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", pid=" + pid +
                    ", game_id='" + game_id + '\'' +
                    ", cat_id='" + cat_id + '\'' +
                    ", title='" + title + '\'' +
                    ", descript='" + descript + '\'' +
                    ", url='" + url + '\'' +
                    ", img='" + img + '\'' +
                    ", obj_type=" + obj_type +
                    ", obj_id=" + obj_id +
                    ", group_id=" + group_id +
                    ", group_title='" + group_title + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", download_url='" + download_url + '\'' +
                    ", wy_dj_flag=" + wy_dj_flag +
                    ", style=" + style +
                    ", is_jump=" + is_jump +
                    '}';
        }
    }
}
