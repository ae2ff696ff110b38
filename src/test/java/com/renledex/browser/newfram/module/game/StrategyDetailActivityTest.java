/*
 * Reaches StrategyDetailActivity through ActivityUtil.toStrategyDetailActivity with article id 8.
 * The informationdetail request must carry that id, and the title must be shown. The article's
 * game has wy_dj_flag 0 and a game_url, and its start button must open GameStartPlayNewActivity
 * for game 42. A second test gives the page's WebViewClient a weixin link while activity
 * resolution is checked. The client must claim the URL, and the article must stay open. Sign-in
 * happens in setUp and is undone in tearDown, because it lives on the shared application.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StrategyDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/informationdetail", "{\"code\":1,\"data\":{\"title\":\"Farming tips\","
                + "\"author\":\"ann\",\"publictime_str\":\"today\",\"content\":\"<p>water</p>\",\"game\":{\"game_id\":42,"
                + "\"game_name\":\"Star Farm\",\"wy_dj_flag\":0,\"game_url\":\"http://play.gamebox.example/42\"}}}");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void showsArticleAndPlaysItsGame() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only records the intent. The article screen is built from it, so the extras
        // ActivityUtil writes are the ones the screen reads.
        ActivityUtil.toStrategyDetailActivity(caller, 8);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        StrategyDetailActivity activity = Robolectric.buildActivity(StrategyDetailActivity.class, intent).setup().get();

        final TextView title = (TextView) activity.findViewById(R.id.title_Text);
        // The title is set only once the answer arrives, so waiting on it marks the load as done.
        assertTrue(ApiStandIn.await(() -> "Farming tips".equals(title.getText().toString())));
        assertEquals("8", api.requestsTo("app/v2/hezi/informationdetail").get(0).getRequestUrl().queryParameter("id"));
        TextView start = (TextView) activity.findViewById(R.id.game_Btn_Text);
        assertEquals("开始玩", start.getText().toString());
        start.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStartPlayNewActivity.class.getName(), play.getComponent().getClassName());
        // 42 is the game_id nested in the article answer, passed on as the gameId extra.
        assertEquals(42, play.getIntExtra("gameId", 0));
    }

    @Test
    public void externalLinkNoAppCanOpenLeavesTheArticleOpen() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toStrategyDetailActivity(caller, 8);
        StrategyDetailActivity activity = Robolectric.buildActivity(StrategyDetailActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.title_Text);
        assertTrue(ApiStandIn.await(() -> "Farming tips".equals(title.getText().toString())));

        // a link of the article meant for another app, and no app on the phone that opens it
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebView webView = (WebView) activity.findViewById(R.id.webView);
        // A true result means the client handled the URL itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "weixin://dl/officialaccounts?externalaccess=1"));
        assertFalse(activity.isFinishing());
        // An unchanged title shows the article screen was neither replaced nor reloaded.
        assertEquals("Farming tips", title.getText().toString());
    }
}
