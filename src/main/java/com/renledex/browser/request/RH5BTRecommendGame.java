/*
 * Holds a list of recommended games as the response data, with getData giving an empty list when
 * data is null. Each Data is a plain holder for one game's id, name, logo, star_level, download
 * address, size, game_downclick count and game type. Its getters return values as stored, nulls
 * included.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * H5 BT 游戏推荐
 */
public class RH5BTRecommendGame extends BaseResponse<List<RH5BTRecommendGame.Data>> {
    /**
     * Returns a fresh empty list, not kept, whenever data is null.
     */
    @Override
    public List<Data> getData() {
        return data == null ? new ArrayList<Data>() : data;
    }

    /**
     * Declared as an inner class rather than a static one, so creating one with new needs an
     * enclosing RH5BTRecommendGame instance, as in outer.new Data().
     */
    public class Data{
        private int game_id;
        private String game_name;
        private String game_logo;
        private int star_level;
        private String download_url;
        private float game_size;
        /**
         * A long, so counts beyond the int range are kept; defaults to 0.
         */
        private long game_downclick;
        private String game_type;
        public int getGame_id() {
            return game_id;
        }
        public void setGame_id(int game_id) {
            this.game_id = game_id;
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
        public int getStar_level() {
            return star_level;
        }
        public void setStar_level(int star_level) {
            this.star_level = star_level;
        }
        public String getDownload_url() {
            return download_url;
        }
        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }
        public float getGame_size() {
            return game_size;
        }
        public void setGame_size(float game_size) {
            this.game_size = game_size;
        }
        public long getGame_downclick() {
            return game_downclick;
        }
        public void setGame_downclick(long game_downclick) {
            this.game_downclick = game_downclick;
        }
        public String getGame_type() {
            return game_type;
        }
        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        /**
         * Prints each field raw, with nulls shown as null.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "game_id=" + game_id +
                    ", game_name='" + game_name + '\'' +
                    ", game_logo='" + game_logo + '\'' +
                    ", star_level=" + star_level +
                    ", download_url='" + download_url + '\'' +
                    ", game_size=" + game_size +
                    ", game_downclick=" + game_downclick +
                    ", game_type='" + game_type + '\'' +
                    '}';
        }
    }
}
