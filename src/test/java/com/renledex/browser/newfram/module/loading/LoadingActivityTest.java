/*
 * Walks the start screen through its consent dialogs and on to the main screen. Once both dialogs
 * are confirmed, the consent must be stored and exactly one switch request must go to isopen. The
 * activity must then start MainActivity and finish. The switch answer sets shield to 1. The
 * MainActivity built from the started intent must show the tab bar of that mode: the my and
 * gonglue tabs are visible and the home tab is gone.
 */
package com.renledex.browser.newfram.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The answer's shield flag is what the tab checks at the end of the test depend on.
        api = new ApiStandIn()
                .answer("app/v2/appgame/isopen", "{\"code\":1,\"data\":{\"shield\":1,\"result\":true}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void consentThenSwitchesThenMainScreen() throws Exception {
        final LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        consent.findViewById(R.id.box7724_service_dialog_tview_sure).performClick();
        // the qq channel asks once more
        ShadowDialog.getLatestDialog().findViewById(R.id.box7724_yyb_tips_dialog_tview_sure).performClick();
        // The agreement must be recorded as soon as both dialogs are confirmed, before any switch
        // answer is waited for.
        assertTrue(OptManager.getInstance().isAgreeService());
        assertTrue(ApiStandIn.await(() -> {
            // Each poll moves the main looper's clock on by 3 s, so a delayed start of the next
            // screen gets to run. peekNextStartedActivity leaves the intent in the queue for the
            // later getNextStartedActivity.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
        }));
        // Exactly one request is expected, so the repeated polling must not have sent the switch
        // query twice.
        assertEquals(1, api.requestsTo("app/v2/appgame/isopen").size());
        assertTrue(activity.isFinishing());

        // the main screen it starts shows the tab bar of the shielded mode the switches asked for
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity())
                .setup().get();
        // The intent taken from the queue is the one the wait peeked at, so MainActivity starts
        // with whatever extras LoadingActivity put into it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.box7724_layout_main_tabs_iview_my).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.box7724_layout_main_tabs_fview_gonglue).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.box7724_layout_main_tabs_fview_home).getVisibility());
    }
}
