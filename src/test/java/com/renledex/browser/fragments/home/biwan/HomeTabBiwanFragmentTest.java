/*
 * Drives MainActivity's default home feed against canned replies for the everyone-playing and
 * popularity-ranking endpoints. It checks that both replies reach the screen, that the tab and
 * shortcut labels show, and that the discount-games shortcut starts Game01zkActivity. setUp
 * registers the replies before the activity is built, so the first requests the feed sends already
 * find them. tearDown shuts the ApiStandIn down after each test.
 */
package com.renledex.browser.fragments.home.biwan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.activity.Game01zkActivity;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabBiwanFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The popularity entry has empty logo, tag and description strings as well as a zero
        // gift_count, so the card must render with none of its optional parts filled in.
        api = new ApiStandIn().answer("app/v50001/hezi/everyoneplaying",
                "{\"code\":1,\"data\":[{\"game_id\":15,\"game_name\":\"Crowd Fav\",\"game_type\":\"MOBA\",\"wy_dj_flag\":2}]}")
                // the most popular game has no gifts
                .answer("app/v50001/hezi/popularityranking", "{\"code\":1,\"data\":[{\"game_id\":16,\"game_name\":\"Top Pick\","
                        + "\"game_logo\":\"\",\"ext_tag\":\"\",\"descript\":\"\",\"game_type\":\"RPG\",\"gift_count\":0,\"wy_dj_flag\":1}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void feedAndGiftlessPopularityCardShowAndShortcutOpensDiscountGames() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // the feed shows its games, and the popularity card shows though its game has no gifts
        final RecyclerView feed = ((PullToRefreshRecyclerView) root.findViewById(
                R.id.box7724_main_tab_fragment_home_tab_biwan_pullToRefreshRecyclerView)).getRecyclerView();
        // The popularity card is awaited on its own first, because the feed's two replies may land
        // in either order.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Top Pick")));
        // the everyone-playing row comes last, whenever its reply comes: scroll to the end until it shows
        assertTrue(ApiStandIn.await(() -> {
            // The last adapter position is getItemCount() minus one. It is recomputed on every
            // poll because the count grows when the late everyone-playing row is added.
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            return BTGameTabFragementTest.showsText(root, "Crowd Fav");
        }));
        // Scrolling back to the top lets the header row that holds the shortcut be bound again.
        // Scrolled off screen it can be detached, and findViewById would then return null, so the
        // next line awaits it.
        feed.scrollToPosition(0);
        assertTrue(ApiStandIn.await(() -> root.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_01z) != null));
        // the home tabs and the feed's shortcuts read the words they stand for
        for (String word : new String[]{"必玩", "热门", "排行", "礼包", "在线玩", "代金券", "0.1折", "活动"}) {
            assertTrue(word, BTGameTabFragementTest.showsText(root, word));
        }
        root.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_top_view_01z).performClick();
        // getNextStartedActivity reads the intent the click passed to startActivity. The from
        // extra is read with a default of 0, so a missing extra fails the check against 1.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Game01zkActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("from", 0));
    }
}
