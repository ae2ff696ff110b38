package com.renledex.browser.activity;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BTRankingActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/gamebt/topindex", "{\"code\":1,\"data\":[{\"game_id\":1,\"game_name\":\"Top Blade\",\"game_type\":\"ARPG\"}]}")
                .answer("app/v2/gamebt/tophotgamelist", "{\"code\":1,\"data\":[{\"game_id\":2,\"game_name\":\"Hot Sail\",\"game_type\":\"SLG\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheTotalRankingThenTheHotOne() throws Exception {
        final BTRankingActivity activity = Robolectric.buildActivity(BTRankingActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Top Blade")));

        activity.findViewById(R.id.box7724_activity_bt_ranking_tview_tab2).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Hot Sail")
                && !BTGameTabFragementTest.showsText(root, "Top Blade")));
    }
}
