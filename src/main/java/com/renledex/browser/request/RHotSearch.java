/*
 * Describes a hot-search response whose data is a list of entries, each holding a game id and a
 * title. Data can write itself to a JSON string with toJsonStr and rebuild itself from such a
 * string through its constructor, using the keys game_id and title both ways.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RHotSearch extends BaseResponse<List<RHotSearch.Data>> {

    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }


    public static class Data {
        private int game_id;
        private String title;

        public int getGameId() {
            return game_id;
        }

        public void setGameId(int game_id) {
            this.game_id = game_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "game_id=" + game_id +
                    ", title='" + title + '\'' +
                    '}';
        }

        public String toJsonStr() {
            JSONObject jo = new JSONObject();
            // If a put fails, the exception is printed and whatever was already added is still
            // returned as JSON.
            try {
                jo.put("game_id", game_id);
                jo.put("title", title);
            } catch (Exception e) {

                e.printStackTrace();
            }
            return jo.toString();
        }

        /**
         * Missing keys fall back to 0 and an empty string; text that cannot be parsed leaves
         * game_id at 0 and title null.
         */
        public Data(String jsonStr) {
            try {
                JSONObject jo = new JSONObject(jsonStr);
                game_id = jo.optInt("game_id", 0);
                title = jo.optString("title", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
