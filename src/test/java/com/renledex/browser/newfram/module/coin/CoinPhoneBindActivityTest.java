package com.renledex.browser.newfram.module.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoinPhoneBindActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // bindmobile answers code 1, the case expected to end in RESULT_OK; Getimagecode gets its
        // own answer, so the screen's picture code request also finds a reply.
        api = new ApiStandIn()
                .answer("app/hezi/Getimagecode", "{\"result\":2,\"message\":\"later\"}")
                .answer("app/v2/hezi/bindmobile", "{\"code\":1,\"msg\":\"bound\"}");
        AllHostsToStandIn.route();
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void bindsThePhoneAndReturnsOk() throws Exception {
        final CoinPhoneBindActivity activity = Robolectric.buildActivity(CoinPhoneBindActivity.class,
                new Intent().putExtra("IS_THIRD_KEY", 0)).setup().get();
        ((EditText) activity.findViewById(R.id.phone_EditText)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.pic_Code_EditText)).setText("ab12");
        ((EditText) activity.findViewById(R.id.phone_Code_EditText)).setText("6789");
        activity.findViewById(R.id.btn_text).performClick();

        // The activity finishes once the bind reply is handled, so finishing is the sign that the
        // result code can be read.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String form = api.requestsTo("app/v2/hezi/bindmobile").get(0).getBody().readUtf8();
        // The body is passed as the failure message so a failing run shows what was sent; only the
        // phone and the SMS code are checked, not the picture code.
        assertTrue(form, form.contains("mobile=13800000000") && form.contains("code=6789"));
    }
}
