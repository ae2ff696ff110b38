/*
 * Checks the card detail screen. Given a card as a parcelable extra, it fills the name, cash and
 * gold, and lists the users who already took from the card. Its receive button posts the
 * fetch-card request. The screen then finishes with RESULT_OK and the reply as a parcelable
 * result. ApiStandIn answers only the fetch-card path.
 */
package com.renledex.browser.newfram.module.red.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The reply's card has no position field and its rec carries gold 5. The result checks
        // below can therefore tell which values come from this reply and which from the card
        // passed in.
        api = new ApiStandIn().answer("app/hongbao/v1/fetchcard", "{\"code\":1,\"data\":{\"card\":{\"card_id\":\"300\",\"name\":\"Lucky card\","
                + "\"open_status\":1},\"rec\":{\"money\":1,\"odd\":0,\"experience\":2,\"gold\":5}}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsACardAndClaimsIt() throws Exception {
        // the card as the card list hands it on from its carddetail reply
        RedDetailModel.DataBean card = new Gson().fromJson("{\"r_id\":\"300\",\"name\":\"Lucky card\",\"nickname\":\"ann\",\"odd\":\"0\","
                + "\"money\":\"1.50\",\"gold\":\"5\",\"position\":2,\"parentPosition\":1,"
                + "\"fetch_user\":[{\"nickname\":\"bob\",\"money\":\"0.50\",\"gold\":\"2\"}]}", RedDetailModel.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedDetailActivity.class).putExtra(RedDetailActivity.DATA_KEY, card);
        final RedDetailActivity activity = Robolectric.buildActivity(RedDetailActivity.class, intent).setup().get();
        assertEquals("Lucky card", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        // The money string 1.50 keeps both decimals in the label, so it is shown as given rather
        // than reparsed as a number.
        assertEquals("1.50元现金", ((TextView) activity.findViewById(R.id.cash_text)).getText().toString());
        assertEquals("5", ((TextView) activity.findViewById(R.id.gold_text)).getText().toString());
        // One row for the single fetch_user entry.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        activity.findViewById(R.id.receive_btn).performClick();
        assertTrue(ApiStandIn.await(activity::isFinishing));
        // The rid=300 in the body comes from the passed card's r_id.
        assertTrue(api.requestsTo("app/hongbao/v1/fetchcard").get(0).getBody().readUtf8().startsWith("rid=300"));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        RedCardReceiveModel.DataBean claimed = shadowOf(activity).getResultIntent().getParcelableExtra(RedDetailActivity.RECEIVE_DATA_KEY);
        // Gold 5 is the rec gold of the fetch-card reply.
        assertEquals(5, claimed.getRec().getGold());
        // The reply's card carries no position, so this 2 must be carried over from the position
        // of the card passed in.
        assertEquals(2, claimed.getCard().getPosition());
    }
}
