package com.renledex.browser.newfram.module.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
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
        api = new ApiStandIn().answer("app/v2/mobilegame/rankingreclist", "{\"code\":1,\"data\":[{\"game_id\":43,"
                + "\"game_name\":\"Moon Mine\",\"star\":\"4.5\",\"download_num\":\"300\",\"download_url\":\"http://dl/moon.apk\",\"wy_dj_flag\":2}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void newGamesTabListsGamesThatOpenTheirDetailAndSearchBarSearches() throws Exception {
        MianDownloadActivity activity = Robolectric.buildActivity(MianDownloadActivity.class,
                new Intent().putExtra("index", 0)).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        // the hot tab beside it asks the same path at the same time: the new games tab's request is found by its body
        assertTrue(api.requestsTo("app/v2/mobilegame/rankingreclist").stream()
                .anyMatch(request -> request.getBody().clone().readUtf8().startsWith("type=2&")));
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Moon Mine", ((TextView) row.itemView.findViewById(R.id.name_text)).getText().toString());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(43, detail.getIntExtra("gameId", 0));

        activity.findViewById(R.id.main__search_view).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
