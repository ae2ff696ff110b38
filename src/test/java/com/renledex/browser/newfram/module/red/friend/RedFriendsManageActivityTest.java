/*
 * Checks the friend management list in two flows. In the first, a pending application row shows an
 * accept control. Tapping it sends the audit request with the application id and status 1. The
 * audit reply's user_status 2 then turns the row into a friend row with its red card view. In the
 * second, opening a friend's red card needs the user's own info first. While the user info request
 * fails, a tap only asks for it again. Once the info has come, a later tap posts the one-key fetch
 * and shows the countdown.
 */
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
        // The list entry with user_status 1 and apply_id 55 is the pending application checked
        // below. The audit reply's user_status 2 is the row's state after the accept.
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
        // A pending application shows the accept control.
        assertEquals(View.VISIBLE, row.findViewById(R.id.accept_view).getVisibility());

        row.findViewById(R.id.accept_view).performClick();
        // The row is rebound from the audit reply: the red card view appears and the accept
        // control is hidden.
        assertTrue(ApiStandIn.await(() -> list.getChildAt(0).findViewById(R.id.red_card_view).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.accept_view).getVisibility());
        // applyId=55 comes from the list entry's apply_id, and status=1 is sent for the accept
        // tap.
        assertTrue(api.requestsTo("app/hongbao/v1/friendaudit").get(0).getBody().readUtf8().startsWith("applyId=55&status=1"));
    }

    @Test
    public void opensAFriendsRedCardOnlyOnceUserInfoHasCome() throws Exception {
        // These replies replace the ones from setUp for this test. The friend has user_status 2
        // and no application, user info answers with code 0, and the fetch reply has user_status 3
        // and rest_time 60.
        api.answer("app/hongbao/v1/friendlist", "{\"code\":1,\"data\":[{\"uid\":\"8\",\"nickname\":\"bob\",\"level\":\"2\","
                        + "\"user_status\":2,\"type\":0,\"sex\":1}]}")
                .answer("app/hongbao/v1/userinfo", "{\"code\":0,\"msg\":\"busy\"}")
                .answer("app/hongbao/v1/onekeyfetch", "{\"code\":1,\"data\":{\"user_status\":3,\"rest_time\":60,\"open_time\":60,"
                        + "\"gold\":5,\"experience\":2}}");
        final RedFriendsManageActivity activity = Robolectric.buildActivity(RedFriendsManageActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // the friend, and the invite row beneath it
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.red_card_view) != null && !api.requestsTo("app/hongbao/v1/userinfo").isEmpty()));
        // Waiting until the first user info request is recorded makes the tap below come after it
        // failed.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.red_card_view).getVisibility());

        // the user info has not come: the tap asks for it again and opens nothing yet
        list.getChildAt(0).findViewById(R.id.red_card_view).performClick();
        // A second user info request is the only effect of the tap, so nothing is fetched yet.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hongbao/v1/userinfo").size() == 2));
        assertTrue(api.requestsTo("app/hongbao/v1/onekeyfetch").isEmpty());

        // From here user info succeeds. This tap loads it, which the level 2 in the top info view
        // confirms, and the tap after that fetches.
        api.answer("app/hongbao/v1/userinfo", "{\"code\":1,\"data\":{\"money\":2.5,\"gold\":3,\"level\":2,\"power\":5}}");
        list.getChildAt(0).findViewById(R.id.red_card_view).performClick();
        final TextView level = (TextView) activity.findViewById(R.id.top_info_view).findViewById(R.id.level_text);
        assertTrue(ApiStandIn.await(() -> "2".equals(level.getText().toString())));
        list.getChildAt(0).findViewById(R.id.red_card_view).performClick();
        // The fetch reply's rest_time of 60 puts the row into its countdown.
        assertTrue(ApiStandIn.await(() -> list.getChildAt(0).findViewById(R.id.countDown_view).getVisibility() == View.VISIBLE));
        // friendUid=8 is the uid of the friend's list entry.
        assertTrue(api.requestsTo("app/hongbao/v1/onekeyfetch").get(0).getBody().readUtf8().startsWith("friendUid=8"));
    }
}
