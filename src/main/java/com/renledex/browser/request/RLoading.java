/*
 * Response whose data is one item with game, image, link and group fields, which Data can write to
 * a JSON string and read back. toJsonStr writes all thirteen fields under their own names, and the
 * String constructor reads the same keys, so a stored item can be rebuilt later. Reading is
 * lenient: missing string keys become empty strings and missing numbers become 0. A string that is
 * not a JSON object leaves every field at its default.
 */
package com.renledex.browser.request;

import org.json.JSONObject;

public class RLoading extends BaseResponse<RLoading.Data> {
    public static class Data {
        private String gameName;
        private int obj_id;
        private String img;
        private int data_count;
        private String gameLogo;
        private int groupId;
        private int pid;
        private String url;
        private String groupTitle;
        private String downloadUrl;
        private int obj_type;
        private int id;
        private int wy_dj_flag;

        /**
         * Keeps a no-argument constructor, which declaring the String constructor would otherwise
         * remove.
         */
        public Data() {
        }

        /**
         * Reads the fields that toJsonStr writes; text that cannot be parsed leaves them unset.
         */
        public Data(String jsonStr) {
            // Any exception from parsing is printed and swallowed, so the constructor does not
            // throw.
            try {
                JSONObject jo = new JSONObject(jsonStr);
                    gameName = jo.optString("gameName", "");
                    // optInt also accepts a number sent as a string, so "12" reads as 12. Anything
                    // else gives 0.
                    obj_id = jo.optInt("obj_id");
                    img = jo.optString("img", "");
                    data_count = jo.optInt("data_count");
                    gameLogo = jo.optString("gameLogo", "");
                    groupId = jo.optInt("groupId");
                    pid = jo.optInt("pid");
                    url = jo.optString("url", "");
                    groupTitle = jo.optString("groupTitle", "");
                    downloadUrl = jo.optString("downloadUrl", "");
                    obj_type = jo.optInt("obj_type");
                    id = jo.optInt("id");
                    wy_dj_flag = jo.optInt("wy_dj_flag");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public String toJsonStr() {
            JSONObject jo = new JSONObject();
            // The checked exception of put is caught here, so this method does not throw and
            // returns whatever was put so far.
            try {
                    // A null string field makes put remove the key. The field is then left out of
                    // the text and read back as an empty string, so a round trip turns null into
                    // "".
                    jo.put("gameName", gameName);
                    jo.put("obj_id", obj_id);
                    jo.put("img", img);
                    jo.put("data_count", data_count);
                    jo.put("gameLogo", gameLogo);
                    jo.put("groupId", groupId);
                    jo.put("pid", pid);
                    jo.put("url", url);
                    jo.put("groupTitle", groupTitle);
                    jo.put("downloadUrl", downloadUrl);
                    jo.put("obj_type", obj_type);
                    jo.put("id", id);
                    jo.put("wy_dj_flag", wy_dj_flag);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jo.toString();
        }

        public String getGameName() {
            return gameName;
        }

        public int getObj_id() {
            return obj_id;
        }

        public String getImg() {
            return img;
        }

        public int getData_count() {
            return data_count;
        }

        public String getGameLogo() {
            return gameLogo;
        }

        public int getGroupId() {
            return groupId;
        }

        public int getPid() {
            return pid;
        }

        public String getUrl() {
            return url;
        }

        public String getGroupTitle() {
            return groupTitle;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public int getObj_type() {
            return obj_type;
        }

        public int getId() {
            return id;
        }

        public int getWy_dj_flag() {
            return wy_dj_flag;
        }
    }
}
