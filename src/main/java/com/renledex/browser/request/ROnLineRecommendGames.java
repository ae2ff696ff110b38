/*
 * Models a list of promoted entries. getData never returns null, and each Data entry bundles one
 * item's slot, channel, display text, images, scheduling numbers and click behaviour. Data is a
 * plain holder with setter and getter pairs. Four string getters (descript, colors, font_top,
 * android_bundleid) map null to an empty string and trim, while the rest return stored values
 * unchanged. Three int fields start at explicit defaults, so an entry that lacks them still has
 * defined click behaviour.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部轮播
 */
public class ROnLineRecommendGames extends BaseResponse<List<ROnLineRecommendGames.Data>> {

    /**
     * Falls back to a new empty ArrayList when no list is held, without storing it. Callers can
     * iterate the result directly, but changes made to an empty fallback are not kept.
     */
    @Override
    public List<Data> getData() {
        List<Data> list = data;
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * One promoted item. The many int codes are not checked here, so any value received is stored
     * and returned as is, and callers decide how unknown codes are treated.
     */
    public static class Data {

        private int position; //广告位置 0=首页顶部广告，1=后台顶部广告
        private int id; //广告ID
        private int cat_id; //频道:0仟士,1手机游戏,2网页游戏,4商城,5仟吧,7仟交,8资讯,9论坛,10矩形图广告,11小图推荐,12大图推荐,13游戏下载(类似周末),14礼包(类似周末),15资讯(类似周末),16仟吧(类似周末),17专题
        private int game_id; // 游戏ID
        private int type; //轮播图或浮动图：0轮播图，1浮动图
        private String title; //轮播：广告标题
        private String descript; //轮播：广告描述 游戏名+攻略标题
        private String game_url; //轮播：广告链接
        private int create_time; //创建时间
        private int update_time; //修改时间
        private int status; //0不审核，1播放器审核
        private String img; //图片，可以为空
        private int sorts; //排序
        private int addid; //添加人ID
        private String addusername; //添加人姓名
        private int group_pos; //后台广告小位置：2网游slider轮播，3网游slider浮动图，4热门游戏组，5礼包，6工具8积分商城
        private int platform; //0全部  1ios  2android
        private int visits; //广告点击统计
        /**
         * Start and end are plain ints with no ordering check here, so an entry whose date_e is
         * before date_s is stored without complaint.
         */
        private int date_s; //开始时间
        private int date_e; //结束时间
        private String colors; //标题颜色
        private int today_show_frequency;
        private int shandang; //闪亮标签：0无，1有
        private String img_font; //进度框图片
        private String font_top; //显示在大标题上方的文字(主要给活动使用，最多5个字)

        private String game_name; //活动的游戏名称
        private String game_logo;
        private String ext_tag; //游戏的拓展标签
        /**
         * Stored as a float, so sizes lose precision beyond about seven significant digits.
         */
        private float game_size;
        private String game_url_android;
        /**
         * Defaults to 0, so an entry built without this field reads as the default environment.
         */
        private int is_bt = 0; //ios标签 0 默认环境，1=特殊环境
        /**
         * Defaults to 1, so an entry that never sets style is treated as jumping on click; only
         * setting it to 0 turns that off.
         */
        private int style = 1; //点击事件是否跳转 1表示跳转，0表示不跳转
        private String android_bundleid;
        /**
         * Defaults to 0, so the configured image link stays off unless the field is set to 1, as
         * its comment describes.
         */
        private int is_jump = 0; //是否跳转链接 1表示跳转，如果为1，配置图片点击跳转所配置的链接
        private int wy_dj_flag; //预约广告类型 1 已安装 2 可升级5 可预约

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Trims and maps null to an empty string, so a descript of "  Game - Guide " comes back as
         * "Game - Guide" and a missing one as "". toString still shows the untrimmed value.
         */
        public String getDescript() {
            return descript == null ? "" : descript.trim();
        }

        public void setDescript(String descript) {
            this.descript = descript;
        }

        public String getGame_url() {
            return game_url;
        }

        public void setGame_url(String game_url) {
            this.game_url = game_url;
        }

        public int getCreate_time() {
            return create_time;
        }

        public void setCreate_time(int create_time) {
            this.create_time = create_time;
        }

        public int getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(int update_time) {
            this.update_time = update_time;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the raw image value, which may be null or empty as the field note allows, so a
         * caller must check both before loading it.
         */
        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getSorts() {
            return sorts;
        }

        public void setSorts(int sorts) {
            this.sorts = sorts;
        }

        public int getAddid() {
            return addid;
        }

        public void setAddid(int addid) {
            this.addid = addid;
        }

        public String getAddusername() {
            return addusername;
        }

        public void setAddusername(String addusername) {
            this.addusername = addusername;
        }

        public int getGroup_pos() {
            return group_pos;
        }

        public void setGroup_pos(int group_pos) {
            this.group_pos = group_pos;
        }

        /**
         * Returns the numeric platform code, to be compared against 0, 1 and 2 as listed on the
         * field; in RMyCoupon.Data, platform is a String instead.
         */
        public int getPlatform() {
            return platform;
        }

        public void setPlatform(int platform) {
            this.platform = platform;
        }

        public int getVisits() {
            return visits;
        }

        public void setVisits(int visits) {
            this.visits = visits;
        }

        public int getDate_s() {
            return date_s;
        }

        public void setDate_s(int date_s) {
            this.date_s = date_s;
        }

        public int getDate_e() {
            return date_e;
        }

        public void setDate_e(int date_e) {
            this.date_e = date_e;
        }

        /**
         * Returns "" when no colour is set, so a caller parsing the colour must treat an empty
         * string as absent rather than expect null.
         */
        public String getColors() {
            return colors == null ? "" : colors.trim();
        }

        public void setColors(String colors) {
            this.colors = colors;
        }

        public int getToday_show_frequency() {
            return today_show_frequency;
        }

        public void setToday_show_frequency(int today_show_frequency) {
            this.today_show_frequency = today_show_frequency;
        }

        /**
         * Returned unchanged and not reduced to a boolean here, so compare it with 1 rather than
         * treating any nonzero value as a flag.
         */
        public int getShandang() {
            return shandang;
        }

        public void setShandang(int shandang) {
            this.shandang = shandang;
        }

        public String getImg_font() {
            return img_font;
        }

        public void setImg_font(String img_font) {
            this.img_font = img_font;
        }

        /**
         * Null-safe and trimmed. The five-character limit noted on the field is not enforced here,
         * so a longer text is returned in full.
         */
        public String getFont_top() {
            return font_top == null ? "" : font_top.trim();
        }

        public void setFont_top(String font_top) {
            this.font_top = font_top;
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

        public String getExt_tag() {
            return ext_tag;
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        /**
         * Returns the raw value, which may be null; unlike getAndroid_bundleid, it is neither
         * trimmed nor defaulted.
         */
        public String getGame_url_android() {
            return game_url_android;
        }

        public void setGame_url_android(String game_url_android) {
            this.game_url_android = game_url_android;
        }

        public float getGame_size() {
            return game_size;
        }

        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }

        public int getIs_bt() {
            return is_bt;
        }

        public void setIs_bt(int is_bt) {
            this.is_bt = is_bt;
        }

        /**
         * Trims and turns null into "", so a bundle id of " com.x " is returned without its
         * spaces.
         */
        public String getAndroid_bundleid() {
            return android_bundleid == null ? "" : android_bundleid.trim();
        }

        public void setAndroid_bundleid(String android_bundleid) {
            this.android_bundleid = android_bundleid;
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

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(int wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        /**
         * Lists every field with its raw stored value, so null strings appear as null rather than
         * as the empty strings the normalising getters return.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "position=" + position +
                    ", id=" + id +
                    ", cat_id=" + cat_id +
                    ", game_id=" + game_id +
                    ", type=" + type +
                    ", title='" + title + '\'' +
                    ", descript='" + descript + '\'' +
                    ", game_url='" + game_url + '\'' +
                    ", create_time=" + create_time +
                    ", update_time=" + update_time +
                    ", status=" + status +
                    ", img='" + img + '\'' +
                    ", sorts=" + sorts +
                    ", addid=" + addid +
                    ", addusername='" + addusername + '\'' +
                    ", group_pos=" + group_pos +
                    ", platform=" + platform +
                    ", visits=" + visits +
                    ", date_s=" + date_s +
                    ", date_e=" + date_e +
                    ", colors='" + colors + '\'' +
                    ", today_show_frequency=" + today_show_frequency +
                    ", shandang=" + shandang +
                    ", img_font='" + img_font + '\'' +
                    ", font_top='" + font_top + '\'' +
                    ", game_name='" + game_name + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", ext_tag='" + ext_tag + '\'' +
                    ", game_size=" + game_size +
                    ", game_url_android='" + game_url_android + '\'' +
                    ", is_bt=" + is_bt +
                    ", style=" + style +
                    ", android_bundleid='" + android_bundleid + '\'' +
                    ", is_jump='" + is_jump + '\'' +
                    ", wy_dj_flag='" + wy_dj_flag + '\'' +
                    '}';
        }
    }
}
