/*
 * Checks the friend search screen. On open it asks for recommended friends. A search for a uid
 * lists the one player the search reply returns, under an add label. Tapping add sends the friend
 * application, and the label changes once the reply with code 1 comes back.
 */
package com.renledex.browser.newfram.module.red.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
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
public class RedFriendsSearchActicityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The friendsearch reply's data is a single object, not a list, and still becomes one
        // result row.
        api = new ApiStandIn()
                .answer("app/hongbao/v1/recommendfriends", "{\"code\":1,\"data\":[{\"uid\":\"9\",\"nickname\":\"cat\",\"level\":\"1\",\"apply_status\":0}]}")
                .answer("app/hongbao/v1/friendsearch", "{\"code\":1,\"data\":{\"uid\":\"8\",\"nickname\":\"bob\",\"level\":\"2\",\"apply_status\":0}}")
                .answer("app/hongbao/v1/friendapply", "{\"code\":1,\"msg\":\"ok\"}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void findsAPlayerByUidAndAsksToBeFriends() throws Exception {
        final RedFriendsSearchActicity activity = Robolectric.buildActivity(RedFriendsSearchActicity.class).setup().get();
        // The recommendation request is made on open, before any search is typed.
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/hongbao/v1/recommendfriends").isEmpty()));

        ((EditText) activity.findViewById(R.id.search_text)).setText("8");
        activity.findViewById(R.id.search_btn).performClick();
        final RecyclerView results = ((PullToRefreshRecyclerView) activity.findViewById(R.id.result_recyclerView)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> results.getChildCount() == 1));
        // searchUid=8 is the text typed into the search field.
        assertTrue(api.requestsTo("app/hongbao/v1/friendsearch").get(0).getBody().readUtf8().startsWith("searchUid=8"));
        assertEquals("bob", ((TextView) results.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        // An apply_status of 0 in the reply gives the row its add label.
        assertEquals("加好友", ((TextView) results.getChildAt(0).findViewById(R.id.add_text)).getText().toString());

        results.getChildAt(0).findViewById(R.id.add_view).performClick();
        assertTrue(ApiStandIn.await(() -> "已申请".equals(((TextView) results.getChildAt(0).findViewById(R.id.add_text)).getText().toString())));
        // toUid=8 comes from the found player's uid.
        assertTrue(api.requestsTo("app/hongbao/v1/friendapply").get(0).getBody().readUtf8().startsWith("toUid=8"));
    }
}
