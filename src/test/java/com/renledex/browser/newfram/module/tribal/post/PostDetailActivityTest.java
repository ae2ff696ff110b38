/*
 * Checks the post screen, which is opened with int extras groupId and postId. The first test loads
 * the post detail and its comments, then sends a text comment. The second opens a comment's
 * picture in the picture browser at that picture. The third shows that a link without a post id
 * closes the screen, and the fourth shows that a failed reply is reported by a toast. setUp
 * registers answers for detail, comment list, report types and text comment, but none for the
 * reply path, which the last test depends on.
 */
package com.renledex.browser.newfram.module.tribal.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PostDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // fake_fav 7 is the value the favourite label is expected to show.
        api = new ApiStandIn()
                .answer("app/v2/post/postdetail", "{\"code\":1,\"data\":{\"fake_fav\":7,\"is_report\":\"1\",\"is_fav\":\"0\","
                        + "\"is_del\":\"0\",\"comment_sum\":\"1\",\"posttime\":\"1600000000\",\"nickname\":\"ann\",\"fake_click\":\"25\","
                        + "\"content_url\":\"post/41\",\"group_name\":\"Dragon Tribe\",\"is_top\":\"\",\"post_title\":\"Boss guide\",\"tag\":[]}}")
                .answer("app/v2/post/postcommentlist", "{\"code\":1,\"data\":{\"sum_page\":1,\"list\":[{\"comment_id\":\"300\","
                        + "\"member_id\":\"8\",\"nickname\":\"bob\",\"content\":\"Nice one\",\"createtime\":\"1600000100\",\"reply\":[],"
                        + "\"image\":[\"http://img.test/c1.jpg\",\"http://img.test/c2.jpg\"]}]}}")
                .answer("app/v2/post/reporttype", "{\"code\":1,\"data\":[{\"type_id\":\"1\",\"type_name\":\"Spam\"}]}")
                .answer("app/v2/post/postcommenttext", "{\"code\":1,\"data\":{\"comment_id\":\"301\",\"member_id\":\"9\","
                        + "\"nickname\":\"me\",\"content\":\"Thanks\",\"createtime\":\"1600000200\",\"content_check\":\"0\",\"resultmsg\":\"Comment posted\"}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsPostAndCommentsThenSendsAComment() throws Exception {
        // as the group screen's pinned list opens a post
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("groupId", 5).putExtra("postId", 41);
        final PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();

        final TextView title = activity.findViewById(R.id.title_name_tv);
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // The title bar shows group_name rather than the post title. Three adapter items with only
        // one comment means two items come before the comments.
        assertTrue(ApiStandIn.await(() -> "Dragon Tribe".equals(title.getText().toString())
                && list.getAdapter().getItemCount() == 3));
        // The favourite label shows fake_fav, which is 7.
        assertEquals("7", ((TextView) activity.findViewById(R.id.comment_postfav_tv)).getText().toString());
        // The postId extra is sent as post_id=41.
        assertTrue(api.requestsTo("app/v2/post/postdetail").get(0).getBody().readUtf8().contains("post_id=41"));

        EditText edit = activity.findViewById(R.id.comment_sub_edit);
        edit.setText("Thanks");
        activity.findViewById(R.id.comment_sub_send_btn).performClick();
        // After the send, one comment plus the new one plus the two leading items gives four
        // items.
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 4));
        assertTrue(api.requestsTo("app/v2/post/postcommenttext").get(0).getBody().readUtf8()
                .startsWith("group_id=5&post_id=41&content=Thanks"));
        assertEquals("Comment posted", ShadowToast.getTextOfLatestToast());
        // The input field is emptied after a successful send.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void aCommentsPictureOpensInTheViewer() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("groupId", 5).putExtra("postId", 41);
        final PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 3));
        // Position 2 is the one comment, after the two leading items. Scrolling to it makes sure
        // its view holder gets bound.
        list.scrollToPosition(2);
        assertTrue(ApiStandIn.await(() -> list.findViewHolderForAdapterPosition(2) != null
                && ((RecyclerView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_recycler_view)).getChildCount() == 2));
        RecyclerView pictures = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.img_recycler_view);
        // Taps the second picture, at index 1.
        pictures.getChildAt(1).performClick();

        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), viewer.getComponent().getClassName());
        PicBrowserActivity browser = Robolectric.buildActivity(PicBrowserActivity.class, viewer).setup().get();
        ConvenientBanner banner = browser.findViewById(R.id.convenientBanner);
        // The browser receives both addresses and opens at the tapped index, 1.
        assertEquals(2, banner.getViewPager().getAdapter().getCount());
        assertEquals(1, banner.getCurrentItem());
    }

    @Test
    public void aLinkWithoutThePostIdClosesTheScreen() throws Exception {
        // The link carries group_id but no post_id.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://post_detail?group_id=5"));
        PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, link).setup().get();
        // Without a post id, the screen is already finishing by the end of setup.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aReplyThatTheServerFailsIsReported() throws Exception {
        // Signs in as uid 9 before the screen is built, so the screen starts with a signed-in
        // user.
        ApiStandIn.signIn("9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("groupId", 5).putExtra("postId", 41);
        final PostDetailActivity activity = Robolectric.buildActivity(PostDetailActivity.class, intent).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 3));
        list.scrollToPosition(2);
        assertTrue(ApiStandIn.await(() -> list.findViewHolderForAdapterPosition(2) != null));
        // tapping bob's comment starts a reply to it; the server has no answer for the reply
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        ((EditText) activity.findViewById(R.id.comment_sub_edit)).setText("Agreed");
        activity.findViewById(R.id.comment_sub_send_btn).performClick();
        // The reply goes to the postcomment path, which has no registered answer, and exactly one
        // request is recorded.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/post/postcomment").size() == 1));
        // The toast is awaited because it appears only after the failed request returns, not at
        // the click.
        assertTrue(ApiStandIn.await(() -> "网络问题".equals(ShadowToast.getTextOfLatestToast())));
    }
}
