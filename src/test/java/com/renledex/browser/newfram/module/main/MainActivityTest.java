/*
 * Exercises MainActivity with yybSwitch set to 1. The tests cover the update dialog offered for a
 * higher version code, the move to the my tab with its click statistic, and the prompt that leads
 * to the app's notification settings when notifications are off. They also cover the my tab's dot,
 * which follows the server's newest message times compared with the stored ones. setUp answers the
 * version and footer-click endpoints for every test, and tearDown shuts ApiStandIn. Each test sets
 * yybSwitch itself before building the activity, because the field lives on the shared application
 * object and this class never resets it.
 */
package com.renledex.browser.newfram.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.dialog.UpdateTipsDialog;
import com.renledex.browser.newfram.model.RedDotModel;
import com.renledex.browser.newfram.module.main.user.UserCenterFragment;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // This appVersionCode is the one the first test expects to lead to the update dialog
        // showing the answer's content text.
        api = new ApiStandIn()
                .answer("app/api/version", "{\"code\":1,\"appVersionCode\":99999,\"mustUpdate\":false,"
                        + "\"appUrl\":\"http://localhost/new.apk\",\"content\":\"new version\"}")
                .answer("app/v2/statistics/footmentclick", "{\"code\":1}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void offersUpdateAndSwitchesToMyTab() throws Exception {
        // the shielded mode that LoadingActivity set: no activity pop-ups, the newer version is offered at once
        Game7724Application.app.yybSwitch = 1;
        // The activity starts on tab index 1, and the test then moves to the my tab by tapping it.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 1);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The dialog can only come once the version answer has arrived, so the wait checks the
        // type of the latest dialog.
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof UpdateTipsDialog));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("new version", ((TextView) update.findViewById(R.id.content)).getText().toString());

        activity.findViewById(R.id.box7724_layout_main_tabs_iview_my).performClick();
        assertTrue(ApiStandIn.await(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_sub_content) instanceof UserCenterFragment));
        // The label's colour after the tap is compared as a full ARGB int, alpha included.
        assertEquals(0xff2bbbc1, ((TextView) activity.findViewById(R.id.box7724_layout_main_tabs_tview_my)).getCurrentTextColor());
        // the server counts the tab by its 1-based position
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/statistics/footmentclick").stream()
                .anyMatch(r -> r.getBody().clone().readUtf8().contains("position=4"))));
    }

    @Test
    public void asksToTurnOnNotificationsAndOpensTheSettings() throws Exception {
        // Notifications are turned off before the activity is built, so its start-up sees them
        // disabled.
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        Game7724Application.app.yybSwitch = 1;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 1);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The prompt is picked out among all shown dialogs by its confirmation button, since
        // another dialog, such as the update dialog, may also be showing and be the latest.
        Dialog prompt = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.findViewById(R.id.confirmation_btn) != null).findFirst().get();
        assertEquals("请打开通知权限，获取更好服务体验", ((TextView) prompt.findViewById(R.id.content_value)).getText().toString());

        prompt.findViewById(R.id.confirmation_btn).performClick();
        // getNextStartedActivity takes the intent off the queue, so the settings screen must be
        // the next activity started after the tap.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The package extra must name this app, so the settings page that opens is this app's own.
        assertEquals(activity.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void myTabDotShowsWhileTheServerHasNewerMessages() throws Exception {
        // A stored login cookie and a signed-in uid 7 are set up so that the activity runs for a
        // logged-in user.
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setLoginStatus(true);
        // the message times the user has already seen
        FileUtil.serialize2Local(new Gson().fromJson("{\"code\":1,\"data\":{\"lastSysMsgTime\":100,"
                + "\"lastCommentMsgTime\":200,\"lastFeedbackMsgTime\":300}}", RedDotModel.class), OptManager.getInstance().getRedDotFileDirs());
        // Only the feedback time is newer, 350 against 300, so in this test the dot rests on that
        // one field.
        api.answer("app/v2/hezi/usermsgredpoint", "{\"code\":1,\"data\":{\"lastSysMsgTime\":100,"
                + "\"lastCommentMsgTime\":200,\"lastFeedbackMsgTime\":350}}");
        Game7724Application.app.yybSwitch = 1;
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
        final View dot = controller.get().findViewById(R.id.box7724_layout_main_tabs_view_circle_dot);
        // With 100 ms steps, the 500 ms delay runs out after about five polls.
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the dot is fetched 500 ms after start
            return dot.getVisibility() == View.VISIBLE;
        }));

        // back in the foreground after the feedback was read: nothing new
        api.answer("app/v2/hezi/usermsgredpoint", "{\"code\":1,\"data\":{\"lastSysMsgTime\":100,"
                + "\"lastCommentMsgTime\":200,\"lastFeedbackMsgTime\":300}}");
        // Pause, stop, restart, start and resume bring the activity back to the foreground. The
        // test expects a new fetch there, and the answer now matches the stored times, 300 against
        // 300, so the dot must go.
        controller.pause().stop().restart().start().resume();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return dot.getVisibility() == View.GONE;
        }));
        // The test signs out here because tearDown does not, and the next test must not start
        // logged in.
        Game7724Application.app.getLoginData().setLoginStatus(false);
    }
}
