/*
 * Signs a test user in through Game7724Application's login data and builds MyQibiDetailActivity
 * against a canned qibiindex reply. It checks that the ppc value appears in cash_canall and that
 * the bill button starts CoinDetailActivity. tearDown signs the user out again so later tests
 * start signed out.
 */
package com.renledex.browser.mvvm.mymoney;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.coin.CoinDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyQibiDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The setters chain, so uid, user name and status are set on the shared login data in one
        // statement. Because that object outlives the test, the status is reset in tearDown.
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        api = new ApiStandIn()
                .answer("app/v2/hezi/qibiindex", "{\"code\":1,\"data\":{\"qibiinfo\":{\"ppc\":\"88\",\"isSetPayPwd\":0}}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void showsQibiBalanceAndOpensItsBill() throws Exception {
        final MyQibiDetailActivity activity = Robolectric.buildActivity(MyQibiDetailActivity.class).setup().get();
        // Only ppc is checked here; the isSetPayPwd value of 0 in the reply is not used by this
        // test.
        assertTrue(ApiStandIn.await(() -> "88".equals(((TextView) activity.findViewById(R.id.cash_canall)).getText().toString())));

        activity.findViewById(R.id.billbt).performClick();
        assertEquals(CoinDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
