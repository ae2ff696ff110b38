/*
 * Turns the comma-separated game-name string from OptManager into a list, and returns an empty
 * list when that string is null or empty. Names are kept exactly as split, without trimming, so
 * "a, b" yields "a" and " b".
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renledex.browser.common.opts.OptManager;

import java.util.ArrayList;

public class GameController {
    /**
     * 得到所有游戏名字
     */
    public static ArrayList<String> getStringsAllGames(Context context) {
        String gamesNames = OptManager.getInstance().getGameNames();
        ArrayList<String> names = new ArrayList<>();
        if (!TextUtils.isEmpty(gamesNames)) {
            // split drops trailing empty strings, so a trailing comma adds no blank name.
            String[] sStrings = gamesNames.split(",");
            for (int i = 0; sStrings != null && i < sStrings.length; i++) {
                names.add(sStrings[i]);
            }
            return names;
        } else {
            return new ArrayList<>();
        }
    }
}
