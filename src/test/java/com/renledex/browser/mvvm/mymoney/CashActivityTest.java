/*
 * Walks CashActivity through a full withdrawal to a bank card. The available balance loads from
 * mymoney, the all button copies it into the amount, the card option and account fields are
 * filled, and submitting posts to withdrawal and finishes the screen. The intent it starts is then
 * fed to CashResultActivity to check the amount and account shown there.
 */
package com.renledex.browser.mvvm.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CashActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/train/mymoney", "{\"code\":1,\"data\":{\"money_sum\":\"30.00\",\"money_canuse\":\"20.5\",\"money_frozen\":\"10.00\"}}")
                .answer("app/v2/train/withdrawal", "{\"code\":1,\"data\":{\"result\":\"1\",\"resultmsg\":\"ok\"}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        api.shutdown();
    }

    @Test
    public void withdrawsAllToABankCardAndShowsTheResult() throws Exception {
        final CashActivity activity = Robolectric.buildActivity(CashActivity.class).setup().get();
        // cash_canall holds the usable amount, money_canuse, not money_sum, and the await passes
        // only once the reply is shown.
        assertTrue(ApiStandIn.await(() -> "20.5".equals(((TextView) activity.findViewById(R.id.cash_canall)).getText().toString())));

        activity.findViewById(R.id.btall).performClick();
        assertEquals("20.5", ((EditText) activity.findViewById(R.id.edit_money_num)).getText().toString());
        activity.findViewById(R.id.radio_card).performClick();
        ((EditText) activity.findViewById(R.id.edit_first)).setText("6222000011112222");
        ((EditText) activity.findViewById(R.id.edit_second)).setText("Ann Lee");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        activity.findViewById(R.id.cash_bt).performClick();

        assertTrue(ApiStandIn.await(activity::isFinishing));
        // The body is checked as a prefix, so parameters after real_name are not pinned. method=2
        // is what the card option sends, and the space in the name is percent-encoded as %20.
        assertTrue(api.requestsTo("app/v2/train/withdrawal").get(0).getBody().readUtf8()
                .startsWith("price=20.5&method=2&bank_name=&account_number=6222000011112222&real_name=Ann%20Lee"));
        Intent result = shadowOf(activity).getNextStartedActivity();
        // The started intent is replayed into a freshly built CashResultActivity, since
        // Robolectric does not start it by itself.
        CashResultActivity shown = Robolectric.buildActivity(CashResultActivity.class, result).setup().get();
        // The shown amount is the posted value with a currency suffix appended.
        assertEquals("20.5元", ((TextView) shown.findViewById(R.id.money)).getText().toString());
        assertEquals("6222000011112222", ((TextView) shown.findViewById(R.id.account)).getText().toString());
    }
}
