/*
 * Response whose data is a list of items, each tied to a game by gameid and gamename, with an
 * image, a title, an id and a publish time.
 */
package com.renledex.browser.request;

import java.util.List;

public class RInformations extends BaseResponse<List<RInformations.Item>> {
    public static class Item {
        private String gamename;
        /**
         * The time arrives as a ready-made string. No parsing or time zone handling is done here.
         */
        private String publictime_str;
        private int gameid;
        private String image;
        private String title;
        private int id;

        public String getGamename() {
            return gamename;
        }

        public String getPublictime_str() {
            return publictime_str;
        }

        public int getGameid() {
            return gameid;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public int getId() {
            return id;
        }
    }
}
