/*
 * Holds one mobile game's detail: size, company, counts, media, tags, description, version,
 * language, links, bundle id, related group posts and related games. DataBean nests two element
 * types, Group_postBean for posts and RelevantGameBean for related games, reached through
 * getGroup_post and getRelevant_game. It extends no BaseModel and has no setters, so every value
 * stays as filled or at Java's default.
 */
package com.renledex.browser.newfram.model;

import java.util.List;

public class MobileGameDetailModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int screen;
        private String game_size;
        private String companyname;
        private int comment_sum;
        private String game_video_image;
        /**
         * A list of image strings, returned as stored and null if never filled.
         */
        private List<String> game_image;
        /**
         * have_gift is a String, not a boolean, so callers test its text rather than true or
         * false.
         */
        private String have_gift;
        private String download_num;
        private String group_sum;
        private int status;
        private String game_name;
        private String game_desc;
        /**
         * Each Group_postBean keeps post_id and group_id as strings, unlike the int game_id of the
         * related games.
         */
        private List<Group_postBean> group_post;
        private String update_date;
        /**
         * tag is a List here, unlike the single String tag in GameDetailModel, so callers iterate
         * over it.
         */
        private List<String> tag;
        private String android_bundleid;
        private String game_content;
        private String download_url;
        private String game_video;
        private String game_logo;
        private String short_desc;
        private String game_version;
        private String language;
        /**
         * Each RelevantGameBean holds only a logo, a name and an int game_id.
         */
        private List<RelevantGameBean> relevant_game;
        /**
         * star is text, so a rating display must parse it.
         */
        private String star;

        public int getScreen() {
            return screen;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getCompanyname() {
            return companyname;
        }

        public int getComment_sum() {
            return comment_sum;
        }

        public String getGame_video_image() {
            return game_video_image;
        }

        public List<String> getGame_image() {
            return game_image;
        }

        public String getHave_gift() {
            return have_gift;
        }

        public String getDownload_num() {
            return download_num;
        }

        public String getGroup_sum() {
            return group_sum;
        }

        public int getStatus() {
            return status;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_desc() {
            return game_desc;
        }

        public List<Group_postBean> getGroup_post() {
            // Returns the list as stored, not a copy, so changes made by a caller reach this
            // record.
            return group_post;
        }

        public String getUpdate_date() {
            return update_date;
        }

        public List<String> getTag() {
            return tag;
        }

        public String getAndroid_bundleid() {
            return android_bundleid;
        }

        public String getGame_content() {
            return game_content;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getGame_video() {
            return game_video;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public String getGame_version() {
            return game_version;
        }

        public String getLanguage() {
            return language;
        }

        public List<RelevantGameBean> getRelevant_game() {
            return relevant_game;
        }

        public String getStar() {
            return star;
        }

        /**
         * Element type for group_post: post id, image, title and the owning group's id, all
         * strings.
         */
        public static class Group_postBean {
            private String post_id;
            private String post_img;
            private String post_title;
            private String group_id;

            public String getPost_id() {
                return post_id;
            }

            public String getPost_img() {
                return post_img;
            }

            public String getPost_title() {
                return post_title;
            }

            public String getGroup_id() {
                return group_id;
            }
        }

        /**
         * Element type for relevant_game; its game_id is an int, so it compares directly with int
         * ids such as GameNewModel's.
         */
        public static class RelevantGameBean {
            private String game_logo;
            private String game_name;
            private int game_id;

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_name() {
                return game_name;
            }

            public int getGame_id() {
                return game_id;
            }
        }
    }
}
