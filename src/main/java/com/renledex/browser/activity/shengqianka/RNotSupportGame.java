/*
 * Response model whose data is a list of games, each given by id, name and logo; the fields have
 * no setters and are only read through getters.
 */
package com.renledex.browser.activity.shengqianka;

import com.renledex.browser.request.BaseResponse;
import java.util.List;

public class RNotSupportGame extends BaseResponse<List<RNotSupportGame.Data>> {
    public static class Data {
        private int game_id;
        private String game_name;
        private String game_logo;

        public int getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }
    }
}
