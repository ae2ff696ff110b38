/*
 * Tests that a game page's JavaScript recharge call opens the recharge screen, and that this
 * screen loads its URL under its title. It builds the game page, takes the object registered as
 * androidGameJSObject on its WebView and calls toRecharge by reflection, as page script would. It
 * then builds CoinRechargeActivity from the intent that call recorded. setUp signs in first, and
 * tearDown clears the login flag.
 */
package com.renledex.browser.newfram.module.coin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.newfram.module.game.GameStartPlayNewActivity;
import com.renledex.browser.testing.ApiStandIn;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinRechargeActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn();
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void gamePageRechargeCallOpensTheRechargePage() throws Exception {
        GameStartPlayNewActivity game = Robolectric.buildActivity(GameStartPlayNewActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();
        // Robolectric's WebView shadow returns the object the activity added under that interface
        // name.
        Object js = shadowOf((WebView) game.findViewById(R.id.activity_play_game_webview)).getJavascriptInterface("androidGameJSObject");
        Method toRecharge = js.getClass().getMethod("toRecharge");
        // getMethod finds only public methods, but the class holding them may not be public, so
        // setAccessible lets invoke go through.
        toRecharge.setAccessible(true);
        toRecharge.invoke(js);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(CoinRechargeActivity.class.getName(), intent.getComponent().getClassName());

        // The screen is built from the very intent the game page sent, so it gets the same extras
        // it would on the real path.
        CoinRechargeActivity recharge = Robolectric.buildActivity(CoinRechargeActivity.class, intent).setup().get();
        WebView page = (WebView) recharge.findViewById(R.id.activity_xwalkview_webview);
        // The last URL loaded must be the class's RECHARGE_URL constant, and the toolbar title is
        // compared as exact text.
        assertEquals(CoinRechargeActivity.RECHARGE_URL, shadowOf(page).getLastLoadedUrl());
        assertEquals("充值", ((TextView) recharge.findViewById(R.id.toolbar_title_text)).getText().toString());
    }
}
