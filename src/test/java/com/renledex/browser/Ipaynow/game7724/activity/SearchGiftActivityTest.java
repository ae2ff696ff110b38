/*
 * Starts the gift search screen with a key extra and checks that the same keyword goes to both
 * search endpoints. Games fill the grid, gifts fill the list, and tapping a gift opens its detail
 * screen. The two answers are told apart by path: searchpackage feeds the game grid and
 * searchpackagename feeds the gift list.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchGiftActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/hezi/searchpackage", "[{\"game_id\":\"5\",\"game_name\":\"王者之剑\",\"count_val\":\"3\"}]")
                .answer("app/v2/hezi/searchpackagename", "[{\"id\":17,\"package_name\":\"王者礼包\",\"get_status\":\"1\",\"surplus\":\"35\"}]");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void keywordFindsGamesAndGiftsThenOpensGift() throws Exception {
        // the gift centre hands its search box's word on as "key"
        SearchGiftActivity search = Robolectric.buildActivity(SearchGiftActivity.class,
                new Intent().putExtra("key", "王者")).setup().get();
        // The list and grid are held in final locals so the await lambda can read them.
        final ListView gifts = search.findViewById(R.id.lstv);
        final GridView games = search.findViewById(R.id.grid_view);
        // Both adapters are awaited in one condition, since either answer may be handled first.
        assertTrue(ApiStandIn.await(() -> gifts.getAdapter().getCount() == 1 && games.getAdapter().getCount() == 1));
        assertEquals("王者", api.requestsTo("app/v2/hezi/searchpackagename").get(0).getRequestUrl().queryParameter("key"));
        assertEquals("王者", api.requestsTo("app/v2/hezi/searchpackage").get(0).getRequestUrl().queryParameter("key"));
        // Row 0 holds the only gift; its title comes from package_name, and the grid cell's title
        // from game_name.
        View giftRow = gifts.getAdapter().getView(0, null, gifts);
        assertEquals("王者礼包", ((TextView) giftRow.findViewById(R.id.gamelist_title_textview)).getText().toString());
        View gameCell = games.getAdapter().getView(0, null, games);
        assertEquals("王者之剑", ((TextView) gameCell.findViewById(R.id.title)).getText().toString());

        gifts.performItemClick(giftRow, 0, 0);
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(GiftDetailActivity.class.getName(), detail.getComponent().getClassName());
        // gift_id carries the gift's id, 17.
        assertEquals(17, detail.getIntExtra("gift_id", 0));
    }
}
