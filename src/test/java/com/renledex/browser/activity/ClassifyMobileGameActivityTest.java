package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.download.MianDownloadActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassifyMobileGameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/mobilegame/gametype", "{\"code\":1,\"data\":[{\"title\":\"Racing\",\"type\":\"12\","
                        + "\"data\":[{\"game_id\":30,\"game_name\":\"Drift King\",\"game_logo\":\"\"}]}]}")
                .answer("app/v2/mobilegame/gametypelist", "{\"code\":1,\"data\":{\"name\":\"Racing\","
                        + "\"game\":[{\"game_id\":30,\"game_name\":\"Drift King\",\"game_type\":\"Racing\",\"star\":\"4.5\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void categorysMoreShowsItsMobileGames() throws Exception {
        // the mobile-games screen's categories tab
        MianDownloadActivity games = Robolectric.buildActivity(MianDownloadActivity.class,
                new Intent().putExtra("index", 2)).setup().get();
        final RecyclerView sections = ((PullToRefreshRecyclerView) games.findViewById(R.id.ptrrv_recycler_view)).getRecyclerView();
        // The adapter is set when the reply arrives; one item matches the single section in the
        // gametype answer.
        assertTrue(ApiStandIn.await(() -> sections.getAdapter() != null && sections.getAdapter().getItemCount() == 1));
        // The list is measured and laid out by hand so it creates view holders.
        // findViewHolderForAdapterPosition gives null for a position that has not been laid out.
        // measure(0, 0) passes UNSPECIFIED specs of size 0, and 480×1600 leaves room for the row.
        sections.measure(0, 0);
        sections.layout(0, 0, 480, 1600);
        sections.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.more_btn).performClick();
        Intent more = shadowOf(games).getNextStartedActivity();
        assertEquals(ClassifyMobileGameActivity.class.getName(), more.getComponent().getClassName());

        // The recorded intent is reused as it is, so the test doesn't depend on the extra keys the
        // first screen chose.
        final ClassifyMobileGameActivity activity = Robolectric.buildActivity(ClassifyMobileGameActivity.class, more).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Drift King")));
        // The type "12", a string in the section reply, must arrive as type_id=12 in the list
        // request.
        assertTrue(api.requestsTo("app/v2/mobilegame/gametypelist").get(0).getBody().readUtf8().contains("type_id=12"));
    }
}
