/*
 * Covers the new group detail screen, which loads its header from groupdetail, one tab per entry
 * from block, pinned posts from grouptoppost, and each tab's post list from grouppost. The first
 * test starts it through ActivityUtil the way a link does. It waits for header, tabs and pinned
 * rows, then checks the first tab's list, which requests the first block's posts, lays out rows by
 * image count, and opens a post or the intro screen. The second test answers an empty block list
 * so the pager has no pages. It then fires the swipe layout's refresh listener, which must reload
 * the header and stop the spinner. The last test builds the other detail adapter directly to check
 * that its second row nests the post list.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.newdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.TribalGrouppostListModel;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailNew2Adapter;
import com.renledex.browser.newfram.module.tribal.TribalGroupDetaile.TribalGroupIntroActivity;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TribalGroupDetailNewActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The first post has one image and the second a video_url with no images; the row checks
        // below rely on that difference.
        api = new ApiStandIn()
                .answer("app/v2/group/groupdetail", "{\"code\":1,\"data\":{\"is_member\":\"0\",\"status\":\"1\","
                        + "\"group_name\":\"Dragon Tribe\",\"member_sum\":\"12\",\"post_sum\":\"34\",\"group_id\":5}}")
                .answer("app/v2/group/block", "{\"code\":1,\"data\":[{\"id\":7,\"value\":\"All\"},{\"id\":8,\"value\":\"Guides\"}]}")
                .answer("app/v2/post/grouptoppost", "{\"code\":1,\"data\":[{\"post_title\":\"Read me first\",\"post_id\":\"90\"}]}")
                .answer("app/v2/post/reporttype", "{\"code\":1,\"data\":[{\"type_id\":\"1\",\"type_name\":\"Spam\"}]}")
                .answer("app/v2/post/grouppost", "{\"code\":1,\"data\":[{\"post_id\":\"41\",\"group_id\":5,"
                        + "\"post_title\":\"Boss guide\",\"post_des\":\"\",\"comment_sum\":\"3\",\"is_fav\":\"0\",\"is_report\":\"1\","
                        + "\"is_del\":\"0\",\"is_top\":\"0\",\"nickname\":\"ann\",\"posttime\":\"1600000000\",\"fake_click\":\"25\","
                        + "\"tag\":[],\"post_img\":[\"http://img.test/p.jpg\"]},{\"post_id\":\"42\",\"group_id\":5,"
                        + "\"post_title\":\"Boss fight video\",\"post_des\":\"\",\"comment_sum\":\"0\",\"is_fav\":\"0\",\"is_report\":\"1\","
                        + "\"is_del\":\"0\",\"is_top\":\"0\",\"nickname\":\"bo\",\"posttime\":\"1600000000\",\"fake_click\":\"9\","
                        + "\"tag\":[],\"post_img\":[],\"video_url\":\"http://img.test/v.mp4\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the host's screen (AppStart)
    public void opensGroupFromItsLinkAndThenAPostAndTheIntro() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The helper starts the screen from the application; the recorded intent is then used to
        // build the activity, so the extras it sets are the ones under test.
        ActivityUtil.toTribeDetailActivity(app, 5, "Dragon Tribe");
        final TribalGroupDetailNewActivity activity = Robolectric.buildActivity(TribalGroupDetailNewActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();

        final TextView name = activity.findViewById(R.id.name_text);
        final TabLayout tabs = activity.findViewById(R.id.tabLayout);
        final RecyclerView pinned = activity.findViewById(R.id.top_ll_content_box);
        assertTrue(ApiStandIn.await(() -> "Dragon Tribe".equals(name.getText().toString())
                && tabs.getTabCount() == 2 && pinned.getAdapter().getItemCount() == 1));
        assertTrue(((TextView) activity.findViewById(R.id.focus_text)).getText().toString().contains("12"));
        // The reply has is_member "0", and for that case btn_text is expected to be visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_text).getVisibility());
        assertTrue(api.requestsTo("app/v2/group/groupdetail").get(0).getBody().readUtf8().contains("group_id=5"));

        // the first block's page lists the group's posts; a tap opens the post
        assertTrue(ApiStandIn.await(() -> {
            PullToRefreshRecyclerView page = activity.findViewById(R.id.recyclerView);
            return page != null && page.getRecyclerView().getChildCount() > 0;
        }));
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/post/grouppost").stream()
                .anyMatch(r -> r.getBody().clone().readUtf8().contains("block=7&group_id=5"))));
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // the list takes the page's room below the tabs; a post, as wide as the list, shows the picture slot of its count
        // and a video post none
        View row = list.getChildAt(0);
        // One image in post_img shows only the single-image slot; the two- and three-image slots
        // stay hidden.
        assertTrue(row.findViewById(R.id.Image_one).isShown());
        assertFalse(row.findViewById(R.id.Image_two_one).isShown() || row.findViewById(R.id.Image_three_one).isShown());
        // A row shorter than the list and as wide as it shows the list got the page's room and the
        // row was not stretched.
        assertTrue(row.getHeight() < list.getHeight() && row.getWidth() == list.getWidth());
        View video = list.getChildAt(1);
        // The video post has an empty post_img, so none of the picture slots show.
        assertFalse(video.findViewById(R.id.Image_one).isShown() || video.findViewById(R.id.Image_two_one).isShown()
                || video.findViewById(R.id.Image_three_one).isShown());
        assertTrue(row.findViewById(R.id.item).getHeight() > 0);
        row.findViewById(R.id.item).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // post_id arrives as the string "41" but is passed on as an int extra.
        assertEquals(41, post.getIntExtra("postId", 0));
        assertEquals(5, post.getIntExtra("groupId", 0));

        activity.findViewById(R.id.logo_img).performClick();
        Intent intro = shadowOf(activity).getNextStartedActivity();
        assertEquals(TribalGroupIntroActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals(5, intro.getIntExtra("group_id", 0));
    }

    @Test
    public void pullToRefreshAGroupWithoutBlocksReloadsItsHeader() throws Exception {
        api.answer("app/v2/group/block", "{\"code\":1,\"data\":[]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TribalGroupDetailNewActivity.class)
                .putExtra(TribalGroupDetailNewActivity.ID_KEY, 5);
        final TribalGroupDetailNewActivity activity = Robolectric.buildActivity(TribalGroupDetailNewActivity.class, intent).setup().get();
        final ViewPager pager = activity.findViewById(R.id.viewPager);
        // An empty block list gives the pager an adapter with no pages, which is the state the
        // refresh is tested from.
        assertTrue(ApiStandIn.await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 0));

        // the user pulls the header down: the layout calls the screen's refresh listener
        final SwipeRefreshLayout swipe = activity.findViewById(R.id.swipelayout);
        swipe.setRefreshing(true);
        // setRefreshing(true) only shows the spinner and does not notify the listener, so the
        // listener is read from the layout's private field and called directly.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // Two groupdetail requests are the load at creation plus the one from the refresh;
        // isRefreshing false shows the screen ended the spinner after it.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/group/groupdetail").size() == 2 && !swipe.isRefreshing()));
    }

    /** The second row of the other detail list is the post section, holding the group's posts. */
    @Test
    public void otherDetailListHoldsThePostsInItsSecondRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TribalGroupDetailNew2Adapter adapter = new TribalGroupDetailNew2Adapter(app, "5");
        adapter.setGroupPostListData(Collections.singletonList(new TribalGrouppostListModel.DataBean()));
        // The view type for position 1 is asked from the adapter, so the holder created is the
        // post section's type.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(app), adapter.getItemViewType(1));
        adapter.onBindViewHolder(row, 1);
        // The single DataBean passed in becomes the one item of the nested post list.
        assertEquals(1, ((RecyclerView) row.itemView.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
