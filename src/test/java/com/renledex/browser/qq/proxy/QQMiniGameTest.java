/*
 * Drives mini games from the qqmini SDK through the app's own entry points under Robolectric. One
 * entry is the launch link through LoadingActivity's consent dialogs, the other is
 * ActivityUtil.openQQMiniGame from any activity. Each test picks the value in the CanPlayGame
 * answer, then checks the toasts, started activities and recorded request bodies that follow.
 * signIn sets both the ApiStandIn login and a saved Account, and tearDown deletes those accounts.
 * Idling the main looper moves delayed steps forward in time.
 */
package com.renledex.browser.qq.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.Platform;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.dialog.QQMiniGameDetainDialog;
import com.renledex.browser.newfram.module.loading.LoadingActivity;
import com.renledex.browser.newfram.module.main.user.UserCertificationActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.tencent.qqmini.sdk.ui.MiniGameActivity;
import com.tencent.qqmini.sdk.ui.MiniShareActivity;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** QQ mini games started as the app starts them, with the host stand-in calling the app's proxies. */
@RunWith(RobolectricTestRunner.class)
public class QQMiniGameTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The isopen, UserPlayGame and RetainGame answers are shared by every test, while canPlay
        // sets CanPlayGame per test. RetainGame lists two games, and the close dialog's second
        // slot is expected to show the second one, Racer.
        api = new ApiStandIn()
                .answer("app/v2/appgame/isopen", "{\"code\":1,\"data\":{\"shield\":1,\"result\":true}}")
                .answer("app/qqgame/UserPlayGame", "{\"code\":1,\"success\":true}")
                .answer("app/qqgame/RetainGame", "{\"code\":1,\"success\":true,\"data\":["
                        + "{\"appid\":\"1101\",\"appName\":\"Puzzle\"},{\"appid\":\"1102\",\"appName\":\"Racer\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        // the accounts store outlives the test
        DataApi.getInstance(RuntimeEnvironment.getApplication()).deleteAccount(Platform.BOX7724.getId(), "7");
        DataApi.getInstance(RuntimeEnvironment.getApplication()).deleteAccount(Platform.BOX7724.getId(), "8");
        api.shutdown();
    }

    /** The job: a link opens the game from the app's start, play time is checked, and closing offers other games. */
    @Test
    public void linkFromTheStartChecksPlayTimeAndClosingOffersOtherGames() throws Exception {
        signIn("7");
        canPlay(2);
        MiniGameActivity game = openFromStartLink("1100");
        // Opening the game sends one UserPlayGame report and one CanPlayGame check; both are
        // awaited because they go out in the background.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/qqgame/UserPlayGame").size() == 1
                && api.requestsTo("app/qqgame/CanPlayGame").size() == 1));
        // The report carries the user and the game id taken from the link.
        assertTrue(api.requestsTo("app/qqgame/UserPlayGame").get(0).getBody().readUtf8().startsWith("uid=7&appid=1100&"));
        assertTrue(api.requestsTo("app/qqgame/CanPlayGame").get(0).getBody().readUtf8().startsWith("uid=7&"));

        // The game's close control is found by its visible text.
        click(game, "Close");
        Dialog dialog = null;
        // The last QQMiniGameDetainDialog shown is kept, since the consent dialogs from
        // openFromStartLink were shown earlier.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            dialog = shown instanceof QQMiniGameDetainDialog ? shown : dialog;
        }
        assertNotNull(dialog);
        View game2 = dialog.findViewById(R.id.box7724_dialog_detain_qq_mini_game_view2);
        // The second slot becomes visible only once the RetainGame answer has arrived.
        assertTrue(ApiStandIn.await(() -> game2.getVisibility() == View.VISIBLE));
        assertEquals("Racer", ((TextView) game2.findViewById(R.id.box7724_dialog_detain_qq_mini_game_tview_game_name)).getText().toString());
        assertFalse(game.isFinishing());
        // The game is still open while the dialog shows, and only the exit button finishes it.
        dialog.findViewById(R.id.box7724_dialog_detain_qq_mini_game_btn_exit).performClick();
        assertTrue(game.isFinishing());
    }

    /** Without a signed-in account the game is stopped and the login screen opens. */
    @Test
    public void gameWithoutAccountOpensLogin() throws Exception {
        canPlay(2);
        MiniGameActivity game = openFromStartLink("1100");
        // With no account the game finishes at once and no CanPlayGame check is sent.
        assertTrue(game.isFinishing());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Login is started from the application context, which is why FLAG_ACTIVITY_NEW_TASK must
        // be set.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(0, api.requestsTo("app/qqgame/CanPlayGame").size());
    }

    /** The server's "real name needed" during play: a toast, then the game stops and certification opens. */
    @Test
    public void realNameAskedDuringPlayStopsGameAndOpensCertification() throws Exception {
        signIn("7");
        canPlay(1);
        MiniGameActivity game = openFromStartLink("1100");
        // With value 1, the answer's msg is shown as a toast first.
        assertTrue(ApiStandIn.await(() -> ShadowToast.getLatestToast() != null));
        assertEquals("please verify", ShadowToast.getTextOfLatestToast());
        assertFalse(game.isFinishing());
        // The game is still open right after the toast, and three seconds of looper time later it
        // has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(game.isFinishing());
        // Certification is also started from the application context with FLAG_ACTIVITY_NEW_TASK.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UserCertificationActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    /** "Play time is over": a toast, then the game stops two seconds later. */
    @Test
    public void playTimeOverStopsTheGame() throws Exception {
        signIn("7");
        canPlay(3);
        MiniGameActivity game = openFromStartLink("1100");
        assertTrue(ApiStandIn.await(() -> "please verify".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(game.isFinishing());
        // With value 3, two seconds of looper time are enough to finish the game, a shorter wait
        // than the three seconds in the certification case.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(game.isFinishing());
    }

    /** "Ask again later": the server is asked again while the game goes on. */
    @Test
    public void askLaterChecksAgain() throws Exception {
        signIn("7");
        canPlay(4);
        MiniGameActivity game = openFromStartLink("1100");
        assertTrue(ApiStandIn.await(() -> {
            // Each poll moves the looper forward one second so the delayed second check can go
            // out; the poll stops once two checks are recorded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return api.requestsTo("app/qqgame/CanPlayGame").size() == 2;
        }));
        assertFalse(game.isFinishing());
    }

    /** From a game list: the server is asked first; real name needed opens certification, else the game starts. */
    @Test
    public void gameListAsksBeforeStarting() throws Exception {
        signIn("7");
        // A bare Activity is enough as the caller of openQQMiniGame.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        canPlay(1);
        // openQQMiniGame asks CanPlayGame before starting anything, and value 1 leads to
        // certification instead of the game.
        ActivityUtil.openQQMiniGame(list, "1101");
        assertTrue(ApiStandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        assertEquals(UserCertificationActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        canPlay(2);
        ActivityUtil.openQQMiniGame(list, "1101");
        assertTrue(ApiStandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Intent game = shadowOf(list).getNextStartedActivity();
        assertEquals(MiniGameActivity.class.getName(), game.getComponent().getClassName());
        // With value 2 the game is started, and two checks in total show that each open asks
        // again.
        assertEquals(2, api.requestsTo("app/qqgame/CanPlayGame").size());
    }

    /** Another account signed in: the next game is checked under it, not under the account of the game before. */
    @Test
    public void nextGameIsCheckedUnderTheNewAccount() throws Exception {
        signIn("7");
        canPlay(2);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openQQMiniGame(list, "1101");
        assertTrue(ApiStandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        // Building the game sends its own check, so the list's check and the game's check make 2.
        MiniGameActivity game = Robolectric.buildActivity(MiniGameActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/qqgame/CanPlayGame").size() == 2));
        // Back closes the game.
        game.onBackPressed();
        assertTrue(game.isFinishing());

        // Switch to uid 8 before the next open.
        signIn("8");
        ActivityUtil.openQQMiniGame(list, "1101");
        assertTrue(ApiStandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        Robolectric.buildActivity(MiniGameActivity.class, shadowOf(list).getNextStartedActivity()).setup();
        // Each open adds two checks, giving four. The last, at index 3, is the game's own check
        // and must carry uid=8, not the uid of the previous game.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/qqgame/CanPlayGame").size() == 4));
        assertTrue(api.requestsTo("app/qqgame/CanPlayGame").get(3).getBody().readUtf8().startsWith("uid=8&"));
    }

    /** "Ask again later" answered after the game was closed: the server is not asked again. */
    @Test
    public void gameClosedWhileAskingIsNotCheckedAgain() throws Exception {
        signIn("7");
        canPlay(4);
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.openQQMiniGame(list, "1101");
        assertTrue(ApiStandIn.await(() -> shadowOf(list).peekNextStartedActivity() != null));
        ActivityController<MiniGameActivity> game = Robolectric.buildActivity(MiniGameActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        // Plain sleeps, at most 1000 × 10 ms or ten seconds, wait for the check without moving the
        // main looper, so the ask-later answer stays queued.
        for (int i = 0; i < 1000 && api.requestsTo("app/qqgame/CanPlayGame").size() < 2; i++) {
            Thread.sleep(10); // the game's check goes out; its answer waits on the main looper
        }
        assertEquals(2, api.requestsTo("app/qqgame/CanPlayGame").size());
        // The game is destroyed before the queued answer can run.
        game.pause().stop().destroy();
        // Idling now delivers the late answer, and await returning false shows no third check went
        // out.
        assertFalse(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return api.requestsTo("app/qqgame/CanPlayGame").size() > 2;
        }));
    }

    /** A share from the game's menu ends, and the menu closes, though the game has no picture to share. */
    @Test
    public void shareWithoutPictureEndsAndClosesTheMenu() throws Exception {
        signIn("7");
        canPlay(2);
        // An empty PackageInfo is installed under the share target's package name before the game
        // opens.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        MiniGameActivity game = openFromStartLink("1100");
        // More opens the SDK's share menu as a separate activity, built here from the started
        // intent.
        click(game, "More");
        MiniShareActivity menu = Robolectric.buildActivity(MiniShareActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        click(menu, "QQ");
        // The menu finishes once the share ends, even though the game set no picture.
        assertTrue(ApiStandIn.await(menu::isFinishing));
    }

    /**
     * Replaces the CanPlayGame answer: msg is the toast text, and data.value picks the outcome the
     * tests assert.
     */
    private void canPlay(int value) {
        api.answer("app/qqgame/CanPlayGame", "{\"code\":1,\"success\":true,\"msg\":\"please verify\",\"data\":{\"value\":" + value + "}}");
    }

    private static void signIn(String uid) {
        ApiStandIn.signIn(uid);
        // The saved Account has login status true, and tearDown deletes the rows for uids 7 and 8.
        DataApi.getInstance(RuntimeEnvironment.getApplication()).saveAccount(new Account().setUid(uid)
                .setNickName("Tester").setLastLoginTime(System.currentTimeMillis()).setLoginStatus(true));
    }

    /** The app opened by its mini-game link, through consent, to the host's screen of the game. */
    private static MiniGameActivity openFromStartLink(String link) throws Exception {
        // The link query carries the game id, which UserPlayGame later reports as appid.
        Intent start = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://launch/qqminigame?link=" + link));
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class, start).setup().get();
        // Two consent dialogs are confirmed in order, the service dialog and then the tips dialog;
        // each is the latest dialog shown when it is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.box7724_service_dialog_tview_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.box7724_yyb_tips_dialog_tview_sure).performClick();
        assertTrue(ApiStandIn.await(() -> {
            // Each poll moves the looper three seconds forward so LoadingActivity's delayed steps
            // can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return shadowOf(loading).peekNextStartedActivity() != null;
        }));
        Intent game = shadowOf(loading).getNextStartedActivity();
        assertEquals(MiniGameActivity.class.getName(), game.getComponent().getClassName());
        // The game screen is built from the intent LoadingActivity started.
        return Robolectric.buildActivity(MiniGameActivity.class, game).setup().get();
    }

    private static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text matches; if none matches, get(0) throws
        // IndexOutOfBoundsException.
        found.get(0).performClick();
    }
}
