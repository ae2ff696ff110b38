/*
 * Covers the My tab of MainActivity in three tests: the logged-in page with points, sign-in state,
 * entries and log-out; the played-games strip reached by scrolling; and NoUserCenterFragment's
 * account, settings and log-out views. setUp registers the points and sign-status answers and
 * marks uid 7, nickname Tester, as logged in with a saved login cookie; tearDown clears the login
 * status. Log-out is Game7724Application.app.quit() followed by pause and resume, so the page is
 * shown again. shownTexts gathers every shown text so words can be counted across the whole
 * window.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.user.score.MermberScoreActivity;
import com.renledex.browser.newfram.module.setting.SettingActivity;
import com.renledex.browser.testing.ApiStandIn;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UserCenterFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The points answer gives 120 and the sign answer day 3 with its status text, which the
        // first test reads back from box_coin_text, sign_day and sign_status.
        api = new ApiStandIn()
                .answer("app/v2/my/mypoints", "{\"code\":1,\"data\":{\"points\":120}}")
                .answer("app/v2/my/signstatus", "{\"code\":1,\"data\":{\"sign_day\":\"3\",\"sign_text\":\"已签到\",\"is_sign\":1}}");
        // signed in as the login screen leaves the user: the login cookie and the marked login data
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setNickName("Tester").setLoginStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void myPageShowsAccountAndPointsOpensTheShopAndHidesTheAccountOnceLoggedOut() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_INDEX, MainActivity.Tabs.MY.getId());
        // The controller is kept so the test can later pause and resume this same activity.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        final MainActivity activity = controller.get();
        // box_coin_text is null until the My page is built, and reads 120 only after the mypoints
        // answer is handled, so both are polled.
        assertTrue(ApiStandIn.await(() -> activity.findViewById(R.id.box_coin_text) != null
                && "120".equals(((TextView) activity.findViewById(R.id.box_coin_text)).getText().toString())));
        assertEquals("Tester", ((TextView) activity.findViewById(R.id.box7724_fragment_my_tview_nick_name)).getText().toString());
        assertEquals("UID:7", ((TextView) activity.findViewById(R.id.box7724_fragment_my_tview_uid)).getText().toString());
        assertTrue(ApiStandIn.await(() -> "已签到".equals(((TextView) activity.findViewById(R.id.sign_status)).getText().toString())));
        assertEquals("3", ((TextView) activity.findViewById(R.id.sign_day)).getText().toString());
        // The points request carries the logged-in uid as its first form field.
        assertTrue(api.requestsTo("app/v2/my/mypoints").get(0).getBody().readUtf8().startsWith("uid=7"));
        // each entry reads the word it stands for
        int[] entries = {R.id.user_center_my_game_view, R.id.user_center_my_gift_view, R.id.user_center_my_download_view,
                R.id.user_center_my_msg_view, R.id.user_center_feedback_view, R.id.user_center_certification_view,
                R.id.user_center_my_coupon_view, R.id.user_center_setting_view};
        String[] words = {"我的游戏", "我的礼包", "我的下载", "我的消息", "联系客服", "实名认证", "我的代金券", "设置"};
        // entries and words pair by index, so a new entry needs its word at the same index.
        for (int i = 0; i < entries.length; i++) {
            assertEquals(words[i], ((TextView) activity.findViewById(entries[i])).getText().toString());
        }
        // signed in, the tab shows each entry once and no 点击登录
        List<String> shown = shownTexts(activity.getWindow().getDecorView());
        for (String word : words) {
            assertEquals(word, 1, Collections.frequency(shown, word));
        }
        assertEquals(0, Collections.frequency(shown, "点击登录"));

        activity.findViewById(R.id.user_center_box_coin_view).performClick();
        assertEquals(MermberScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logged out in the settings, the page shown again hides the account's nickname and UID
        Game7724Application.app.quit();
        // Pausing and resuming shows the page again, as returning from the settings would; the
        // await allows for the views to hide after that.
        controller.pause().resume();
        assertTrue(ApiStandIn.await(() -> !activity.findViewById(R.id.box7724_fragment_my_tview_nick_name).isShown()
                && !activity.findViewById(R.id.box7724_fragment_my_tview_uid).isShown()));
        // Logged out, the login prompt appears exactly once among the shown texts.
        assertEquals(1, Collections.frequency(shownTexts(activity.getWindow().getDecorView()), "点击登录"));
    }

    @Test
    public void playedStripIsReachedByScrollingTheTab() throws Exception {
        RecommendationModel played = new RecommendationModel();
        played.game_id = 42;
        played.game_name = "Star Farm";
        // Saves one played game, id 42, through DBManager before the activity starts, so the strip
        // has a row to show.
        new DBManager(RuntimeEnvironment.getApplication()).add(played);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_INDEX, MainActivity.Tabs.MY.getId());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();

        // on the tests' 470dp-high screen the strip lies below the fold: scrolled to, it shows whole
        final RecyclerView strip = activity.findViewById(R.id.box7724_fragment_user_center_played_game_recyclerview);
        // The strip is ready once it has a child and a nonzero height.
        assertTrue(ApiStandIn.await(() -> strip.getChildCount() > 0 && strip.getHeight() > 0));
        // With immediate set to true, each scrolling ancestor is asked to bring the strip's whole
        // bounds into view without animation.
        strip.requestRectangleOnScreen(new Rect(0, 0, strip.getWidth(), strip.getHeight()), true);
        Rect onScreen = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible; equal heights
        // mean no part of the strip is clipped.
        assertTrue(ApiStandIn.await(() -> strip.getGlobalVisibleRect(onScreen) && onScreen.height() == strip.getHeight()));
    }

    @Test
    public void noUserCenterPageShowsTheAccountOpensTheSettingsAndOffersTheLoginOnceLoggedOut() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        NoUserCenterFragment fragment = new NoUserCenterFragment();
        // commitNow runs the add at once, so getView is non-null on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View page = fragment.getView();
        // The UID text comes from the login marked in setUp.
        assertEquals("UID:7", ((TextView) page.findViewById(R.id.user_center_uid_text)).getText().toString());
        // Drops any activity MainActivity started during setup, so the next started intent is the
        // one from the settings tap.
        shadowOf(activity).clearNextStartedActivities();
        page.findViewById(R.id.user_center_setting_view).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // logged out, the page shown again offers the login in place of the account
        Game7724Application.app.quit();
        // Resuming the activity resumes the added fragment too, which then shows the login offer
        // in place of the UID.
        controller.pause().resume();
        assertTrue(page.findViewById(R.id.user_center_unlogin_text).isShown());
        assertTrue(!page.findViewById(R.id.user_center_uid_text).isShown());
    }

    /**
     * Walks the tree depth-first and returns the text of each shown TextView, subclasses such as
     * buttons included and empty texts as empty strings; a group that is not shown is not entered,
     * since isShown would be false for all its children as well.
     */
    private static List<String> shownTexts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.isShown() && root instanceof TextView) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root.isShown() && root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }
}
