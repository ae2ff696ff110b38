package com.renledex.browser.activity.shengqianka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveMoneyActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v50003/hezi/CardStatus", "{\"code\":1,\"data\":{\"text\":\"Save on every top-up\",\"status\":0,"
                        + "\"save_amount\":\"12.00\",\"rule\":\"Rules\",\"pay_url\":\"https://pay.test/sqk\"}}")
                .answer("app/v50003/hezi/CardWeekMonth", "{\"code\":1,\"data\":{"
                        + "\"week\":{\"name\":\"Week card\",\"value\":\"30\",\"sale_price\":\"6\",\"card_type\":1,\"status\":0},"
                        + "\"month\":{\"name\":\"Month card\",\"value\":\"120\",\"sale_price\":\"25\",\"card_type\":2,\"status\":0}}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsCardsAndAsksAGuestToLogInBeforeBuying() throws Exception {
        final SaveMoneyActivity activity = Robolectric.buildActivity(SaveMoneyActivity.class).setup().get();
        final TextView weekName = activity.findViewById(R.id.box7724_activity_save_money_sqk_week_tview_name);
        assertTrue(ApiStandIn.await(() -> "Week card".contentEquals(weekName.getText())));
        assertEquals("Month card", ((TextView) activity.findViewById(R.id.box7724_activity_save_money_sqk_month_tview_name)).getText().toString());
        assertTrue(ApiStandIn.await(() -> "暂未开通".contentEquals(
                ((TextView) activity.findViewById(R.id.box7724_activity_save_money_sqk_tview_status)).getText())));
        assertEquals("0.00", ((TextView) activity.findViewById(R.id.box7724_activity_save_money_sqk_tview_sq_money)).getText().toString());

        TextView buyWeek = activity.findViewById(R.id.box7724_activity_save_money_sqk_week_btn_right);
        assertEquals("立即开通", buyWeek.getText().toString());
        buyWeek.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(8, next.getIntExtra(LoginActivity.KEY_NEXT_CODE, 0));
    }
}
