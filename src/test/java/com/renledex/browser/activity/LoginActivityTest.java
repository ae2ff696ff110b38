/*
 * Checks account login. The password is sent as its MD5; a refusal keeps the screen open and the
 * user signed out; an accepted login is saved and exposed through the accounts content provider.
 * The tests also check that DataApi's last account follows the latest login time, and that
 * returning from registration logs in with the new username and the already hashed password. setUp
 * answers the login path with a refusal, which tests needing success replace before building the
 * activity.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.activity.RegisterNewActivity;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.MD5Util;
import com.renledex.browser.R;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/login",
                "{\"code\":0,\"msg\":\"密码错误\"}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void accountLoginSendsHashedPasswordAndShowsServerRefusal() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.box7724_activity_login_edit_username)).setText("tester");
        ((EditText) activity.findViewById(R.id.box7724_activity_login_edit_password)).setText("secret");
        ((CheckBox) activity.findViewById(R.id.box7724_activity_login_cbox_agree)).setChecked(true);
        activity.findViewById(R.id.box7724_activity_login_btn_login).performClick();

        // The server's msg text must come back as the latest toast, and the screen must stay open.
        assertTrue(ApiStandIn.await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(activity.isFinishing());
        String sent = api.requestsTo("app/v2/hezi/login").get(0).getBody().readUtf8();
        // The body must carry the typed username as given and the password as MD5Util.string2MD5
        // of the typed text.
        assertTrue(sent, sent.contains("username=tester") && sent.contains("password=" + MD5Util.string2MD5("secret")));
        // A refused login must leave the shared application's login state off.
        assertFalse(Game7724Application.app.isLogin());
    }

    @Test
    public void acceptedLoginIsStoredAndSharedThroughTheAccountsProvider() throws Exception {
        api.answer("app/v2/hezi/login", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"uid\":\"1001\","
                + "\"username\":\"tester\",\"nickname\":\"Tess\",\"token\":\"t1\"}}");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.box7724_activity_login_edit_username)).setText("tester");
        ((EditText) activity.findViewById(R.id.box7724_activity_login_edit_password)).setText("secret");
        ((CheckBox) activity.findViewById(R.id.box7724_activity_login_cbox_agree)).setChecked(true);
        activity.findViewById(R.id.box7724_activity_login_btn_login).performClick();
        // A successful login finishes the activity, and the test waits for that before reading
        // stored data.
        assertTrue(ApiStandIn.await(activity::isFinishing));

        // DataApi must hold the accepted account, with its uid and username taken from the
        // answer's data object.
        Account stored = DataApi.getInstance(activity).getLastAccount();
        assertEquals("1001", stored.getUid());
        assertEquals("tester", stored.getUserName());
        // the login keeps the password as the MD5 that it sent, in clear (a changed password is kept encrypted)
        assertEquals(MD5Util.string2MD5("secret"), stored.getMd5PassWord());
        // The users path of this provider authority must expose the same login to other readers:
        // the first row's uid column must equal the stored 1001. The cursor is closed once read.
        Cursor shared = activity.getContentResolver().query(Uri.parse("content://com.renledex.browser.provider/users"),
                null, null, null, null);
        assertTrue(shared.moveToFirst());
        assertEquals("1001", shared.getString(shared.getColumnIndex("uid")));
        shared.close();
    }

    @Test
    public void theLastAccountIsTheOneLoggedInLatest() throws Exception {
        long now = System.currentTimeMillis();
        // The older account is saved first, dated 30 days back. 30L * 24 * 60 * 60 * 1000 =
        // 2,592,000,000 ms, which is above the int maximum of 2,147,483,647, so the L suffix keeps
        // the product in long arithmetic.
        DataApi.getInstance(Game7724Application.app).saveAccount(new Account().setUid("1001").setUserName("first")
                .setLastLoginTime(now - 30L * 24 * 60 * 60 * 1000));
        DataApi.getInstance(Game7724Application.app).saveAccount(new Account().setUid("1002").setUserName("second")
                .setLastLoginTime(now));
        // The account with the newer lastLoginTime, uid 1002, must come back as the last one.
        assertEquals("1002", DataApi.getInstance(Game7724Application.app).getLastAccount().getUid());
    }

    @Test
    public void registeringLogsInWithTheNewAccount() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.box7724_activity_login_tview_register).performClick();
        // Register is started for a result, so the login screen must stay open waiting for it.
        Intent register = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RegisterNewActivity.class.getName(), register.getComponent().getClassName());
        assertFalse(activity.isFinishing());

        // The result returns, with RegisterNewActivity.RESULT_DONE, a username and a pwd that is
        // already an MD5 string.
        shadowOf(activity).receiveResult(register, RegisterNewActivity.RESULT_DONE,
                new Intent().putExtra("username", "13800000000").putExtra("pwd", MD5Util.string2MD5("secret")));
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/login").size() == 1));
        String sent = api.requestsTo("app/v2/hezi/login").get(0).getBody().readUtf8();
        // The password sent must be the MD5 of "secret" exactly as received, so the returned pwd
        // must not be hashed a second time.
        assertTrue(sent, sent.contains("username=13800000000") && sent.contains("password=" + MD5Util.string2MD5("secret")));
    }

    @Test
    public void registeringKeepsTheNewAccountsPassword() throws Exception {
        // Replaces the refusal from setUp so that this registration-driven login succeeds and the
        // screen finishes.
        api.answer("app/v2/hezi/login", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"uid\":\"1002\","
                + "\"username\":\"13800000000\",\"nickname\":\"New\",\"token\":\"t2\"}}");
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.box7724_activity_login_tview_register).performClick();
        Intent register = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(register, RegisterNewActivity.RESULT_DONE,
                new Intent().putExtra("username", "13800000000").putExtra("pwd", MD5Util.string2MD5("secret")));
        assertTrue(ApiStandIn.await(activity::isFinishing));

        // the account keeps the MD5 that the login sent, not that of the empty password field
        assertEquals(MD5Util.string2MD5("secret"), DataApi.getInstance(activity).getLastAccount().getMd5PassWord());
    }
}
