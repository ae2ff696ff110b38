package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameStartPlayNewActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/hezi/gamedetail", "{\"code\":1,\"data\":{\"game_id\":\"42\",\"game_name\":\"Star Farm\","
                        + "\"status\":3,\"style\":2,\"wy_dj_flag\":0,\"game_url\":\"http://play.gamebox.example/42\"}}");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void playsTheGamePageSignedInAndRemembersTheGame() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.playWebGame(caller, 42, "", 2, false, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final GameStartPlayNewActivity activity = Robolectric.buildActivity(GameStartPlayNewActivity.class, intent).setup().get();
        final WebView webView = (WebView) activity.findViewById(R.id.activity_play_game_webview);

        assertTrue(ApiStandIn.await(() -> "http://play.gamebox.example/42".equals(shadowOf(webView).getLastLoadedUrl())));
        assertEquals("42", api.requestsTo("app/v2/hezi/gamedetail").get(0).getRequestUrl().queryParameter("gid"));
        assertTrue(CookieManager.getInstance().getCookie("http://play.gamebox.example/42").contains("username=tester"));
        assertEquals(42, new DBManager(activity).query().get(0).game_id);
    }
}
