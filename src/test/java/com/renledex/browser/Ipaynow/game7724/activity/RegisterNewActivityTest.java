/*
 * Follows a sign-up from the login screen to the register screen and back, checking each request
 * and the result handed back. The register activity is built from the exact intent LoginActivity
 * started for a result. The phone code, the registration and the final login are each awaited
 * before the next step reads their requests. The result intent carries the phone number as
 * username and the MD5 of the password, and feeding it back to LoginActivity triggers a login
 * request.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.utils.MD5Util;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class RegisterNewActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The image code, SMS code and register endpoints all answer success; login has no answer
        // registered, so only its request is checked.
        api = new ApiStandIn()
                .answer("app/hezi/Getimagecode", "{\"result\":1,\"message\":\"ok\",\"img\":\"\"}")
                .answer("app/v2/hezi/mobilecode", "{\"code\":1,\"msg\":\"sent\"}")
                .answer("app/v2/hezi/register", "{\"code\":1,\"msg\":\"registered\",\"success\":true}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void registerFromLoginReturnsAccountToLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.box7724_activity_login_tview_register).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(RegisterNewActivity.class.getName(), started.intent.getComponent().getClassName());
        // 11 is the request code LoginActivity uses when it starts registration.
        assertEquals(11, started.requestCode);

        // Building from started.intent gives the register screen the same intent and extras that
        // LoginActivity sent.
        final RegisterNewActivity register = Robolectric.buildActivity(RegisterNewActivity.class, started.intent).setup().get();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/Getimagecode").size() == 1));
        ((EditText) register.findViewById(R.id.box7724_activity_reg_edit_phone)).setText("13800001111");
        ((EditText) register.findViewById(R.id.pic_text)).setText("42");
        register.findViewById(R.id.keycode_btn).performClick();
        // keycode_btn turning disabled and exactly one mobilecode request together show that the
        // code was asked for once.
        assertTrue(ApiStandIn.await(() -> !register.findViewById(R.id.keycode_btn).isEnabled()
                && api.requestsTo("app/v2/hezi/mobilecode").size() == 1));
        // getBody returns an okio Buffer and readUtf8 drains it, so each request body is read only
        // once.
        assertTrue(api.requestsTo("app/v2/hezi/mobilecode").get(0).getBody().readUtf8().contains("mobile=13800001111"));

        ((EditText) register.findViewById(R.id.codeEt)).setText("5678");
        ((EditText) register.findViewById(R.id.ckepasswordEt)).setText("secret12");
        register.findViewById(R.id.registerBtn).performClick();
        assertTrue(ApiStandIn.await(register::isFinishing));
        String sent = api.requestsTo("app/v2/hezi/register").get(0).getBody().readUtf8();
        // The register form carries the password as typed, while the pwd extra in the result below
        // holds its MD5.
        assertTrue(sent, sent.contains("username=13800001111") && sent.contains("password=secret12"));

        assertEquals(RegisterNewActivity.RESULT_DONE, shadowOf(register).getResultCode());
        Intent result = shadowOf(register).getResultIntent();
        assertEquals("13800001111", result.getStringExtra("username"));
        assertEquals(MD5Util.string2MD5("secret12"), result.getStringExtra("pwd"));
        // the login screen signs the new account in
        shadowOf(login).receiveResult(started.intent, RegisterNewActivity.RESULT_DONE, result);
        // The login request appears only after receiveResult hands the registration result back to
        // LoginActivity.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/login").size() == 1));
        assertTrue(api.requestsTo("app/v2/hezi/login").get(0).getBody().readUtf8().contains("username=13800001111"));
    }
}
