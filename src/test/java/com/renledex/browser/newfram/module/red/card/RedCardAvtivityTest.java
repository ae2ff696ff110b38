package com.renledex.browser.newfram.module.red.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedUserInfoModel;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedCardAvtivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedCardAvtivity.class).putExtra("USER_INFO_DATA_KEY", user);
        final RedCardAvtivity activity = Robolectric.buildActivity(RedCardAvtivity.class, intent).setup().get();
        final RecyclerView categories = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> categories.getChildCount() == 1
                && ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildCount() == 1));
        assertEquals("Daily", ((TextView) activity.findViewById(R.id.type_text)).getText().toString());

        ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/hongbao/v1/buycard").isEmpty()));
        assertTrue(api.requestsTo("app/hongbao/v1/buycard").get(0).getBody().readUtf8().startsWith("cardId=21"));
        assertTrue(ApiStandIn.await(() -> "6".equals(((TextView) activity.findViewById(R.id.gold_text)).getText().toString())));
        // listed as bought: the card counts down to its opening, its name and price hidden
        assertTrue(ApiStandIn.await(() -> {
            View card = ((RecyclerView) categories.getChildAt(0).findViewById(R.id.recyclerView)).getChildAt(0);
            return card != null && card.findViewById(R.id.time_text).isShown() && !card.findViewById(R.id.name_text).isShown();
        }));
    }
}
