/*
 * Opens GameGiftLuxuryListActivity with wy_app 2, waits for the one gift in the giftlist answer
 * and checks that the request body carried wy_app=2. It binds row 0 through the adapter and
 * expects the name line to join game and gift name with a colon. A click must start
 * GiftNewDetailActivity with the gift's package_id as gift_id.
 */
package com.renledex.browser.newfram.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
public class GameGiftLuxuryListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/appgame/giftlist", "{\"data\":[{\"package_id\":77,\"package_name\":\"Starter pack\","
                + "\"game_name\":\"Star Farm\",\"surplus\":\"45%\",\"get_status\":\"1\",\"package_des\":\"gold\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsLuxuryGiftsThatOpenTheirDetail() throws Exception {
        GameGiftLuxuryListActivity activity = Robolectric.buildActivity(GameGiftLuxuryListActivity.class,
                new Intent().putExtra("wy_app", 2)).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // The wy_app filter travels in the request body rather than the query, so the body is
        // read.
        assertTrue(api.requestsTo("app/v2/appgame/giftlist").get(0).getBody().readUtf8().contains("wy_app=2"));

        // The row is created and bound by hand, so the check does not wait on the list's layout.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        // "Star Farm:Starter pack" is game_name and package_name from the answer, joined by a
        // colon.
        assertEquals("Star Farm:Starter pack", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GiftNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 77 is the answer's package_id, so the list passes package_id on as the gift_id extra.
        assertEquals(77, detail.getIntExtra("gift_id", 0));
    }
}
