/*
 * Checks the recharge reward screen, which receives this month's recharge record as an extra. It
 * shows the amount paid and the gold already taken, plus the gold still to claim. Its button
 * claims the gold, then the screen closes with RESULT_OK and the claimed gold in the result
 * intent.
 */
package com.renledex.browser.newfram.module.red;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.PaySuccessDetailModel;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayRewardActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The claim reply reports fetch_gold 30, the figure the result intent is expected to carry
        // back.
        api = new ApiStandIn().answer("app/hongbao/v1/FetchPaySend", "{\"code\":1,\"data\":{\"fetch_gold\":30}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsThisMonthsRechargeAndClaimsTheGold() throws Exception {
        // the reward as the red-packet home hands it on from its paydetail reply
        PaySuccessDetailModel detail = new Gson().fromJson("{\"code\":1,\"data\":{\"current\":{\"send_id\":\"88\",\"pay_money\":\"60\","
                + "\"fetch_gold\":\"10\",\"allow_gold\":\"30\"}}}", PaySuccessDetailModel.class);
        // Only the current record is passed, under the extra key KEY_DATA.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayRewardActivity.class).putExtra("KEY_DATA", detail.getData().getCurrent());
        final PayRewardActivity activity = Robolectric.buildActivity(PayRewardActivity.class, intent).setup().get();
        // pay_money 60 and fetch_gold 10 fill the two lines of the description.
        assertEquals("本月已充值：60元\n已领取金币：10个", ((TextView) activity.findViewById(R.id.desc_text)).getText().toString());
        // allow_gold 30 is shown as the gold still to claim.
        assertEquals("30", ((TextView) activity.findViewById(R.id.gold_text)).getText().toString());

        activity.findViewById(R.id.btn).performClick();
        // The screen finishes only after the claim reply, so the test waits for that.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        // The claim request names the record by its send_id, 88.
        assertTrue(api.requestsTo("app/hongbao/v1/FetchPaySend").get(0).getBody().readUtf8().startsWith("send_id=88"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // KEY_GOLD is read as an int; the 30 matches the claim reply, while the default 0 would
        // show a missing extra.
        assertEquals(30, shadowOf(activity).getResultIntent().getIntExtra("KEY_GOLD", 0));
    }
}
