/*
 * Robolectric test of Login2RegiestActivity, which must start LoginActivity as soon as it
 * launches. The test then plays the login screen's side effects: shared cookies and the app-wide
 * login data. It returns RESULT_OK to the activity. Then the user id and name must be copied into
 * the "renledex_default" preferences, and the activity must finish with RESULT_OK.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.util.PrefUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Login2RegiestActivityTest {

    @After
    public void tearDown() {
        // Cookies and login data live for the whole process, so they are cleared to keep later
        // tests logged out.
        CookiesUtils.deleteCookies();
        Game7724Application.app.getLoginData().clearLoginData();
    }

    @Test
    public void signsInThroughTheAppLoginAndHandsTheUserToPages() {
        Login2RegiestActivity activity = Robolectric.buildActivity(Login2RegiestActivity.class).setup().get();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // what the login screen leaves behind after a good login
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        // uid "7" and name "tester" are the values the asserts below expect in preferences.
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, new Intent());

        assertEquals("7", PrefUtils.getString(activity, "renledex_default", "login_uid", ""));
        // The key login_usrid holds the user name, not the id.
        assertEquals("tester", PrefUtils.getString(activity, "renledex_default", "login_usrid", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
