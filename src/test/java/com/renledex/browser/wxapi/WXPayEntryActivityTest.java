/*
 * Checks, under Robolectric, that the WeChat pay entry activity turns a pay response into an
 * app-wide broadcast and then closes. The test builds the activity, feeds it a response directly
 * through onResp, and reads the broadcasts the shadowed application recorded.
 */
package com.renledex.browser.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** WeChat hands the pay result to the activity; the pay screens hear it as PAY_WEIXIN. */
    @Test
    public void payResultIsBroadcastToThePayScreens() {
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // -2 is the SDK's user-cancel code, so the broadcast must carry that code and the matching
        // message checked below.
        resp.errCode = -2;
        activity.onResp(resp);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Takes the newest broadcast, since others may already have been sent while the activity
        // was set up.
        Intent result = sent.get(sent.size() - 1);
        assertEquals(WXPayEntryActivity.ACTION_NAME, result.getAction());
        assertEquals(-2, result.getIntExtra("errCode", 0));
        assertEquals("已取消支付", result.getStringExtra("msg"));
        assertTrue(activity.isFinishing());
    }
}
