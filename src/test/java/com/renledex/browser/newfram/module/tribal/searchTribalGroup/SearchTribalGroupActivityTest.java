/*
 * Checks group search. Typing a word and pressing the search button posts the word with page 1 to
 * the search path and shows the results inside the fragment container. A tapped result opens the
 * group detail screen. The word is then shown in the history of a newly built search screen. The
 * second test checks that a second search replaces the first results rather than adding to them.
 */
package com.renledex.browser.newfram.module.tribal.searchTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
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

@RunWith(RobolectricTestRunner.class)
public class SearchTribalGroupActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/group/groupsearch", "{\"code\":1,\"data\":[{\"group_id\":5,\"group_name\":\"Dragon Tribe\","
                + "\"member_sum\":\"12\",\"post_sum\":\"34\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void searchesGroupsKeepsTheWordAndOpensAResult() throws Exception {
        final SearchTribalGroupActivity activity = Robolectric.buildActivity(SearchTribalGroupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Dragon");
        activity.findViewById(R.id.search_Btn_Text).performClick();

        // The result list is looked up inside the poll because it only exists once results are
        // shown; until then findViewById can return null.
        assertTrue(ApiStandIn.await(() -> {
            PullToRefreshRecyclerView results = activity.findViewById(R.id.ptrrv);
            return results != null && results.getRecyclerView().getChildCount() == 1;
        }));
        // keyword and page lead the form body, and the & shows that more fields follow.
        assertTrue(api.requestsTo("app/v2/group/groupsearch").get(0).getBody().readUtf8().startsWith("keyword=Dragon&page=1&"));
        RecyclerView results = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // group_name fills the name label of the result row.
        assertEquals("Dragon Tribe", ((TextView) results.getChildAt(0).findViewById(R.id.name_text)).getText().toString());
        results.getChildAt(0).performClick();
        Intent group = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribalGroupDetailNewActivity.class.getName(), group.getComponent().getClassName());
        // Group id 5 is passed on as an int extra under group_id.
        assertEquals(5, group.getIntExtra("group_id", 0));

        // the word is kept in the search history shown next time
        SearchTribalGroupActivity again = Robolectric.buildActivity(SearchTribalGroupActivity.class).setup().get();
        // A second screen has to read the stored history: one searched word gives one item and a
        // visible list.
        RecyclerView history = again.findViewById(R.id.history_RecyclerView);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(1, history.getAdapter().getItemCount());
    }

    @Test
    public void aSecondSearchShowsOnlyItsOwnResults() throws Exception {
        final SearchTribalGroupActivity activity = Robolectric.buildActivity(SearchTribalGroupActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Dragon");
        activity.findViewById(R.id.search_Btn_Text).performClick();
        // results is the container itself, which stays in place while its content is swapped, so
        // its children can be counted after the second search.
        final FrameLayout results = activity.findViewById(R.id.tribal_fragment);
        assertTrue(ApiStandIn.await(() -> results.findViewById(R.id.name_text) != null));

        // Registering the path again replaces its answer, so the second search returns Wolf Pack.
        api.answer("app/v2/group/groupsearch", "{\"code\":1,\"data\":[{\"group_id\":6,\"group_name\":\"Wolf Pack\"}]}");
        ((EditText) activity.findViewById(R.id.editText)).setText("Wolf");
        activity.findViewById(R.id.search_Btn_Text).performClick();
        // The request count shows that the second search went out. One child holding the new name
        // shows the first results were replaced rather than stacked.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/group/groupsearch").size() == 2
                && results.getChildCount() == 1 && results.findViewById(R.id.name_text) != null
                && "Wolf Pack".equals(((TextView) results.findViewById(R.id.name_text)).getText().toString())));
    }
}
