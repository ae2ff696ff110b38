/*
 * Describes one game from a JSON listing and adapts it to BaseApk's download tracking by mapping
 * its snake_case fields onto the abstract getters. The JSON constructor and toJson share key
 * names, so a game can be written with toJsonStr and rebuilt from that text. wy_dj_flag is written
 * but never read back, since it is fixed at 5. The star rating is derived from star_level rather
 * than set on its own.
 */
package com.renledex.browser.entity;

import org.json.JSONObject;

public final class BTGame extends BaseApk {

    private int game_id;
    private String game_name;
    private String game_type;
    private String game_logo;
    private String download_url;
    private long game_downclick;
    private int star_level;
    /**
     * Holds NaN when the source JSON had no usable game_size, because optDouble returns NaN in
     * that case; toJson checks for this.
     */
    private float game_size;
    /**
     * Cache of star_level / 10, recomputed by getStar on each call.
     */
    private float star;
    /**
     * Fixed at 5, unlike AppDownloadInfo's settable field, which starts at 3.
     */
    private final int wy_dj_flag = 5;
    private String tag;
    private String ext_tag;
    private String android_bundleid;

    public BTGame() {
    }

    public BTGame(String json) {
        try {
            // If json is not a JSON object, the exception is printed and every field keeps its
            // Java default. In that case game_id is 0 and game_size is 0, rather than -1 and NaN.
            JSONObject jsonObject = new JSONObject(json);
            // A missing or non-numeric game_id becomes -1. Missing strings become "", and a
            // missing star_level or game_downclick becomes 0.
            game_id = jsonObject.optInt("game_id", -1);
            game_name = jsonObject.optString("game_name");
            game_type = jsonObject.optString("game_type");
            game_logo = jsonObject.optString("game_logo");
            download_url = jsonObject.optString("download_url");
            game_downclick = jsonObject.optLong("game_downclick");
            star_level = jsonObject.optInt("star_level");
            game_size = (float) jsonObject.optDouble("game_size");
            tag = jsonObject.optString("tag");
            ext_tag = jsonObject.optString("ext_tag");
            android_bundleid = jsonObject.optString("android_bundleid");

            // A star_level of 45 gives 4.5 stars. The value is computed once here and again in
            // getStar.
            star = star_level / 10.0f;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAndroid_bundleid() {
        // Null becomes "" and any other value is trimmed. The setter stores the raw value, and
        // toJson writes it untrimmed.
        return android_bundleid == null ? "" : android_bundleid.trim();
    }

    public void setAndroid_bundleid(String android_bundleid) {
        this.android_bundleid = android_bundleid;
    }

    public int getGame_id() {
        return game_id;
    }

    public BTGame setGame_id(int game_id) {
        this.game_id = game_id;
        return this;
    }

    public String getGame_name() {
        return game_name;
    }

    public BTGame setGame_name(String game_name) {
        this.game_name = game_name;
        return this;
    }

    public String getGame_type() {
        return game_type;
    }

    public BTGame setGame_type(String game_type) {
        this.game_type = game_type;
        return this;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public BTGame setGame_logo(String game_logo) {
        this.game_logo = game_logo;
        return this;
    }

    public String getDownload_url() {
        return download_url;
    }

    public BTGame setDownload_url(String download_url) {
        this.download_url = download_url;
        return this;
    }

    public long getGame_downclick() {
        return game_downclick;
    }

    public BTGame setGame_downclick(long game_downclick) {
        this.game_downclick = game_downclick;
        return this;
    }

    public int getStar_level() {
        return star_level;
    }

    public BTGame setStar_level(int star_level) {
        this.star_level = star_level;
        return this;
    }

    public float getStar() {
        // Recomputes the value from star_level so that a later setStar_level shows up, for example
        // 38 gives 3.8. toString also calls this method, which refreshes the cached field.
        this.star = star_level / 10.0f;
        return star;
    }

    public float getGame_size() {
        return game_size;
    }

    public BTGame setGame_size(float game_size) {
        this.game_size = game_size;
        return this;
    }

    @Override
    public int getGameId() {
        return game_id;
    }

    @Override
    public String getDownloadUrl() {
        return download_url;
    }

    @Override
    public String getGameName() {
        return game_name;
    }

    @Override
    public String getGameLogo() {
        return game_logo;
    }

    @Override
    public float getSize() {
        // Reads game_size, which setGame_size sets. The inherited BaseApk.setSize writes BaseApk's
        // own field, so it does not change the value returned here.
        return game_size;
    }

    @Override
    public int getWydjflag() {
        return wy_dj_flag;
    }

    public String getTag() {
        // Trimmed and null-safe like getAndroid_bundleid, while toJson and toString use the raw
        // field.
        return tag == null ? "" : tag.trim();
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getExt_tag() {
        return ext_tag == null ? "" : ext_tag.trim();
    }

    public void setExt_tag(String ext_tag) {
        this.ext_tag = ext_tag;
    }

    @Override
    public String toString() {
        return "BTGame{" +
                "game_id=" + game_id +
                ", game_name='" + game_name + '\'' +
                ", game_type='" + game_type + '\'' +
                ", game_logo='" + game_logo + '\'' +
                ", download_url='" + download_url + '\'' +
                ", game_downclick=" + game_downclick +
                ", star_level=" + star_level +
                ", game_size=" + game_size +
                ", star=" + this.getStar() +
                ", wy_dj_flag=" + wy_dj_flag +
                ", tag=" + tag +
                ", ext_tag=" + ext_tag +
                '}';
    }

    /**
     * 对象数据转换为json对象
     */
    public JSONObject toJson() {
        // Uses the same keys as the constructor, plus wy_dj_flag. A null string field is left out,
        // because put with null removes the key.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("game_id", game_id);
            jsonObject.put("game_name", game_name);
            jsonObject.put("game_type", game_type);
            jsonObject.put("game_logo", game_logo);
            jsonObject.put("download_url", download_url);
            jsonObject.put("game_downclick", game_downclick);
            jsonObject.put("star_level", star_level);
            // put rejects NaN. A game_size left as NaN is not written, and the keys after it
            // still are.
            if (!Float.isNaN(game_size)) {
                jsonObject.put("game_size", game_size);
            }
            jsonObject.put("wy_dj_flag", wy_dj_flag);
            jsonObject.put("tag", tag);
            jsonObject.put("ext_tag", ext_tag);
            jsonObject.put("android_bundleid", android_bundleid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 对象数据转换为json字符串
     */
    public String toJsonStr() {
        return toJson().toString();
    }
}
