/*
 * Starts MainActivity on its default home tab and checks that the search bar shows the hot word
 * from the reply. It also checks that the header, with its hot tab, lies above the content frame
 * at a tappable height. Finally, tapping hot must show the hot list's game after a single hotlist
 * request.
 */
package com.renledex.browser.fragments.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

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

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hezi/searchhot", "{\"code\":1,\"data\":[{\"game_id\":3,\"title\":\"Star Farm\"}]}")
                .answer("app/v50001/hezi/hotbanner", "{\"code\":1,\"data\":[]}")
                .answer("app/v50001/hezi/hotlist",
                        "{\"code\":1,\"data\":[{\"game_id\":9,\"game_name\":\"Hot Rally\",\"game_type\":\"Racing\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void homeTabShowsHotWordAndSwitchesToHotList() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView searchText = activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_search_text);
        // The search text is the title of the first searchhot entry; it arrives asynchronously,
        // hence the poll.
        assertTrue(ApiStandIn.await(() -> "Star Farm".contentEquals(searchText.getText())));

        // the header (search bar, tabs) sits above the tab's content, at a size to be tapped
        View hot = activity.findViewById(R.id.box7724_main_tab_fragment_home_tview_hot);
        int[] hotAt = new int[2];
        int[] contentAt = new int[2];
        // getLocationInWindow fills the array with x then y, so index 1 holds the top edge.
        hot.getLocationInWindow(hotAt);
        activity.findViewById(R.id.box7724_main_tab_fragment_home_fview_content).getLocationInWindow(contentAt);
        // The hot tab's top plus its height must not pass the content's top, so the header never
        // overlaps the tab content.
        assertTrue(hot.getHeight() > 0 && hotAt[1] + hot.getHeight() <= contentAt[1]);
        assertTrue(activity.findViewById(R.id.box7724_main_tab_fragment_home_view_search).getHeight() > 0);
        hot.performClick();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(activity.getWindow().getDecorView(), "Hot Rally")));
        // Exactly one request reached hotlist by the time its game is shown.
        assertEquals(1, api.requestsTo("app/v50001/hezi/hotlist").size());
    }
}
