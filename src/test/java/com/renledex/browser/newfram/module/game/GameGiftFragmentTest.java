/*
 * Checks the gifts tab of the game detail screen. The test opens GameDetailActivity for game 42
 * and waits until the GameGiftFragment inside it has bound both gifts from the searchgamepackage
 * answer. It then clicks the first laid-out row and expects GiftNewDetailActivity to start for
 * that gift. ApiStandIn is built fresh in setUp with both answers and shut down after each test,
 * so no answer or recorded request carries into another test.
 */
package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameGiftFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/hezi/gamedetail", "{\"code\":1,\"data\":{\"game_id\":\"42\",\"game_name\":\"Star Farm\",\"status\":3,"
                        + "\"tag_str\":\"\",\"short_introduce\":\"\"}}")
                .answer("app/hezi/searchgamepackage", "[{\"id\":77,\"game_id\":42,\"package_name\":\"Starter pack\","
                        + "\"get_status\":\"1\",\"surplus\":\"35\",\"package_des\":\"gold\"},{\"id\":78,\"game_id\":42,"
                        + "\"package_name\":\"Deluxe pack\",\"get_status\":\"1\",\"surplus\":\"60\",\"package_des\":\"gems\"}]");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void giftsTabOfTheGameListsGiftsThatOpenTheirDetail() throws Exception {
        final GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class,
                new Intent().putExtra("gameId", 42)).setup().get();
        // The fragment's view may not exist yet when setup returns, so the condition looks the
        // list up again on each check instead of holding one reference; giftList returns null
        // until the view is there.
        assertTrue(ApiStandIn.await(() -> giftList(activity) != null && giftList(activity).getAdapter().getItemCount() == 2));
        assertEquals("42", api.requestsTo("app/hezi/searchgamepackage").get(0).getRequestUrl().queryParameter("game_id"));

        // both gifts' rows are laid out in the tab as the screen shows it
        final RecyclerView list = giftList(activity);
        // An item count of two does not mean the rows exist as views; waiting for two children
        // makes findViewHolderForAdapterPosition return a bound holder instead of null.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Starter pack", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 77 is the id of the first gift in the setUp answer, which ties the started detail to row
        // 0's data.
        assertEquals(77, detail.getIntExtra("gift_id", 0));
    }

    /**
     * Returns the recycler inside the first GameGiftFragment whose view has been created, or null
     * when none has one yet; the await callers treat null as not ready.
     */
    private static RecyclerView giftList(GameDetailActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GameGiftFragment && fragment.getView() != null) {
                return ((PullToRefreshRecyclerView) fragment.getView().findViewById(R.id.ptrrv)).getRecyclerView();
            }
        }
        return null;
    }
}
