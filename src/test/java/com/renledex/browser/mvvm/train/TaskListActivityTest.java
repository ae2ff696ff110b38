/*
 * Tests the my-orders screen: its four tabs, the red dots fed by myredpoint, and the rows fed by
 * mytasklist. Each test builds the activity, waits for the asynchronous replies and then reads the
 * tabs or rows. The second test replaces the list answer before building, so the first load
 * already gets it.
 */
package com.renledex.browser.mvvm.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The non-zero count lights one tab's dot and the zero count leaves another's gone, as the
        // test checks on tabs 1 and 2.
        api = new ApiStandIn()
                .answer("app/v2/train/myredpoint", "{\"code\":1,\"data\":{\"releaseredpoint\":2,\"receiptredpoint\":0}}")
                .answer("app/v2/train/mytasklist", "{\"code\":1,\"data\":[{\"id\":\"61\",\"game_name\":\"Hero Arena\",\"price\":\"12.00\","
                        + "\"status\":\"3\",\"order_type\":1,\"nickname\":\"ann\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        api.shutdown();
    }

    @Test
    public void showsOrderTabsWithRedDotsAndOpensAnOrder() throws Exception {
        final TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        final TabLayout tabs = activity.findViewById(R.id.tabLayout);
        // The tab count is checked without a wait, right after setup, since it does not depend on
        // any reply.
        assertEquals(4, tabs.getTabCount());
        // The dots come from the myredpoint reply, so this waits; each tab's custom view holds its
        // own red_dot_img.
        assertTrue(ApiStandIn.await(() -> tabs.getTabAt(1).getCustomView().findViewById(R.id.red_dot_img).getVisibility() == View.VISIBLE));
        // Read straight after tab 1's dot shows, by which point the same reply has been handled.
        assertEquals(View.GONE, tabs.getTabAt(2).getCustomView().findViewById(R.id.red_dot_img).getVisibility());

        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 1));
        // A row click opens the detail with the row's id as a String and from=1 as an int extra.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("61", detail.getStringExtra("id"));
        assertEquals(1, detail.getIntExtra("from", 0));
    }

    @Test
    public void marksAnOrderWithStatusTenAsAbnormal() throws Exception {
        // Status 10 in place of 3; the row's state label must show the screen's abnormal-state
        // text for it.
        api.answer("app/v2/train/mytasklist", "{\"code\":1,\"data\":[{\"id\":\"63\",\"game_name\":\"Hero Arena\",\"price\":\"12.00\","
                + "\"status\":\"10\",\"order_type\":1,\"nickname\":\"ann\"}]}");
        final TaskListActivity activity = Robolectric.buildActivity(TaskListActivity.class).setup().get();
        final RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 1));
        assertEquals("异常", ((TextView) list.getChildAt(0).findViewById(R.id.state)).getText().toString());
    }
}
