/*
 * Checks the fine-games list: it shows the server's games, opens a game's detail on tap, and asks
 * for the same page again after a failed next-page load. Each test registers answers for the
 * Masterpieces path on api before building the activity. A later answer for the same path is
 * relied on to replace the earlier one, and the counts from api.requestsTo show which load has
 * happened.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JingpinGamesActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v47001/hezi/Masterpieces",
                "{\"code\":1,\"data\":[{\"game_id\":44,\"pid\":440,\"game_name\":\"Gem Saga\",\"star_level\":4.5}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsFineGamesAndOpensOne() throws Exception {
        final JingpinGamesActivity activity = Robolectric.buildActivity(JingpinGamesActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Gem Saga")));

        View item = BTGameTabFragementTest.findText(root, "Gem Saga");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent carries game_id 44 as gameId; the answer's pid of 440 is not what the
        // detail receives.
        assertEquals(44, next.getIntExtra("gameId", 0));
    }

    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        // Builds a first page of ten games, ids 50 to 59 with pids 500 to 509, named "Game 0" to
        // "Game 9". The test relies on ten games being enough for a scroll to the end to ask for
        // another page.
        StringBuilder page = new StringBuilder("{\"code\":1,\"data\":[");
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"game_id\":").append(50 + i).append(",\"pid\":").append(500 + i)
                    .append(",\"game_name\":\"Game ").append(i).append("\",\"star_level\":4}");
        }
        api.answer("app/v47001/hezi/Masterpieces", page.append("]}").toString());
        final JingpinGamesActivity activity = Robolectric.buildActivity(JingpinGamesActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Game 0")));
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(
                R.id.box7724_activity_jingpin_recyclerView)).getRecyclerView();

        // From here the path answers with code 0, so the second request, for the next page, fails.
        api.answer("app/v47001/hezi/Masterpieces", "{\"code\":0,\"msg\":\"busy\"}");
        // Scrolling far past the end triggers the next-page load, which becomes recorded request
        // two.
        list.scrollBy(0, 100000);
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/Masterpieces").size() == 2));
        api.answer("app/v47001/hezi/Masterpieces", "{\"code\":1,\"data\":[{\"game_id\":70,\"pid\":700,\"game_name\":\"Next Page\"}]}");
        assertTrue(ApiStandIn.await(() -> {
            // Each poll moves the list back off its end and then past it again. This reaches the
            // end-of-list condition anew each time the lambda repeats, until a third request is
            // seen.
            list.scrollBy(0, -10);
            list.scrollBy(0, 100000);
            return api.requestsTo("app/v47001/hezi/Masterpieces").size() == 3;
        }));
        String retry = api.requestsTo("app/v47001/hezi/Masterpieces").get(2).getBody().readUtf8();
        // Request one was page 1 and request two was a failed page 2, so the third must ask for
        // page 2 again: the failure must not advance the page number. The trailing & stops a
        // longer number such as page=20 from matching.
        assertTrue(retry, retry.contains("page=2&"));
    }
}
