/*
 * A reply whose data holds a list of games. It does not extend BaseModel, so it has no code or
 * message field.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class ClassifiMobileGameModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Every game field is a string, star and download_num included, so callers must parse them
         * to use them as numbers.
         */
        private List<DataBeans> game;

        public List<DataBeans> getGame() {
            return game;
        }

        public static class DataBeans {
            private String star;
            private String game_logo;
            private String game_type;
            private String download_num;
            private String game_name;
            private String game_id;
            private String game_size;

            public String getStar() {
                return star;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_type() {
                return game_type;
            }

            public String getDownload_num() {
                return download_num;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_id() {
                return game_id;
            }

            public String getGame_size() {
                return game_size;
            }
        }

        /**
         * GameBean carries only a game name and is a separate type from the DataBeans list items.
         */
        public static class GameBean {
            private String game_name;

            public String getGame_name() {
                return game_name;
            }
        }
    }
}
