/*
 * Checks that the points-task list renders the server's tasks and that tapping a task routes to
 * the home tab of the main screen. setUp answers the PointsTask path with two tasks. The test
 * waits for the first task's title and for the second task's points shown with their prefix, then
 * clicks the first task's row and reads the started intent.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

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
public class JifenTaskActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/my/PointsTask", "{\"code\":1,\"data\":["
                + "{\"type\":5,\"title\":\"Review an H5 game\",\"points\":\"5\",\"status\":0},"
                + "{\"type\":1,\"title\":\"Daily sign-in\",\"points\":\"2\",\"status\":0}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsTasksAndRoutesOneToTheHomeTab() throws Exception {
        final JifenTaskActivity activity = Robolectric.buildActivity(JifenTaskActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Both conditions are polled together: the second row's points text shows that the whole
        // list has bound, not only its first row.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Review an H5 game")
                && BTGameTabFragementTest.showsText(root, "积分币+2")));

        View item = BTGameTabFragementTest.findText(root, "Review an H5 game");
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The tab must arrive as the id of MainActivity.Tabs.HOME under KEY_TAB_INDEX; -1 is the
        // value read back when the extra is absent.
        assertEquals(MainActivity.Tabs.HOME.getId(), next.getIntExtra(MainActivity.KEY_TAB_INDEX, -1));
    }
}
