/*
 * Checks the cash-claim screen as the card list opens it. It shows the cash amount from the
 * extras, and a tap on the direct-claim text posts the share-success request. The screen then
 * finishes with RESULT_OK and the reply's data as its result. ApiStandIn answers that one path for
 * each test and is shut down after it.
 */
package com.renledex.browser.newfram.module.red.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedShareModel;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedCashGetActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The reply's money of 2 differs from the 1.5 passed in. So the result checked at the end
        // can only have come from this reply, not from the extras.
        api = new ApiStandIn().answer("app/hongbao/v1/sharesuccess", "{\"code\":1,\"data\":{\"money\":2}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheCashAndClaimsItDirectly() throws Exception {
        // as the card list opens it after a card paid out cash
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedCashGetActivity.class)
                .putExtra("R_ID_KEY", "300").putExtra("MONEY_KEY", 1.5f).putExtra("TOTAL_MONEY_KEY", 12.5f)
                .putExtra("KEY_URL", "http://invite.test/7").putExtra("KEY_QR_CODE", "http://invite.test/qr.png");
        final RedCashGetActivity activity = Robolectric.buildActivity(RedCashGetActivity.class, intent).setup().get();
        // The 1.5f MONEY_KEY extra is the number shown in this label.
        assertEquals("¥ 1.5 (可提现)", ((TextView) activity.findViewById(R.id.cash_text)).getText().toString());

        activity.findViewById(R.id.goto_direct_get_text).performClick();
        assertTrue(ApiStandIn.await(activity::isFinishing));
        // The rid=300 at the start of the form body comes from the R_ID_KEY extra.
        assertTrue(api.requestsTo("app/hongbao/v1/sharesuccess").get(0).getBody().readUtf8().startsWith("rid=300"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RedShareModel.DataBean shared = shadowOf(activity).getResultIntent().getParcelableExtra("SHARE_RESULT_DATA_KEY");
        assertEquals(2, shared.getMoney());
    }
}
