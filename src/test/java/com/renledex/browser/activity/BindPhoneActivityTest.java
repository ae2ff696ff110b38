package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // bind 0 with empty mobile fields is the reply under which the test expects the step-2
        // view to be shown.
        api = new ApiStandIn()
                .answer("app/v2/hezi/checkbind", "{\"code\":1,\"data\":{\"bind\":0,\"mobile\":\"\",\"mobile2\":\"\"}}")
                .answer("app/v2/hezi/mobilecode", "{\"code\":1,\"msg\":\"已发送\"}")
                .answer("app/v2/hezi/bindmobile", "{\"code\":1,\"msg\":\"ok\"}");
        // Every test of this class starts signed in as uid 1001.
        signIn();
    }

    /** A signed-in account, as a login leaves it: the session cookie of the login reply and the login data. */
    public static void signIn() {
        ApiStandIn.signIn("1001");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void bindsANewPhoneWithTheSmsCode() throws Exception {
        final BindPhoneActivity activity = Robolectric.buildActivity(BindPhoneActivity.class).setup().get();
        assertTrue(ApiStandIn.await(() -> activity.findViewById(R.id.box7724_activity_bind_phone_bindstep2_view).isShown()));

        ((EditText) activity.findViewById(R.id.box7724_activity_bind_phone_bindstep2_edit_phone)).setText("13900000000");
        final TextView sendCode = activity.findViewById(R.id.box7724_activity_bind_phone_bindstep2_tview_send_smscode);
        sendCode.performClick();
        // Only the prefix is compared: the label begins with the mobilecode reply's msg followed
        // by "(", so the number that follows may be any value.
        assertTrue(ApiStandIn.await(() -> sendCode.getText().toString().startsWith("已发送(")));
        // The form body of the first request to mobilecode must carry flag=2.
        assertTrue(api.requestsTo("app/v2/hezi/mobilecode").get(0).getBody().readUtf8().contains("flag=2"));

        ((EditText) activity.findViewById(R.id.box7724_activity_bind_phone_bindstep2_edit_smscode)).setText("4321");
        activity.findViewById(R.id.box7724_activity_bind_phone_bindstep2_btn_bind).performClick();
        // The screen finishes only after the bind reply, so finishing is awaited rather than
        // checked at once.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String sent = api.requestsTo("app/v2/hezi/bindmobile").get(0).getBody().readUtf8();
        // The body is passed as the failure message, so a mismatch prints what was actually sent.
        assertTrue(sent, sent.contains("mobile=13900000000") && sent.contains("code=4321"));
    }
}
