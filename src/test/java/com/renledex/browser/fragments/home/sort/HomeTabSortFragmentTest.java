package com.renledex.browser.fragments.home.sort;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HomeTabSortFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v50001/hezi/rankinglist",
                "{\"code\":1,\"data\":[{\"game_id\":12,\"game_name\":\"Rank One\",\"game_type\":\"Puzzle\",\"wy_dj_flag\":2}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void rankingTabShowsH5RanksThenAsksForBTRanks() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_sort).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Rank One")));
        assertTrue(sentTypes().contains("type=1"));

        activity.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_bt).performClick();
        assertTrue(ApiStandIn.await(() -> sentTypes().contains("type=2")));
    }

    private String sentTypes() {
        StringBuilder sent = new StringBuilder();
        for (RecordedRequest request : api.requestsTo("app/v50001/hezi/rankinglist")) {
            sent.append(request.getBody().clone().readUtf8()).append(' ');
        }
        return sent.toString();
    }
}
