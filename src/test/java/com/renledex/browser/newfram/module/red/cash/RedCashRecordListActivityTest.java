/*
 * Checks the withdrawal record list. On open it asks for page 1 with a page size of 10 and shows
 * the total above the records. A failed load-more is asked for again with the same page number,
 * and an empty page turns paging off. Load-more is driven by calling the pull-to-refresh list's
 * private listener and method through reflection, in place of scrolling.
 */
package com.renledex.browser.newfram.module.red.cash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.footer.loadmore.DefaultLoadMoreView;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RedCashRecordListActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/hongbao/v1/depositlist", "{\"code\":1,\"data\":{\"total_money\":\"45.00\",\"list\":["
                + "{\"time\":\"2020-01-02\",\"week\":\"Thu\",\"apply_money\":\"30.00\",\"status\":1}]}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheWithdrawalTotalAndRecords() throws Exception {
        final RedCashRecordListActivity activity = Robolectric.buildActivity(RedCashRecordListActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // Two children for one record: the first row holds the total, as the next line checks.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 2));
        assertEquals("45.00", ((TextView) list.getChildAt(0).findViewById(R.id.money_text)).getText().toString());
        // Page 1 with a page size of 10 is what the screen asks for on open.
        assertTrue(api.requestsTo("app/hongbao/v1/depositlist").get(0).getBody().readUtf8().startsWith("page=1&pageSize=10"));
    }

    /** A page that fails to load is asked for again by the next load-more. */
    @Test
    public void failedPageIsAskedForAgain() throws Exception {
        RedCashRecordListActivity activity = Robolectric.buildActivity(RedCashRecordListActivity.class).setup().get();
        PullToRefreshRecyclerView records = activity.findViewById(R.id.recyclerView);
        assertTrue(ApiStandIn.await(() -> records.getRecyclerView().getChildCount() == 2));
        // The listener the list calls when more items are wanted. Calling it directly here takes
        // the place of scrolling to the end.
        PullToRefreshRecyclerView.PagingableListener more = ReflectionHelpers.getField(records, "pagingableListener");
        // A reply that is not JSON makes the page 2 load fail.
        api.answer("app/hongbao/v1/depositlist", "not a page");
        more.onLoadMoreItems();
        // The toast is waited for, so that the second load-more starts only after the first has
        // failed.
        assertTrue(ApiStandIn.await(() -> ShadowToast.shownToastCount() == 1)); // the failure is told
        more.onLoadMoreItems();
        // Three requests: page 1 on open, the failed page 2, then page 2 again.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hongbao/v1/depositlist").size() == 3));
        // The third request asks for page=2 again, so a failure does not advance the page counter.
        assertTrue(api.requestsTo("app/hongbao/v1/depositlist").get(2).getBody().readUtf8().startsWith("page=2&"));
    }

    /** An empty page past the last ends paging: the footer stops loading and no more is asked for. */
    @Test
    public void emptyPageEndsPaging() throws Exception {
        RedCashRecordListActivity activity = Robolectric.buildActivity(RedCashRecordListActivity.class).setup().get();
        PullToRefreshRecyclerView records = activity.findViewById(R.id.recyclerView);
        assertTrue(ApiStandIn.await(() -> records.getRecyclerView().getChildCount() == 2));
        // An empty list with code 1 counts as the end of the records, not as an error.
        api.answer("app/hongbao/v1/depositlist", "{\"code\":1,\"msg\":\"暂无数据\",\"data\":{\"total_money\":\"45.00\",\"list\":[]}}");
        // Calling the list's own end check starts the load of the next page, which gets the empty
        // reply.
        ReflectionHelpers.callInstanceMethod(records, "checkLoadMore"); // the list is at its end
        DefaultLoadMoreView footer = ReflectionHelpers.getField(records, "loadMoreFooter");
        // Only the one extra request is made, and the footer's showing flag must go false once the
        // empty page is handled.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hongbao/v1/depositlist").size() == 2
                && !(Boolean) ReflectionHelpers.getField(footer, "showing")));
        // hasMoreItems turned off means no further load-more will be asked for.
        assertFalse((Boolean) ReflectionHelpers.getField(records, "hasMoreItems"));
    }
}
