/*
 * Tests CouponLayout against ApiStandIn's local server, which answers the coupon list path. Each
 * test builds a plain activity, adds the layout hidden, sets game id 88 and then makes it visible.
 * It then waits with ApiStandIn.await, which pumps the main looper until the adapter has items.
 * The first test checks the posted form fields, the empty view, and that the close button runs the
 * callback and empties the list. The second test checks that a failed next page is asked for
 * again, still as page 2.
 */
package com.renledex.browser.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponLayoutTest {
    private ApiStandIn api;
    private boolean closed;

    @Before
    public void setUp() throws Exception {
        // The default answer lists two coupons, the count the first test waits for in the adapter.
        api = new ApiStandIn().answer("app/v2/cashcoupon/gameCouponList", "{\"code\":1,\"data\":["
                + "{\"name\":\"Five off\",\"amount\":5,\"btn_style\":1,\"code\":\"C5\",\"number\":\"N1\"},"
                + "{\"name\":\"Ten off\",\"amount\":10,\"btn_style\":3,\"code\":\"C10\",\"number\":\"N2\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /** The coupon panel of the game being played, opened and closed as GameStartPlayNewActivity does. */
    @Test
    public void openingListsTheGamesCouponsAndCloseEmptiesIt() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponLayout layout = new CouponLayout(activity);
        // The layout stays hidden until setGameId has run, so game id 88 is already in place when
        // the panel is shown.
        layout.setVisibility(View.GONE);
        activity.setContentView(layout);
        layout.setGameId(88);
        layout.setCallBack(() -> closed = true);
        layout.setVisibility(View.VISIBLE);

        RecyclerView list = ((PullToRefreshRecyclerView) layout.findViewById(R.id.box7724_layout_coupon_recyclerView)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 2));
        assertEquals(View.GONE, layout.findViewById(R.id.box7724_layout_coupon_no_results_view).getVisibility());
        // The body is form-encoded; page 1 with page_size 10 is the first page of this game's
        // list.
        String sent = api.requestsTo("app/v2/cashcoupon/gameCouponList").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("game_id=88&page=1&page_size=10"));

        layout.findViewById(R.id.box7724_layout_coupon_btn_close).performClick();
        assertTrue(closed);
        // The close button also clears the adapter, so the panel starts from an empty list if it
        // is opened again.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** A next page that fails is asked for again when the user scrolls to the end once more. */
    @Test
    public void aFailedNextPageIsAskedForAgain() throws Exception {
        StringBuilder page = new StringBuilder("{\"code\":1,\"data\":[");
        // Ten coupons match page_size 10, so the list is full and a second page can be expected.
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"name\":\"Off ").append(i)
                    .append("\",\"amount\":5,\"btn_style\":1,\"code\":\"C").append(i).append("\",\"number\":\"N").append(i).append("\"}");
        }
        api.answer("app/v2/cashcoupon/gameCouponList", page.append("]}").toString());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponLayout layout = new CouponLayout(activity);
        layout.setVisibility(View.GONE);
        activity.setContentView(layout);
        layout.setGameId(88);
        layout.setVisibility(View.VISIBLE);
        RecyclerView list = ((PullToRefreshRecyclerView) layout.findViewById(R.id.box7724_layout_coupon_recyclerView)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 10));

        // From here on the server answers with code 0, so the page 2 request made by the next
        // scroll brings no items.
        api.answer("app/v2/cashcoupon/gameCouponList", "{\"code\":0,\"msg\":\"busy\"}");
        // Scrolling far past the content lands on the last item, which triggers the next-page
        // request.
        list.scrollBy(0, 100000);
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/cashcoupon/gameCouponList").size() == 2));
        api.answer("app/v2/cashcoupon/gameCouponList", "{\"code\":1,\"data\":[{\"name\":\"Next\",\"amount\":5,\"btn_style\":1,\"code\":\"C10\",\"number\":\"N10\"}]}");
        // Each pass scrolls up a little and back to the end so that the end is reached afresh.
        // await repeats the pass until a third request has been recorded.
        assertTrue(ApiStandIn.await(() -> {
            list.scrollBy(0, -10);
            list.scrollBy(0, 100000);
            return api.requestsTo("app/v2/cashcoupon/gameCouponList").size() == 3;
        }));
        String retry = api.requestsTo("app/v2/cashcoupon/gameCouponList").get(2).getBody().readUtf8();
        // The retry still asks for page 2, which shows the failed page did not move the page
        // counter forward.
        assertTrue(retry, retry.contains("page=2&"));
    }
}
