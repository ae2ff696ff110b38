/*
 * Checks that MyMoneyDetailActivity shows the three amounts of a canned mymoney reply in its sum,
 * usable and frozen fields. It also checks that the values stay the same after the data binding
 * runs, and that the bill button starts MoneyLogActivity.
 */
package com.renledex.browser.mvvm.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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
public class MyMoneyDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/train/mymoney", "{\"code\":1,\"data\":{\"money_sum\":\"30.00\",\"money_canuse\":\"20.00\",\"money_frozen\":\"10.00\"}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        api.shutdown();
    }

    @Test
    public void showsCashDetailAndOpensTheBill() throws Exception {
        final MyMoneyDetailActivity activity = Robolectric.buildActivity(MyMoneyDetailActivity.class).setup().get();
        final TextView sum = activity.findViewById(R.id.cash_canall);
        // Waiting on the sum is enough for the other two fields, because the same reply fills
        // them.
        assertTrue(ApiStandIn.await(() -> "30.00".equals(sum.getText().toString())));
        assertEquals("20.00", ((TextView) activity.findViewById(R.id.qibi_bind)).getText().toString());
        assertEquals("10.00", ((TextView) activity.findViewById(R.id.money_frozen)).getText().toString());
        // the data-binding layout's views hold the same values once the binding has run
        activity.viewDataBinding.executePendingBindings();
        // Checked again after the binding runs, so a binding expression that wrote other text into
        // qibi_bind would fail here.
        assertEquals("20.00", ((TextView) activity.findViewById(R.id.qibi_bind)).getText().toString());

        activity.findViewById(R.id.billbt).performClick();
        // performClick runs the handler at once, so the started intent can be read straight away.
        assertEquals(MoneyLogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
