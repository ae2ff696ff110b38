/*
 * Two SettingActivity checks that need no network. Confirming logout clears the shared login data
 * and closes the screen, and clearing the cache shows a success toast. The logout test saves a
 * cookie and signs in first, so there is a session to end.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void logoutAfterConfirmSignsOut() {
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();

        setting.findViewById(R.id.logout).performClick();
        // The logout click is expected to show a dialog; the latest one is taken and its confirm
        // button clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirmation_btn).performClick();
        assertFalse(UserInfo.isLogin());
        // After logout the uid reads as an empty string, not null.
        assertEquals("", Game7724Application.app.getLoginData().getUid());
        assertTrue(setting.isFinishing());
    }

    @Test
    public void clearCacheTellsWhenDone() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.qlhc_item).performClick();
        // Runs main-looper tasks that fall due within the next 3 seconds of Robolectric time, so a
        // toast posted with a delay up to that is shown.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
    }
}
