/*
 * Exercises EventDetailActivity as ActivityUtil opens it for event 5. The detail reply gives the
 * event and its game, the comment-list reply gives two comments whose avatar loads from a picture
 * path, and the comment reply returns a new comment. The tests check the event and its comment
 * rows, the all-comments screen, the form of a sent comment, and that praising one row leaves the
 * reply target alone. They also check that Enter sends only once. setUp signs in as user 7,
 * tearDown signs out, and openWithItsTwoComments is the shared launch path for the later tests.
 */
package com.renledex.browser.newfram.module.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.BTRankingActivityTest;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The avatar path is answered with a picture taken from BTRankingActivityTest.
        api = new ApiStandIn().answer("img/head/1.png", BTRankingActivityTest.picture(), "image/png");
        // head is a JSON fragment with a leading comma, spliced into each comment so both point at
        // that avatar.
        String head = ",\"user_avatar\":\"" + AppClient.mRetrofit.baseUrl() + "img/head/1.png\"";
        // comment_count is 5, above four, which the all-comments link below relies on.
        api.answer("app/v2/hezi/activityDetail", "{\"code\":1,\"data\":{\"id\":\"5\",\"title\":\"Spring feast\","
                        + "\"start_time\":\"1500000000\",\"end_time\":\"1500086400\",\"click_num\":\"12\",\"descript\":\"<p>x</p>\","
                        + "\"comment_count\":5,\"game\":{\"game_id\":42,\"game_name\":\"Star Farm\",\"wy_dj_flag\":0}}}")
                .answer("app/v2/hezi/commentlist", "{\"code\":1,\"data\":["
                        + "{\"id\":\"801\",\"tid\":\"10\",\"building_num\":\"1\",\"content\":\"fun\",\"username\":\"amy\"" + head + "},"
                        + "{\"id\":\"802\",\"tid\":\"10\",\"building_num\":\"2\",\"content\":\"nice\",\"username\":\"bob\"" + head + "}]}")
                .answer("app/v2/hezi/comment", "{\"code\":1,\"data\":{\"id\":\"900\",\"tid\":\"10\",\"content\":\"great\",\"username\":\"tester\"}}");
        // Leaves user 7 signed in, the uid the sent form is later checked for.
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void showsEventItsCommentsAllCommentsAndSendsAComment() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent comes from ActivityUtil, so its extras match what the detail activity reads.
        ActivityUtil.toEventDetailActivity(caller, 5);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();

        final TextView title = (TextView) activity.findViewById(R.id.img_Title_Text);
        assertTrue(ApiStandIn.await(() -> "Spring feast".equals(title.getText().toString())));
        // The event id reaches the server as the id query parameter.
        assertEquals("5", api.requestsTo("app/v2/hezi/activityDetail").get(0).getRequestUrl().queryParameter("id"));
        assertEquals("Star Farm", ((TextView) activity.findViewById(R.id.game_Name_Text)).getText().toString());
        // the comments show under the event, each row laid out
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // A positive height on the second child shows the rows were laid out, not just attached.
        assertTrue(ApiStandIn.await(() -> comments.getChildCount() == 2 && comments.getChildAt(1).getHeight() > 0));
        assertTrue(comments.isShown());

        // more than four: the link opens all comments, where both rows are laid out in the list, the first, with its
        // writer's head loaded, shorter than the list
        activity.findViewById(R.id.comment_more_Text).performClick();
        // The click on comment_more_Text starts CommentMoreActivity, whose intent is taken from
        // the detail activity's shadow.
        Intent more = shadowOf(activity).getNextStartedActivity();
        CommentMoreActivity all = Robolectric.buildActivity(CommentMoreActivity.class, more).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) all.findViewById(R.id.ptrrv)).getRecyclerView();
        // Satisfied once the first row's round image shows the loaded avatar, as judged by
        // BTRankingActivityTest.showsLoadedPicture.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() > 0
                && BTRankingActivityTest.showsLoadedPicture(list.getChildAt(0).findViewById(R.id.round_Img))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the heads are laid out
        // Exactly two rows, with the second measured and the first shorter than the list.
        assertTrue(list.getChildCount() == 2 && list.getChildAt(1).getHeight() > 0 && list.getChildAt(0).getHeight() < list.getHeight());
        assertEquals("nice", ((TextView) list.getChildAt(1).findViewById(R.id.content_text)).getText().toString());

        ((EditText) activity.findViewById(R.id.edit_text)).setText("great");
        activity.findViewById(R.id.send_btn).performClick();
        // Three items means the returned comment was added to the two already shown.
        assertTrue(ApiStandIn.await(() -> comments.getAdapter().getItemCount() == 3));
        String form = api.requestsTo("app/v2/hezi/comment").get(0).getBody().readUtf8();
        // gid is the event id, tid the comments' tid, uid the signed-in user, and content the
        // typed text.
        assertTrue(form, form.contains("gid=5") && form.contains("tid=10") && form.contains("uid=7") && form.contains("content=great"));
    }

    @Test
    public void replyAfterPraisingAnotherRowGoesToTheRepliedComment() throws Exception {
        // Answers the praise with a count of 1 for bob's comment 802.
        api.answer("app/v2/hezi/ding", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"comment_id\":\"802\",\"ding\":1,\"ding_status\":1}}");
        EventDetailActivity activity = openWithItsTwoComments();
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recyclerView);

        // reply to amy's comment, praise bob's on the way, then send the reply
        comments.getChildAt(0).performClick();
        comments.getChildAt(1).findViewById(R.id.praise_text).performClick();
        // The praise text shows the count returned by ding with a leading space.
        assertTrue(ApiStandIn.await(() -> " 1".equals(((TextView) comments.getChildAt(1).findViewById(R.id.praise_text)).getText().toString())));
        ((EditText) activity.findViewById(R.id.edit_text)).setText("great");
        activity.findViewById(R.id.send_btn).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/comment").size() == 1));
        // The reply appears at position 0 and bob's comment stays at 1, so praising his row did
        // not change the reply target.
        assertTrue(ApiStandIn.await(() -> "great".equals(((TextView) comments.getChildAt(0).findViewById(R.id.content_text)).getText().toString())));
        assertEquals("nice", ((TextView) comments.getChildAt(1).findViewById(R.id.content_text)).getText().toString());
    }

    @Test
    public void enterKeySendsTheCommentOnce() throws Exception {
        EventDetailActivity activity = openWithItsTwoComments();
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recyclerView);

        EditText edit = (EditText) activity.findViewById(R.id.edit_text);
        edit.setText("great");
        // Both the down and the up events are dispatched, so a handler that sent on each action
        // would send twice.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertTrue(ApiStandIn.await(() -> comments.getAdapter().getItemCount() >= 3));
        Thread.sleep(300); // a second send, if any, has reached the stand-in
        // Idling the main looper delivers any second reply that arrived during the sleep before
        // counting.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one comment request and three rows show that Enter sent once.
        assertEquals(1, api.requestsTo("app/v2/hezi/comment").size());
        assertEquals(3, comments.getAdapter().getItemCount());
    }

    /** Opens event 5 as the app does and waits for its title and its two comments. */
    private static EventDetailActivity openWithItsTwoComments() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toEventDetailActivity(caller, 5);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        EventDetailActivity activity = Robolectric.buildActivity(EventDetailActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.img_Title_Text);
        final RecyclerView comments = (RecyclerView) activity.findViewById(R.id.recyclerView);
        // Both the title and the two comment rows are awaited, so callers start from a fully
        // loaded screen.
        assertTrue(ApiStandIn.await(() -> "Spring feast".equals(title.getText().toString()) && comments.getChildCount() == 2));
        return activity;
    }
}
