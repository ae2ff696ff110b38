/*
 * Exercises the points shop screen. On start it fetches the user's points and the goods grouped by
 * type, then shows the points figure and lists only groups that have goods. Tapping a good opens a
 * detail screen with that good. setUp registers a points reply of 300 and two groups, one of them
 * empty, and sets the uid and nickname in the login data. A further test adds GoodsFragment by
 * hand to check the paged goods grid's pull-to-refresh, which needs its own pointsgoods reply.
 */
package com.renledex.browser.newfram.module.main.user.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.request.RScoreGoods;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MermberScoreActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Group 3 has no goods and group 2 has one, so the list should end up with a single group
        // header and a single good.
        api = new ApiStandIn()
                .answer("app/v2/my/mypoints", "{\"code\":1,\"data\":{\"points\":300}}")
                .answer("app/v47001/hezi/TypeAndGoods", "{\"code\":1,\"data\":["
                        + "{\"id\":3,\"type_name\":\"Sold out\",\"goods\":[]},"
                        + "{\"id\":2,\"type_name\":\"Game items\",\"goods\":[{\"id\":11,\"img\":\"\",\"title\":\"Skin\","
                        + "\"points\":100,\"price\":6,\"get_count\":4,\"content\":\"A skin\",\"is_express\":0}]}]}");
        Game7724Application.app.getLoginData().setUid("7").setNickName("Tester");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsPointsAndGoodsAndOpensAGood() throws Exception {
        // Rows are found by id on the whole activity, so findViewById returns the first match;
        // with one group and one good that match is the only one.
        final MermberScoreActivity activity = Robolectric.buildActivity(MermberScoreActivity.class).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the lists lay out their rows
            // A non-null name view means the goods rows have been laid out.
            return activity.findViewById(R.id.box7724_item_score_shop_score_goods_tview_name) != null;
        }));
        // The points come from a separate request, so they are waited for on their own.
        assertTrue(ApiStandIn.await(() -> "300".equals(((TextView) activity.findViewById(
                R.id.box7724_item_score_shop_top_tview_score_num)).getText().toString())));
        // the empty group is left out
        assertEquals("Game items", ((TextView) activity.findViewById(
                R.id.box7724_item_score_shop_goods_group_tview_group_name)).getText().toString());
        TextView name = (TextView) activity.findViewById(R.id.box7724_item_score_shop_score_goods_tview_name);
        assertEquals("Skin", name.getText().toString());

        ((android.view.View) name.getParent()).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoreGoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The good reaches the detail screen as a Parcelable under KEY_DATA.
        RScoreGoods.GroupData.GoodsData good = detail.getParcelableExtra(ScoreGoodDetailActivity.KEY_DATA);
        assertEquals(11, good.getId());
        // The good's JSON carries no type, yet it reads back as 2, the id of the group it was
        // listed under.
        assertEquals(2, good.getType());
    }

    @Test
    public void shopWithNothingToExchangeSaysSo() throws Exception {
        // Only the empty group remains, so the shop has nothing to list.
        api.answer("app/v47001/hezi/TypeAndGoods", "{\"code\":1,\"data\":[{\"id\":3,\"type_name\":\"Sold out\",\"goods\":[]}]}");
        final MermberScoreActivity activity = Robolectric.buildActivity(MermberScoreActivity.class).setup().get();
        // Waits for the request and for the no-results view to exist before checking that it is
        // shown.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/TypeAndGoods").size() == 1
                && activity.findViewById(R.id.box7724_item_score_shop_data_none_no_results_view) != null));
        // Running the main looper's pending work lets the view finish showing before isShown is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        View none = activity.findViewById(R.id.box7724_item_score_shop_data_none_no_results_view);
        assertTrue(none.isShown());
        assertEquals("没有数据", ((TextView) none.findViewById(R.id.com_no_results_text)).getText().toString());
    }

    /** Pulling the goods grid down loads page 1 again in place of the rows shown, and ends the pull. */
    @Test
    public void goodsGridPullReloadsTheFirstPage() throws Exception {
        // In this reply the numbers are strings and the stock is called surplus, a different shape
        // from the goods in TypeAndGoods.
        api.answer("app/v2/my/pointsgoods", "{\"code\":1,\"data\":[{\"id\":\"11\",\"type\":\"2\",\"title\":\"Skin\","
                + "\"img\":\"\",\"points\":\"100\",\"surplus\":\"4\"}]}");
        MermberScoreActivity activity = Robolectric.buildActivity(MermberScoreActivity.class).setup().get();
        // GoodsFragment is added over the activity's content so its grid loads by itself;
        // commitNow makes its view available at once.
        GoodsFragment goods = new GoodsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, goods).commitNow();
        final PullToRefreshRecyclerView grid = goods.getView().findViewById(R.id.pull_recycler_view);
        // The first load shows the one good from the reply.
        assertTrue(ApiStandIn.await(() -> grid.getRecyclerView().getAdapter().getItemCount() == 1));

        // Puts the grid into the refreshing state that a pull gesture would leave it in.
        grid.setRefreshing(true);
        // The listener is read from the field mListener by reflection so the test can call the
        // refresh callback as the pull would.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(grid, "mListener").onRefresh();
        // Refreshing ends once the reload's reply is handled.
        assertTrue(ApiStandIn.await(() -> !grid.isRefreshing()));
        // Still one row: page 1 replaces the shown rows instead of being appended, which would
        // give 2.
        assertEquals(1, grid.getRecyclerView().getAdapter().getItemCount());
        // The second request (index 1) is the reload, and it again asks for page 1.
        assertTrue(api.requestsTo("app/v2/my/pointsgoods").get(1).getBody().readUtf8().contains("&page=1&"));
    }
}
