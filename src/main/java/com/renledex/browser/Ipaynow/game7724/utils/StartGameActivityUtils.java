package com.renledex.browser.Ipaynow.game7724.utils;

import android.app.Activity;
import android.content.Context;

import com.renledex.browser.Ipaynow.game7724.model.Game7724BannerModel;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.common.utils.ActivityUtil;

/**
 * Starts the web game of a game list item or a banner, in the screen orientation the item gives
 * (style 1 portrait, otherwise landscape), through the app's game player.
 */
public class StartGameActivityUtils {

    public static void jump2GamePlay(Context context, RecommendationModel model) {
        if (model == null) {
            return;
        }
        jump2GamePlay(context, model.game_id, model.getGame_logo(), model.style);
    }

    public static void jump2GamePlay(Context context, Game7724BannerModel model) {
        if (model == null) {
            return;
        }
        jump2GamePlay(context, model.game_id, model.game_logo, model.style);
    }

    private static void jump2GamePlay(Context context, int gameId, String gameLogo, int style) {
        if (!(context instanceof Activity)) {
            return;
        }
        ActivityUtil.playWebGame((Activity) context, gameId, gameLogo, style, false, false);
    }
}
