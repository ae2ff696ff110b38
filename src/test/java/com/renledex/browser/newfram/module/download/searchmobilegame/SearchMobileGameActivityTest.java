/*
 * Checks the mobile game search screen. Typing a keyword and tapping search posts it to the search
 * path and shows the single answered game. The keyword is saved in the search history read back
 * through DBManager. Clicking the game's row opens GameDetailActivity with that game's id.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchMobileGameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The reply holds one game, so a loaded list has exactly one item.
        api = new ApiStandIn().answer("app/v2/appgame/search", "{\"data\":[{\"game_id\":43,\"game_name\":\"Moon Mine\","
                + "\"download_num\":\"300\",\"game_type\":\"mine\",\"status\":1,\"surplus\":\"50%\",\"gift_desc\":\"gold\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void keywordFindsMobileGamesKeepsHistoryAndRowOpensDetail() throws Exception {
        SearchMobileGameActivity activity = Robolectric.buildActivity(SearchMobileGameActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.editText)).setText("moon");
        activity.findViewById(R.id.search_Btn_Text).performClick();

        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // The adapter may still be null before the first reply arrives, hence the null check.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // the page may first load with no keyword; the search sends the typed one
        assertTrue(api.requestsTo("app/v2/appgame/search").stream().anyMatch(r -> r.getBody().readUtf8().startsWith("keywords=moon&")));
        // History is read from the same database the activity wrote to, using the activity as the
        // context.
        List<String> history = new DBManager(activity).querySearchMobileGameHis();
        assertTrue(history.toString(), history.contains("moon"));

        // The row is created and bound straight on the adapter, so the check does not depend on
        // the list having laid it out.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals("Moon Mine", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the searched game's id 43 under gameId.
        assertEquals(43, detail.getIntExtra("gameId", 0));
    }
}
