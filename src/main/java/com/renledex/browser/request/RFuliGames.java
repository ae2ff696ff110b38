/*
 * Models a response whose payload is one section: a title and a list of Game entries, each with an
 * id, name, logo, tag, url and layout style. Data and Game are inner, not static, classes, so each
 * Data instance is tied to an enclosing RFuliGames and each Game to an enclosing Data. Creating
 * them with new therefore needs an outer instance. Their fields are public and also have getters
 * and setters.
 */
package com.renledex.browser.request;

import java.util.ArrayList;
import java.util.List;

public class RFuliGames extends BaseResponse<RFuliGames.Data> {
    @Override
    public String toString() {
        // Appends the payload's own toString to the base class's text.
        return super.toString() + " RFuliGames{" +
                "data=" + data +
                '}';
    }

    public class Data{
        public String title;// 板块标题，如：酬恩特惠大放送
        public List<Game> game;
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<Game> getGame() {
            // Returns a new empty ArrayList when game is null, so callers can loop without a null
            // check, but additions to that list are not kept.
            return null == game ? new ArrayList<Game>() : game;
        }

        public void setGame(List<Game> game) {
            this.game = game;
        }

        @Override
        public String toString() {
            return "Data{" +
                    "title='" + title + '\'' +
                    ", game=" + game +
                    '}';
        }

        public class Game{
            /**
             * Ids are ints that stay 0 until set; style is the only field with a non-zero start.
             */
            public int pid;
            public int game_id;// 复用的游戏ID
            public String game_name;// 复用的游戏名称
            public String game_logo;// 复用的游戏LOGO
            public String ext_tag;// 右侧标签，如：HOT
            public String game_url;// 复用的游戏url
            /**
             * Starts at 1 on construction, so a Game never given a style reports 1.
             */
            public int style=1;//样式  1为横版  2为单独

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

            public String getGame_url() {
                return game_url;
            }

            public void setGame_url(String game_url) {
                this.game_url = game_url;
            }

            public int getStyle() {
                return style;
            }

            public void setStyle(int style) {
                this.style = style;
            }

            @Override
            public String toString() {
                // Field text is built from the public fields directly, not through the getters.
                return "Game{" +
                        "pid=" + pid +
                        "game_id=" + game_id +
                        ", game_name='" + game_name + '\'' +
                        ", game_logo='" + game_logo + '\'' +
                        ", ext_tag='" + ext_tag + '\'' +
                        ", game_url='" + game_url + '\'' +
                        ", style='" + style + '\'' +
                        '}';
            }
        }
    }

}
