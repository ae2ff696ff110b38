/*
 * Checks the gift tab of MainActivity's home screen against a canned new-gifts reply. It verifies
 * that the game and its gift appear, that a click on the gift's row starts GiftNewDetailActivity
 * with that gift's id, and that a refresh with a changed reply shows the new gift. Both tests open
 * the tab by clicking its header label before awaiting content.
 */
package com.renledex.browser.fragments.home.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.gift.GiftNewDetailActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HomeTabGiftFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/gift/getnewlistv5", "{\"code\":1,\"data\":[{\"game_id\":6,\"game_name\":\"Moon Tale\","
                + "\"gift\":[{\"gift_id\":601,\"package_name\":\"Starter pack\",\"package_des\":\"Gold x100\",\"surplus\":80,\"status\":\"1\"}]}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void giftTabListsGiftsAndOpensOne() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_gift).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Moon Tale")
                && BTGameTabFragementTest.showsText(root, "Starter pack")));

        View gift = BTGameTabFragementTest.findText(root, "Starter pack");
        // The click listener is on the row, the RecyclerView's direct child, not on the text view,
        // so the loop climbs parents until the next parent is the list. This relies on the text
        // sitting inside a RecyclerView; otherwise the cast fails once getParent returns a
        // non-View.
        while (!(gift.getParent() instanceof RecyclerView)) {
            gift = (View) gift.getParent();
        }
        gift.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftNewDetailActivity.class.getName(), next.getComponent().getClassName());
        // A default of 0 makes a missing gift_id extra fail the check against 601.
        assertEquals(601, next.getIntExtra("gift_id", 0));
    }

    @Test
    public void refreshShowsAGamesNewGifts() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_gift).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Starter pack")));

        // The new reply is registered before the refresh so the refreshed request gets it. Starter
        // pack was already awaited, so Holiday pack can only come from the refresh.
        api.answer("app/v2/gift/getnewlistv5", "{\"code\":1,\"data\":[{\"game_id\":6,\"game_name\":\"Moon Tale\","
                + "\"gift\":[{\"gift_id\":602,\"package_name\":\"Holiday pack\",\"package_des\":\"Gold x200\",\"surplus\":90,\"status\":\"1\"}]}]}");
        SwipeRefreshLayout list = root.findViewById(R.id.box7724_main_tab_fragment_home_tab_gift_pullToRefreshRecyclerView);
        // The pull gesture is bypassed: the listener the fragment set on the SwipeRefreshLayout is
        // read from its mListener field and called directly, the same call a completed pull makes.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Holiday pack")));
    }
}
