package com.renledex.browser.Ipaynow.game7724.base;

import android.app.Activity;

/**
 * Starts the game box's services for a screen that needs them: the SDKs the application starts
 * once the user has agreed (Game7724Application.appInitSdk3, which runs once per process).
 */
public class Game7724System {

    public static void init(Activity activity) {
        if (activity == null || !(activity.getApplication() instanceof Game7724Application)) {
            return;
        }
        ((Game7724Application) activity.getApplication()).appInitSdk3();
    }
}
