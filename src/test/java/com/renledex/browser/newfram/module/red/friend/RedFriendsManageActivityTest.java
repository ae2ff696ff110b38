package com.renledex.browser.newfram.module.red.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedFriendsManageActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hongbao/v1/friendlist", "{\"code\":1,\"data\":[{\"uid\":\"8\",\"apply_id\":\"55\",\"nickname\":\"bob\","
                        + "\"level\":\"2\",\"user_status\":1,\"type\":0,\"sex\":1}]}")
                .answer("app/hongbao/v1/userinfo", "{\"code\":1,\"data\":{\"money\":2.5,\"gold\":3,\"level\":2,\"power\":5}}")
                .answer("app/hongbao/v1/friendaudit", "{\"code\":1,\"data\":{\"apply_id\":\"55\",\"user_status\":2,\"is_online\":\"1\","
                        + "\"level\":\"2\",\"open_time\":0}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void acceptsAFriendApplication() throws Exception {
        final RedFriendsManageActivity activity = Robolectric.buildActivity(RedFriendsManageActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // the application, and the invite row beneath it
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0));
        View row = list.getChildAt(0);
        assertEquals("bob", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.accept_view).getVisibility());

        row.findViewById(R.id.accept_view).performClick();
        assertTrue(ApiStandIn.await(() -> list.getChildAt(0).findViewById(R.id.red_card_view).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.accept_view).getVisibility());
        assertTrue(api.requestsTo("app/hongbao/v1/friendaudit").get(0).getBody().readUtf8().startsWith("applyId=55&status=1"));
    }
}
