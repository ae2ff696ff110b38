/*
 * Builds UserMoneyActivity with a signed-in test user and canned mymoney and qibiindex replies. It
 * checks both balances, the pay-password state and the uid that was sent, and that three entries
 * start MyMoneyDetailActivity, CoinPayPwdActivity and CashActivity. Login status is cleared in
 * tearDown because the login data is shared application state.
 */
package com.renledex.browser.mvvm.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.coin.CoinPayPwdActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserMoneyActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        api = new ApiStandIn()
                .answer("app/v2/train/mymoney", "{\"code\":1,\"data\":{\"money_sum\":\"30.00\",\"money_canuse\":\"20.00\",\"money_frozen\":\"10.00\"}}")
                .answer("app/v2/hezi/qibiindex", "{\"code\":1,\"data\":{\"qibiinfo\":{\"ppc\":\"88\",\"isSetPayPwd\":1}}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void showsCashAndQibiBalancesAndOpensTheirScreens() throws Exception {
        final UserMoneyActivity activity = Robolectric.buildActivity(UserMoneyActivity.class).setup().get();
        final TextView qibi = activity.findViewById(R.id.coin_all);
        final TextView sum = activity.findViewById(R.id.cash_canall);
        // There is one condition per reply: coin_all comes from qibiindex and cash_canall from
        // mymoney, and the two may answer in either order.
        assertTrue(ApiStandIn.await(() -> "88".equals(qibi.getText().toString()) && "30.00".equals(sum.getText().toString())));
        assertEquals("20.00", ((TextView) activity.findViewById(R.id.qibi_bind)).getText().toString());
        assertEquals("10.00", ((TextView) activity.findViewById(R.id.money_frozen)).getText().toString());
        // An isSetPayPwd of 1 in the reply is expected to show as the set-state label.
        assertEquals("已设置", ((TextView) activity.findViewById(R.id.passwrodstate)).getText().toString());
        // uid is the first &-separated field of the body and must match the uid set in setUp.
        assertEquals("uid=7", api.requestsTo("app/v2/hezi/qibiindex").get(0).getBody().readUtf8().split("&")[0]);

        // getNextStartedActivity removes the intent it returns, so each check after a click sees
        // only that click's start.
        activity.findViewById(R.id.train_item).performClick();
        assertEquals(MyMoneyDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        activity.findViewById(R.id.pay_password_item).performClick();
        assertEquals(CoinPayPwdActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        activity.findViewById(R.id.cashBt).performClick();
        assertEquals(CashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
