/*
 * Walks the password reset reached from LoginActivity. FindPswActivity first asks for an SMS code,
 * using the phone number and the typed picture code, then posts the reset. Three routes are
 * answered: the picture code, the SMS code and the reset itself. The test reads the recorded form
 * bodies to see what each request carried.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.testing.ApiStandIn;
import com.renledex.browser.testing.AllHostsToStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class FindPswActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hezi/Getimagecode", "{\"result\":1,\"message\":\"ok\",\"img\":\"\"}")
                .answer("app/v2/hezi/mobilecode", "{\"code\":1,\"msg\":\"sent\"}")
                .answer("app/v2/hezi/findpwd", "{\"success\":1,\"msg\":\"password changed\"}");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void resetPasswordFromLogin() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.box7724_activity_login_iview_findpsw).performClick();
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(FindPswActivity.class.getName(), started.getComponent().getClassName());

        final FindPswActivity find = Robolectric.buildActivity(FindPswActivity.class, started).setup().get();
        ((EditText) find.findViewById(R.id.box7724_activity_findpsw_edit_phone)).setText("13800001111");
        ((EditText) find.findViewById(R.id.pic_text)).setText("42");
        find.findViewById(R.id.keycode_btn).performClick();
        // The test treats the code button turning disabled as the end of the SMS request before it
        // reads that request's body.
        assertTrue(ApiStandIn.await(() -> !find.findViewById(R.id.keycode_btn).isEnabled()));
        String smsForm = api.requestsTo("app/v2/hezi/mobilecode").get(0).getBody().readUtf8();
        // Passing the form as the assertion message prints the whole body if the check fails.
        assertTrue(smsForm, smsForm.contains("mobile=13800001111") && smsForm.contains("flag=3"));

        ((EditText) find.findViewById(R.id.passwordEt)).setText("5678");
        ((EditText) find.findViewById(R.id.ckepasswordEt)).setText("newpass1");
        find.findViewById(R.id.box7724_activity_findpsw_btn_ok).performClick();
        assertTrue(ApiStandIn.await(find::isFinishing));
        RecordedRequest reset = api.requestsTo("app/v2/hezi/findpwd").get(0);
        // the new password and the phone code travel in the form body, not in the address
        assertNull(reset.getRequestUrl().query());
        String resetForm = reset.getBody().readUtf8();
        // The phone number is sent as username, the same number typed for the SMS request.
        assertTrue(resetForm, resetForm.contains("username=13800001111")
                && resetForm.contains("newpassword=newpass1") && resetForm.contains("code=5678"));
        assertEquals("password changed", ShadowToast.getTextOfLatestToast());
    }
}
