/*
 * Follows feedback from the settings screen to the server. SettingActivity opens FeedbackActivity,
 * which refuses to send text without a contact. Once a QQ contact is added, it sends both as query
 * parameters to the feedback route, shows the reply's "msg" as a toast and finishes.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/feedback", "{\"success\":\"1\",\"msg\":\"thanks\"}");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void feedbackFromSettingsIsSent() throws Exception {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.yjfk_item).performClick();
        Intent started = shadowOf(setting).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());

        final FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_edittext)).setText("game freezes");
        feedback.findViewById(R.id.inputBtn).performClick();
        // With only the text filled, the first click ends in this toast, and the same activity is
        // reused for the second attempt.
        assertEquals("至少需要填写一种联系方式", ShadowToast.getTextOfLatestToast());
        ((EditText) feedback.findViewById(R.id.qqed)).setText("12345");
        feedback.findViewById(R.id.inputBtn).performClick();
        // The reply arrives asynchronously, so finishing is awaited before the toast and the
        // recorded request are checked.
        assertTrue(ApiStandIn.await(feedback::isFinishing));
        assertEquals("thanks", ShadowToast.getTextOfLatestToast());
        // The test expects the first recorded request to carry the contact, so the refused click
        // must not have sent one.
        HttpUrl sent = api.requestsTo("app/v2/hezi/feedback").get(0).getRequestUrl();
        assertEquals("game freezes", sent.queryParameter("content"));
        assertEquals("12345", sent.queryParameter("qqcontact"));
    }
}
