/*
 * Checks a friend's home screen, opened with the friend's uid, nickname and head image. It asks
 * for that friend's details and lists the friend's cards. A tap on a card that is not open loads
 * the card's detail. It then starts the card detail screen for a result, carrying that card.
 * ApiStandIn answers both the friend-detail and card-detail paths.
 */
package com.renledex.browser.newfram.module.red.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedDetailModel;
import com.renledex.browser.newfram.module.red.card.RedDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RedFriendDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The single card has open_status 0 and rest_time 0, so the tap below leads to the
        // carddetail request and not to a countdown.
        api = new ApiStandIn()
                .answer("app/hongbao/v1/frienddetail", "{\"code\":1,\"data\":{\"user\":{\"level\":\"3\"},\"card\":["
                        + "{\"r_id\":\"300\",\"name\":\"Lucky card\",\"open_status\":0,\"rest_time\":0,\"type\":1}]}}")
                .answer("app/hongbao/v1/carddetail", "{\"code\":1,\"data\":{\"r_id\":\"300\",\"name\":\"Lucky card\",\"odd\":\"0\","
                        + "\"money\":\"1.50\",\"gold\":\"5\"}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsAFriendsCardsAndOpensOneToGrab() throws Exception {
        // as the "you were robbed" popup opens the robber's home
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RedFriendDetailActivity.class)
                .putExtra("KEY_UID", "8").putExtra("KEY_NICKNAME", "bob").putExtra("KEY_HEAD_IMG", "");
        final RedFriendDetailActivity activity = Robolectric.buildActivity(RedFriendDetailActivity.class, intent).setup().get();
        final RecyclerView cards = activity.findViewById(R.id.recyclerView);
        assertTrue(ApiStandIn.await(() -> cards.getChildCount() == 1));
        // The friendUid=8 in the body comes from the KEY_UID extra.
        assertTrue(api.requestsTo("app/hongbao/v1/frienddetail").get(0).getBody().readUtf8().startsWith("friendUid=8"));

        cards.getChildAt(0).performClick();
        // The start comes after the carddetail reply arrives, so the test waits for it. Peeking
        // the for-result queue shows the screen was started for a result.
        assertTrue(ApiStandIn.await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(RedDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The card passed on has r_id 300, the id of both the list entry and the carddetail reply.
        RedDetailModel.DataBean card = detail.getParcelableExtra("DATA_KEY");
        assertEquals("300", card.getR_id());
    }
}
