/*
 * Drives the in-app game player GameStartPlayNewActivity against ApiStandIn answers. setUp
 * registers an 8 by 8 logo picture and a gamedetail answer whose game_url and game_logo the screen
 * uses, then signs in. tearDown signs out on the shared application login data before shutting the
 * server down. The first test reaches the player through ActivityUtil.playWebGame and follows the
 * page load, cookie, local record and desktop shortcut. The second opens the float panel and its
 * gift list. The third hands the page's WebViewClient a share link.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GameStartPlayNewActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answerPicture("img/logo/42.png", 8, 8);
        // game_logo is built from the Retrofit base URL so that the logo request reaches the same
        // server that answers, where the test later counts it.
        api.answer("app/v2/hezi/gamedetail", "{\"code\":1,\"data\":{\"game_id\":\"42\",\"game_name\":\"Star Farm\","
                + "\"status\":3,\"style\":2,\"wy_dj_flag\":0,\"game_url\":\"http://play.gamebox.example/42\","
                + "\"game_logo\":\"" + AppClient.mRetrofit.baseUrl() + "img/logo/42.png\"}}");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        // Login state lives on the application object, so it is cleared here; otherwise the user
        // signed in by signIn would still be signed in for later tests.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void playsTheGamePageSignedInRemembersTheGameAndItsShortcutOpensIt() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The caller only records the intent. The test starts the player itself from that intent,
        // so the player reads exactly the extras playWebGame wrote.
        ActivityUtil.playWebGame(caller, 42, "", 2, false, false);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final GameStartPlayNewActivity activity = Robolectric.buildActivity(GameStartPlayNewActivity.class, intent).setup().get();
        final WebView webView = (WebView) activity.findViewById(R.id.activity_play_game_webview);

        // The page URL comes from the gamedetail answer, so loading it shows that the detail
        // request finished and its answer was applied.
        assertTrue(ApiStandIn.await(() -> "http://play.gamebox.example/42".equals(shadowOf(webView).getLastLoadedUrl())));
        assertEquals("42", api.requestsTo("app/v2/hezi/gamedetail").get(0).getRequestUrl().queryParameter("gid"));
        // The signed-in user name must reach the cookie store under the game page's address.
        assertTrue(CookieManager.getInstance().getCookie("http://play.gamebox.example/42").contains("username=tester"));
        // The played game is kept locally through DBManager, and the first stored row must be game
        // 42.
        assertEquals(42, new DBManager(activity).query().get(0).game_id);

        // "add to desktop": the shortcut, with the game's logo as its icon, opens this game again
        activity.findViewById(R.id.desktop_view).performClick();
        final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The shortcut is broadcast asynchronously after the click, so the test waits for it. By
        // then exactly one request for the logo must have been made.
        assertTrue(ApiStandIn.await(() -> !app.getBroadcastIntents().isEmpty()));
        assertEquals(1, api.requestsTo("img/logo/42.png").size());
        assertEquals("Star Farm", app.getBroadcastIntents().get(0).getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertNotNull(app.getBroadcastIntents().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON));
        Intent shortcut = app.getBroadcastIntents().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        // The shortcut's intent is fed into a new player. The second gamedetail request for gid 42
        // shows that the intent carries the game id.
        Robolectric.buildActivity(GameStartPlayNewActivity.class, shortcut).setup();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/gamedetail").size() == 2));
        assertEquals("42", api.requestsTo("app/v2/hezi/gamedetail").get(1).getRequestUrl().queryParameter("gid"));
    }

    @Test
    @Config(qualifiers = "h640dp") // a gift list that holds more than one row (on 470 dp it is shorter than one gift)
    public void giftsOfThePanelShowEachGiftInARowOfItsOwn() throws Exception {
        // Both gifts share this logo. It points at the answering server, so the picture registered
        // in setUp is the one the rows load.
        String logo = "\"game_logo\":\"" + AppClient.mRetrofit.baseUrl() + "img/logo/42.png\"";
        api.answer("app/hezi/searchgamepackage", "[{\"id\":77,\"game_id\":42,\"package_name\":\"Starter pack\",\"get_status\":\"1\","
                + "\"surplus\":\"35\",\"package_des\":\"gold\"," + logo + "},{\"id\":78,\"game_id\":42,\"package_name\":\"Deluxe pack\","
                + "\"get_status\":\"1\",\"surplus\":\"60\",\"package_des\":\"gems\"," + logo + "}]");
        // The answer lists two contacts, and only the first has a picture. The wait below checks
        // the first contact's image, which needs that picture served.
        api.answerPicture("img/kefu/1.png", 8, 8).answer("app/v2/hezi/checkgamepackage", "{\"code\":1,\"data\":{"
                + "\"have_package\":1,\"have_vip_package\":0,\"qq_list\":[{\"qq_name\":\"Helper\",\"qq_number\":\"800001\","
                + "\"qq_type\":1,\"qq_img\":\"" + AppClient.mRetrofit.baseUrl() + "img/kefu/1.png\"},"
                + "{\"qq_name\":\"Group\",\"qq_number\":\"700001\",\"qq_type\":2}]}}");
        final GameStartPlayNewActivity activity = Robolectric.buildActivity(GameStartPlayNewActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();

        // the float icon opens the panel: its two contacts side by side, the gift button under them
        View floatIcon = activity.findViewById(R.id.activity_play_game_float_img);
        // A down and an up at the same point, with no move in between, make a tap on the float
        // icon; this tap opens the panel.
        floatIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        floatIcon.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        final View giftButton = activity.findViewById(R.id.gift_view);
        final RecyclerView contacts = activity.findViewById(R.id.customer_recyclerview);
        // The panel counts as ready once the gift button is shown, both contacts are laid out and
        // the first contact's picture has been set.
        assertTrue(ApiStandIn.await(() -> giftButton.isShown() && contacts.getChildCount() == 2
                && ((ImageView) contacts.getChildAt(0).findViewById(R.id.img)).getDrawable() != null));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the picture is laid out
        int[] place = new int[2];
        giftButton.getLocationInWindow(place);
        // The gift button must lie fully inside the content view. Its top in window coordinates
        // plus its height may not exceed the content height: a top of 500 with a height of 60
        // needs a content height of at least 560.
        assertTrue(giftButton.getHeight() > 0 && place[1] + giftButton.getHeight() <= activity.findViewById(R.id.content).getHeight());
        // Robolectric's checked click refuses a view that is not shown or not enabled, so it also
        // checks that the button is usable, not just that it has a listener.
        shadowOf(giftButton).checkedPerformClick();

        // each gift in a row of its own, with the game's logo at its size once the logo has come (placeholder art: a shape)
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.gift_recyclerview)).getRecyclerView();
        // A row's image starts as a GradientDrawable placeholder. The wait ends once the first
        // row's image is something else, meaning the logo has been set.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() > 0
                && !(((ImageView) list.getChildAt(0).findViewById(R.id.img)).getDrawable() instanceof GradientDrawable)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the logo is laid out
        // Both gifts must be laid out as separate children on the 640 dp high screen.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        assertEquals("42", api.requestsTo("app/hezi/searchgamepackage").get(0).getRequestUrl().queryParameter("game_id"));
        // Position 1 holds the second entry of the answer, which shows that each gift gets its own
        // row.
        assertEquals("Deluxe pack", ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void shareLinkWithoutTextOrTypeLeavesTheGameOpen() throws Exception {
        GameStartPlayNewActivity activity = Robolectric.buildActivity(GameStartPlayNewActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();
        final WebView webView = (WebView) activity.findViewById(R.id.activity_play_game_webview);
        // Waiting for the page load means the detail answer has been applied before the share link
        // is handed to the client.
        assertTrue(ApiStandIn.await(() -> "http://play.gamebox.example/42".equals(shadowOf(webView).getLastLoadedUrl())));

        // the game page sends a share link with a title, an address and a picture only
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "sharesdk:://title=Star%20Farm"
                + "|||url=http://play.gamebox.example/42|||img=http://img.gamebox.example/42.png");
        // The link has only title, url and img fields, with no text or type, and the player must
        // keep running instead of finishing.
        assertFalse(activity.isFinishing());
    }
}
