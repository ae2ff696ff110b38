/*
 * Tests the download hub and its tabs. The first tab lists games from rankingreclist, a row opens
 * the game detail, and the search bar opens search. The categories tab lists each gametype
 * category with its games in a nested list. The hot tab beside the first asks the same path at the
 * same time, so the first tab's request is picked out by its body. The second test answers a game
 * with no star field and checks that its row is still shown.
 */
package com.renledex.browser.newfram.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.newfram.module.search.SearchActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MianDownloadActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // One game rated 4.5, with game_id sent as a JSON number; gametype gives one category
        // holding that same game.
        api = new ApiStandIn().answer("app/v2/mobilegame/rankingreclist", "{\"code\":1,\"data\":[{\"game_id\":43,"
                + "\"game_name\":\"Moon Mine\",\"star\":\"4.5\",\"download_num\":\"300\",\"download_url\":\"http://dl/moon.apk\",\"wy_dj_flag\":2}]}")
                .answer("app/v2/mobilegame/gametype", "{\"code\":1,\"data\":[{\"title\":\"Casual\",\"type\":\"3\","
                        + "\"data\":[{\"game_id\":43,\"game_name\":\"Moon Mine\",\"game_logo\":\"\"}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void tabsShowTheirRowsAGameOpensItsDetailAndSearchBarSearches() throws Exception {
        MianDownloadActivity activity = Robolectric.buildActivity(MianDownloadActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        // The list sits inside a PullToRefreshRecyclerView, and getRecyclerView gives the inner
        // RecyclerView that holds the rows.
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // the hub's bars leave the tab its room, and the row is laid out in it
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 1));
        // the hot tab beside it asks the same path at the same time: the new games tab's request is found by its body
        assertTrue(api.requestsTo("app/v2/mobilegame/rankingreclist").stream()
                .anyMatch(request -> request.getBody().clone().readUtf8().startsWith("type=2&")));
        // The request check above reads a clone of each body because readUtf8 drains an okio
        // Buffer, which would leave it empty for any later read.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        // A positive height and a bottom above the list's own bottom mean the row is fully on
        // screen and not pushed out by the hub's bars.
        assertTrue(row.itemView.getHeight() > 0 && row.itemView.getBottom() < list.getHeight());
        assertEquals("Moon Mine", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // gameId travels as an int, taken from the numeric game_id 43 in the reply.
        assertEquals(43, detail.getIntExtra("gameId", 0));

        // The search bar opens SearchActivity, checked only through the recorded intent.
        activity.findViewById(R.id.main__search_view).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // the categories tab lists each category with its games
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // The categories tab has its own pull-to-refresh list, ptrrv_recycler_view, separate from
        // the first tab's ptrrv.
        final RecyclerView categories = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv_recycler_view)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> categories.getChildCount() == 1 && categories.getHeight() > 0));
        View category = categories.getChildAt(0);
        // Same on-screen check as for the game row, now for the category row inside the categories
        // list.
        assertTrue(category.getHeight() > 0 && category.getBottom() < categories.getHeight());
        assertEquals("Casual", ((TextView) category.findViewById(R.id.title_text)).getText().toString());
        // Each category row nests a RecyclerView of its games, which lays out after the outer row,
        // so it gets its own wait.
        RecyclerView games = category.findViewById(R.id.recycler_view);
        assertTrue(ApiStandIn.await(() -> games.getChildCount() == 1 && games.getChildAt(0).getHeight() > 0));
    }

    @Test
    public void newGameWithoutRatingStillShowsItsRow() throws Exception {
        // The game has no star field, yet its row must still bind and show the name.
        api.answer("app/v2/mobilegame/rankingreclist", "{\"code\":1,\"data\":[{\"game_id\":44,"
                + "\"game_name\":\"Sun Farm\",\"download_num\":\"12\",\"download_url\":\"http://dl/sun.apk\",\"wy_dj_flag\":2}]}");
        MianDownloadActivity activity = Robolectric.buildActivity(MianDownloadActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getChildCount() == 1));
        assertEquals("Sun Farm", ((TextView) list.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
    }
}
