/*
 * Checks the hot-group list opened with a type id. The activity posts the type and page 1 to the
 * group-list path and shows the one group from the answer. A tap on that group opens the group
 * detail screen with the group's id. setUp registers the answer and tearDown shuts the server, so
 * the test starts and ends clean.
 */
package com.renledex.browser.newfram.module.tribal.hotTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail.TribalGroupDetailNewActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TribalGroupActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // group_id is a JSON number here while member_sum and post_sum are strings, so the list
        // has to read both forms.
        api = new ApiStandIn().answer("app/v2/group/grouplist", "{\"code\":1,\"data\":[{\"group_id\":5,\"group_name\":\"Dragon Tribe\","
                + "\"member_sum\":\"12\",\"post_sum\":\"34\",\"group_intro\":\"We fight dragons\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsHotGroupsOfTheTypeAndOpensOne() throws Exception {
        // as the tribal home's "more" opens the hot list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribalGroupActivity.class)
                .putExtra("type_id", "2").putExtra("type_name", "Hot");
        // type_id travels as a String extra; the request body checked below shows it sent as
        // type=2.
        final TribalGroupActivity activity = Robolectric.buildActivity(TribalGroupActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 1));
        // The focus label is a fixed prefix followed by member_sum from the answer, 12 here.
        assertEquals("关注：12", ((TextView) list.getChildAt(0).findViewById(R.id.focus_text)).getText().toString());
        // Paging starts at 1, and the trailing & shows that more form fields follow.
        assertTrue(api.requestsTo("app/v2/group/grouplist").get(0).getBody().readUtf8().startsWith("type=2&page=1&"));

        list.getChildAt(0).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribalGroupDetailNewActivity.class.getName(), group.getComponent().getClassName());
        // Group id 5 reaches the detail screen as an int extra under group_id.
        assertEquals(5, group.getIntExtra("group_id", 0));
    }
}
