/*
 * Exercises the red-packet card screen, a list of categories filled from cardlist, with each row
 * holding its own RecyclerView of cards. The first test taps an unbought card and checks the
 * buycard request. It also checks that the gold figure drops by the card's price and that the row
 * turns into a countdown. The second test receives an already bought card twice through the detail
 * screen's result and checks that each reward's odd value is added to the running total. The user
 * info passed as an extra seeds the starting figures.
 */
package com.renledex.browser.newfram.module.red.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardReceiveModel;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RedCardAvtivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // One category with one unbought card (buy_status 0) priced at 4 gold; buycard answers
        // with the same card as bought, with rest_time 60.
        api = new ApiStandIn()
                .answer("app/hongbao/v1/cardlist", "{\"code\":1,\"data\":[{\"name\":\"Daily\",\"data\":["
                        + "{\"card_id\":\"21\",\"name\":\"Small card\",\"gold\":4,\"buy_status\":0,\"type\":1}]}]}")
                .answer("app/hongbao/v1/userinfo", "{\"code\":1,\"data\":{\"money\":2.5,\"gold\":10,\"level\":2}}")
                .answer("app/hongbao/v1/buycard", "{\"code\":1,\"data\":{\"card_id\":\"21\",\"r_id\":\"301\",\"name\":\"Small card\","
                        + "\"gold\":4,\"buy_status\":1,\"open_time\":60,\"rest_time\":60,\"type\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsCardsByCategoryAndBuysOne() throws Exception {
        // as the red-packet home's card button opens it
        RedUserInfoModel.DataBean user = new Gson().fromJson("{\"money\":2.5,\"gold\":10,\"level\":2}", RedUserInfoModel.DataBean.class);
        // Gold 10 here and the card's price of 4 give the 6 expected after buying.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedCardAvtivity.class).putExtra("USER_INFO_DATA_KEY", user);
        final RedCardAvtivity activity = Robolectric.buildActivity(RedCardAvtivity.class, intent).setup().get();
        // Each category is a row of the outer list and holds its cards in an inner RecyclerView
        // with the id recyclerView.
        final RecyclerView categories = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // Waits until both levels have laid out one child, since the cards appear only after the
        // request.
        assertTrue(ApiStandIn.await(() -> categories.getChildCount() == 1
                && ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 1));
        // findViewById on the activity reaches the name of the first category, which is the only
        // one.
        assertEquals("Daily", ((TextView) activity.findViewById(R.id.type_text)).getText().toString());

        ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/hongbao/v1/buycard").isEmpty()));
        // The buy request names the card by cardId, 21.
        assertTrue(api.requestsTo("app/hongbao/v1/buycard").get(0).getBody().readUtf8().startsWith("cardId=21"));
        // 10 gold minus the card's 4 leaves 6.
        assertTrue(ApiStandIn.await(() -> "6".equals(((TextView) activity.findViewById(R.id.gold_text)).getText().toString())));
        // listed as bought: the card counts down to its opening, its name and price hidden
        assertTrue(ApiStandIn.await(() -> {
            // The card view is looked up again on each poll and may be null while the list
            // rebinds, so null is checked before its views are read.
            View card = ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
            return card != null && card.findViewById(R.id.time_text).isShown() && !card.findViewById(R.id.name_text).isShown();
        }));
    }

    @Test
    public void countsEveryOddRewardOnTopOfTheLast() throws Exception {
        // This card is already bought (buy_status 1) with rest_time 0, and tapping it starts the
        // detail screen, whose result the test delivers by hand.
        api.answer("app/hongbao/v1/cardlist", "{\"code\":1,\"data\":[{\"name\":\"Daily\",\"data\":["
                        + "{\"card_id\":\"22\",\"r_id\":\"301\",\"name\":\"Odd card\",\"buy_status\":1,\"rest_time\":0,\"type\":2}]}]}")
                .answer("app/hongbao/v1/carddetail", "{\"code\":1,\"data\":{\"r_id\":\"301\",\"name\":\"Odd card\",\"nickname\":\"ann\","
                        + "\"odd\":\"5\",\"money\":\"0\",\"gold\":\"0\"}}");
        // The user starts with odd 20; two rewards of 5 should bring it to 30.
        RedUserInfoModel.DataBean user = new Gson().fromJson("{\"money\":2.5,\"gold\":10,\"level\":2,\"odd\":\"20\","
                + "\"experience\":0,\"next_experience\":100}", RedUserInfoModel.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedCardAvtivity.class).putExtra("USER_INFO_DATA_KEY", user);
        final RedCardAvtivity activity = Robolectric.buildActivity(RedCardAvtivity.class, intent).setup().get();
        final RecyclerView categories = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> categories.getChildCount() == 1
                && ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 1));

        // two cards received one after the other, each paying 5 odd
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
            // A one-element array lets the lambda store the started intent, since a lambda cannot
            // assign a local variable.
            final Intent[] detail = new Intent[1];
            // getNextStartedActivity removes the intent it returns, so each round sees only the
            // detail screen opened by its own tap.
            assertTrue(ApiStandIn.await(() -> (detail[0] = shadowOf(activity).getNextStartedActivity()) != null));
            // what the detail screen hands back once the card is received
            RedCardReceiveModel.DataBean received = new Gson().fromJson("{\"card\":{\"card_id\":\"22\",\"r_id\":\"301\","
                    + "\"buy_status\":1,\"rest_time\":0,\"type\":2,\"parentPosition\":0,\"position\":0},\"rec\":{\"odd\":5}}",
                    RedCardReceiveModel.DataBean.class);
            // receiveResult hands RESULT_OK with the received card and its reward to the activity,
            // as if the detail screen had finished; parentPosition and position are both 0,
            // matching the only category and card.
            shadowOf(activity).receiveResult(detail[0], Activity.RESULT_OK, new Intent().putExtra(RedDetailActivity.RECEIVE_DATA_KEY, received));
            // Five seconds of main-looper time let any delayed work from the result run before the
            // next round.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        // 20 + 5 + 5 = 30: each result adds its odd on top of the last total; adding to the
        // starting value alone would give 25.
        assertEquals("30", ((TextView) activity.findViewById(R.id.qibi_text)).getText().toString());
    }
}
