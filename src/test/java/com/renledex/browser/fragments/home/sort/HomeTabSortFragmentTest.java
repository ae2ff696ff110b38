/*
 * Tests the ranking tab of MainActivity's home screen against the rankinglist endpoint, telling
 * the two rank kinds apart by the type parameter in recorded request bodies. The first test checks
 * that the default list asks with type=1 and that the BT tab button asks with type=2. The second
 * fills a first page, makes the next page fail, and checks that the failed page is requested again
 * after scrolling. h5Pages and sentTypes read the same recorded requests in two shapes.
 */
package com.renledex.browser.fragments.home.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
        // Checked after the await, since the list cannot show rows before its request was
        // recorded.
        assertTrue(sentTypes().contains("type=1"));

        activity.findViewById(R.id.box7724_main_tab_fragment_home_tab_sort_view_tab_bt).performClick();
        assertTrue(ApiStandIn.await(() -> sentTypes().contains("type=2")));
    }

    /** A rank page that fails to load is asked for again on the next scroll, not skipped. */
    @Test
    public void failedRankPageIsAskedForAgain() throws Exception {
        StringBuilder games = new StringBuilder();
        // Fifteen rows give the list something to scroll past, so scrolling to its end asks for
        // the next page.
        for (int i = 1; i <= 15; i++) {
            games.append(i > 1 ? "," : "").append("{\"game_id\":").append(i).append(",\"game_name\":\"Rank ").append(i)
                    .append("\",\"game_type\":\"Puzzle\",\"wy_dj_flag\":2}");
        }
        api.answer("app/v50001/hezi/rankinglist", "{\"code\":1,\"data\":[" + games + "]}");
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_sort).performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.findText(root, "Rank 4") != null));
        View row = BTGameTabFragementTest.findText(root, "Rank 4");
        // Climbs from the Rank 4 text up to the enclosing RecyclerView, which scrollBy needs.
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        final RecyclerView list = (RecyclerView) row;

        // Code 0 with msg busy is a failing reply, and the toast await below confirms the fragment
        // has handled it.
        api.answer("app/v50001/hezi/rankinglist", "{\"code\":0,\"msg\":\"busy\",\"data\":[]}");
        // 100000 pixels is far past the list's height, so this reaches the bottom and triggers the
        // next page's load.
        list.scrollBy(0, 100000);
        assertTrue(ApiStandIn.await(() -> "busy".equals(ShadowToast.getTextOfLatestToast())));
        // asked counts the type=1 requests so far, the last of them being the failed page=2.
        final int asked = h5Pages().size();
        assertEquals("page=2", h5Pages().get(asked - 1));
        // Scrolling up a little and down again reaches the end anew. The one extra request must
        // again be page=2, showing that the page number did not move past the failed page.
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        assertTrue(ApiStandIn.await(() -> h5Pages().size() == asked + 1));
        assertEquals("page=2", h5Pages().get(asked));
    }

    private List<String> h5Pages() {
        List<String> pages = new ArrayList<>();
        for (RecordedRequest request : api.requestsTo("app/v50001/hezi/rankinglist")) {
            // clone reads a copy of the body buffer, so later calls can read the same recorded
            // request again.
            String body = request.getBody().clone().readUtf8();
            if (body.contains("type=1")) {
                // The page is taken as the first &-separated field, so these checks rely on page
                // being the first parameter in the body.
                pages.add(body.split("&")[0]);
            }
        }
        return pages;
    }

    private String sentTypes() {
        StringBuilder sent = new StringBuilder();
        for (RecordedRequest request : api.requestsTo("app/v50001/hezi/rankinglist")) {
            // Bodies are joined with spaces so a single contains call can find a parameter in any
            // of the requests.
            sent.append(request.getBody().clone().readUtf8()).append(' ');
        }
        return sent.toString();
    }
}
