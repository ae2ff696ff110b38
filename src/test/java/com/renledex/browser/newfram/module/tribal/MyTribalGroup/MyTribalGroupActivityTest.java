/*
 * Loads the my-groups list from canned replies and checks the list built from them. The list holds
 * one row per joined group plus a trailing create tile, so two groups give three children. A group
 * row opens the group detail screen with that group's id. The create tile opens the group creation
 * screen.
 */
package com.renledex.browser.newfram.module.tribal.MyTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail.TribalGroupDetailNewActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyTribalGroupActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Two joined groups are answered, and the create button status request gets a success
        // reply of its own.
        api = new ApiStandIn()
                .answer("app/v2/group/myjoingroup", "{\"code\":1,\"data\":[{\"group_id\":5,\"group_name\":\"Dragon Tribe\",\"group_tag\":\"1\"},"
                        + "{\"group_id\":6,\"group_name\":\"Star Farm\",\"group_tag\":\"2\"}]}")
                .answer("app/v2/group/createbuttonstatus", "{\"code\":1,\"data\":{\"result\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsMyGroupsWithACreateTile() throws Exception {
        final MyTribalGroupActivity activity = Robolectric.buildActivity(MyTribalGroupActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // Three children are the two groups followed by the create tile, so the wait also checks
        // that the tile is added after the data.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 3));
        assertEquals("Star Farm", ((TextView) list.getChildAt(1).findViewById(R.id.tv_group_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribalGroupDetailNewActivity.class.getName(), group.getComponent().getClassName());
        // Row 1 is the second group in the reply, so the detail intent must carry its id 6, not 5.
        assertEquals(6, group.getIntExtra("group_id", 0));
        list.getChildAt(2).performClick();
        // The last child, index 2, is the create tile rather than a group.
        assertEquals(CreateMyTribalGroupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
