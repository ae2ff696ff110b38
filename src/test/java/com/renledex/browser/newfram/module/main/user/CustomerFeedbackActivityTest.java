/*
 * Sends a feedback form from CustomerFeedbackActivity while logged in and checks the multipart
 * request and the finish that follows. setUp marks the login with a saved cookie and uid 7 and
 * registers a code-1 answer whose msg the screen must show as a toast; tearDown clears the login
 * status and shuts the answers down.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomerFeedbackActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/feedback", "{\"code\":1,\"msg\":\"感谢反馈\"}");
        // The login here takes both the stored login cookie and the marked login data, the same
        // pair UserCenterFragmentTest sets up.
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setLoginStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void sendsTextContactAndCroppedPicture() throws Exception {
        final CustomerFeedbackActivity activity = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        // the crop screen hands back the picture the user chose
        activity.onActivityResult(2016, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
        ((EditText) activity.findViewById(R.id.content_EditText)).setText("The game freezes");
        ((EditText) activity.findViewById(R.id.contact_EditText)).setText("12345@qq.com");
        // The send button posts the text, the contact and the picture handed back by
        // onActivityResult in one request.
        activity.findViewById(R.id.btn_text).performClick();

        // Waits for the activity to call finish before the toast and the recorded request are
        // read.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        assertEquals("感谢反馈", ShadowToast.getTextOfLatestToast());
        String body = api.requestsTo("app/v2/hezi/feedback").get(0).getBody().readUtf8();
        assertTrue(body.contains("The game freezes"));
        assertTrue(body.contains("12345@qq.com"));
        // The 20x20 bitmap goes as an image[] file part whose filename begins with feedback_.
        assertTrue(body.contains("name=\"image[]\"; filename=\"feedback_"));
    }
}
