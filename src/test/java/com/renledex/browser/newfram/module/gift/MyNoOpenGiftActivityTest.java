/*
 * Checks that MyNoOpenGiftActivity asks for the signed-in user's gift cards, fills its list with
 * one row per card, and copies a card's code when its copy button is tapped. setUp answers the
 * card endpoint with two cards and signs in. tearDown signs out and shuts ApiStandIn, undoing
 * both.
 */
package com.renledex.browser.newfram.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyNoOpenGiftActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Two cards are given, so both the adapter's item count and the laid-out child count can
        // be checked against 2.
        api = new ApiStandIn().answer("app/hezi/userpackagecard", "[{\"id\":\"3\",\"package_id\":77,\"package_name\":\"Starter pack\","
                + "\"card\":\"ABC-123\",\"start_time_str\":\"2020-01-01\",\"end_time_str\":\"2999-12-31\"},"
                + "{\"id\":\"4\",\"package_id\":78,\"package_name\":\"Deluxe pack\","
                + "\"card\":\"DEF-456\",\"start_time_str\":\"2020-01-01\",\"end_time_str\":\"2999-12-31\"}]");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void listsTheUsersGiftsAndCopiesACode() throws Exception {
        MyNoOpenGiftActivity activity = Robolectric.buildActivity(MyNoOpenGiftActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // The adapter is checked for null first because the list may have no adapter until the
        // answer arrives.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        // The card request must carry the signed-in uid as a query parameter. That uid is 7 after
        // GameDetailActivityTest.signIn.
        assertEquals("7", api.requestsTo("app/hezi/userpackagecard").get(0).getRequestUrl().queryParameter("uid"));

        // both gifts' rows are laid out in the list as the screen shows it
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        // The holder is taken by adapter position rather than by child index, so the first card is
        // picked whatever order the rows were laid out in.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Starter pack", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.findViewById(R.id.gift_copy_btn_text).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard must hold the first card's code, ABC-123, and not its name.
        assertEquals("ABC-123", clipboard.getText().toString());
    }
}
