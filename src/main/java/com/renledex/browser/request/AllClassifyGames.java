/*
 * Response body listing game categories. Each category has an id, a name, a count and its list of
 * games. getData, the category name and the game list swap null for an empty value, so callers can
 * use them without checks. The game fields come back exactly as parsed, nulls included.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of BTGameService.getAllTypeGames: every game category (Item1) with its games (Item2).
 */
public class AllClassifyGames extends BaseResponse<List<AllClassifyGames.Item1>> {

    /** Never null: a missing list reads as empty. */
    @Override
    public List<Item1> getData() {
        // A new empty list is returned on each call while data is null. Adding to it changes
        // nothing in the response.
        if (data == null)
            return new ArrayList<>();
        else return data;
    }

    /**
     * One category: its type_id, its name, sum, and desc, the games in it.
     */
    public static class Item1 {
        private int type_id;
        private String name;
        private int sum;
        private List<Item2> desc;

        public int getType_id() {
            return type_id;
        }

        public String getName() {
            // A missing name reads as an empty string, so callers never see null.
            return name == null ? "" : name;
        }

        public int getSum() {
            return sum;
        }

        /** The category's games; never null. */
        public List<Item2> getDesc() {
            // As in getData, the empty list is new each time and not stored.
            return desc == null ? new ArrayList<Item2>() : desc;
        }

        /**
         * One game in a category. Unlike the category getters, these return null for missing
         * strings.
         */
        public static class Item2 {
            private int game_id;
            private String game_name;
            private String game_logo;
            private String game_type;
            private String download_url;
            private long game_downclick;
            private int star_level;

            public int getGame_id() {
                return game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_type() {
                return game_type;
            }

            public String getDownload_url() {
                return download_url;
            }

            public long getGame_downclick() {
                return game_downclick;
            }

            public int getStar_level() {
                return star_level;
            }
        }
    }
}
