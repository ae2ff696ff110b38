/*
 * Drives the settings screen under Robolectric with the user signed in through the game detail
 * test's helper. It checks that every settings row is laid out with a height, that the privacy row
 * opens the web screen with a URL extra, and that confirming logout clears the login status and
 * finishes the screen. The teardown resets the shared login flag on the application object, so
 * later tests do not start signed in.
 */
package com.renledex.browser.newfram.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @After
    public void tearDown() {
        // The login data lives on a static application object shared by every test in the run, so
        // it is reset here even when the test fails before it logs out.
        Game7724Application.app.getLoginData().setLoginStatus(false);
    }

    @Test
    public void opensPrivacyPageAndLogsOutAfterConfirming() {
        GameDetailActivityTest.signIn();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // every row shows, the last one too
        shadowOf(Looper.getMainLooper()).idle();
        for (int row : new int[]{R.id.privacypolicy, R.id.userservice, R.id.clear_Up_View, R.id.check_Up_View,
                R.id.about_Us_View, R.id.logot_View}) {
            // A height above 0 means the row was laid out with room, so a row pushed out of the
            // scrolling area would fail here.
            assertTrue(activity.findViewById(row).getHeight() > 0);
        }

        activity.findViewById(R.id.privacypolicy).performClick();
        // The click does not start anything real; the shadow records the intent, and
        // getNextStartedActivity hands it back for checking.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(XWalkViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.gamebox.example/app/v2/html/boxprivacy", page.getStringExtra("URL_KEY"));

        View logout = activity.findViewById(R.id.logot_View);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        // Logout first shows a dialog, and only its confirmation button ends the session, so the
        // two asserts below hold only after this click.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        assertFalse(Game7724Application.app.getLoginData().isLoginStatus());
        assertTrue(activity.isFinishing());
    }
}
