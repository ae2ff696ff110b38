/*
 * Checks EventListActivity opened through ActivityUtil.toEventListActivity with 2. The event-list
 * reply shows two rows, the loading bar is hidden, and clicking a row opens EventDetailActivity
 * with that event's id. A second test starts from an empty first page, where the no-results view
 * shows. It changes the answer before tapping that view, so the retry loads one event and hides
 * the view.
 */
package com.renledex.browser.newfram.module.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The two events differ only in id, title and click count.
        api = new ApiStandIn().answer("app/v2/hezi/activity", "{\"code\":1,\"data\":[{\"id\":5,\"title\":\"Spring feast\","
                + "\"state\":3,\"click_num\":\"12\",\"start_time\":\"1500000000\",\"end_time\":\"1500086400\"},{\"id\":6,"
                + "\"title\":\"Summer cup\",\"state\":3,\"click_num\":\"4\",\"start_time\":\"1500000000\",\"end_time\":\"1500086400\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsEventsAndRowOpensTheEvent() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2 passed here reaches the request as its from query parameter, checked below.
        ActivityUtil.toEventListActivity(caller, 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        EventListActivity activity = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();

        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // The adapter can be null until the first reply arrives, hence the null check.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2));
        assertEquals("2", api.requestsTo("app/v2/hezi/activity").get(0).getRequestUrl().queryParameter("from"));
        // laid out as the screen shows it: the loaded list hides the loading bar, and both rows show in it
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Spring feast", ((TextView) row.itemView.findViewById(R.id.title_Text)).getText().toString());
        // The row's button text includes a leading space.
        assertEquals(" +参与", ((TextView) row.itemView.findViewById(R.id.btn_Text)).getText().toString());

        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The event id travels under the KEY extra.
        assertEquals(5, detail.getIntExtra("KEY", 0));
    }

    @Test
    public void emptyFirstPageShowsTheNoResultsViewThatRetries() throws Exception {
        // Replaces setUp's reply for the same path, so the first load receives an empty data
        // array.
        api.answer("app/v2/hezi/activity", "{\"code\":1,\"msg\":\"暂无数据\",\"data\":[]}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toEventListActivity(caller, 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        EventListActivity activity = Robolectric.buildActivity(EventListActivity.class, intent).setup().get();

        // no events yet: the screen says so, and a tap on that view asks again
        final View noResults = activity.findViewById(R.id.com_No_Results_View);
        assertTrue(ApiStandIn.await(() -> noResults.getVisibility() == View.VISIBLE));
        // Replaced before the tap, so the retry receives one event.
        api.answer("app/v2/hezi/activity", "{\"code\":1,\"data\":[{\"id\":5,\"title\":\"Spring feast\",\"state\":3,"
                + "\"click_num\":\"12\",\"start_time\":\"1500000000\",\"end_time\":\"1500086400\"}]}");
        noResults.performClick();
        // Lets the click's main-thread work run for 200 ms before the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // The list must hold the one event and be shown, so the no-results view has given way to
        // it.
        assertTrue(ApiStandIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.isShown()));
        assertEquals(View.GONE, noResults.getVisibility());
    }
}
