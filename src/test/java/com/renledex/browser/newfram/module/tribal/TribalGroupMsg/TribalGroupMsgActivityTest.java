/*
 * Checks the reply-message screen under Robolectric. setUp signs a user in and registers JSON
 * answers for the message-list and delete paths before any activity is built. The activity then
 * loads one reply. A tap on that reply starts the post screen with the ids from the reply. A long
 * press followed by confirmation sends a delete request and loads the list again. tearDown signs
 * out and shuts the server.
 */
package com.renledex.browser.newfram.module.tribal.TribalGroupMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TribalGroupMsgActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The delete body checked at the end must begin with uid=7, so the uid set here and that
        // expectation have to agree.
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        api = new ApiStandIn()
                .answer("app/v2/post/playermessage", "{\"code\":1,\"data\":[{\"id\":\"900\",\"nickname\":\"bob\",\"content\":\"Nice guide\","
                        + "\"createtime\":\"1600000100\",\"post_title\":\"Boss guide\",\"group_id\":\"5\",\"post_id\":\"41\"}]}")
                .answer("app/v2/my/delmymsg", "{\"code\":1,\"data\":{\"status\":\"1\"}}");
    }

    @After
    public void tearDown() throws Exception {
        // Sign out again so the login status set in setUp does not carry into the next test.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void listsRepliesOpensThePostAndDeletesAMessage() throws Exception {
        final TribalGroupMsgActivity activity = Robolectric.buildActivity(TribalGroupMsgActivity.class).setup().get();
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // await polls until the single reply from the answer is laid out; if it never is, await
        // returns false and the assertion fails.
        assertTrue(ApiStandIn.await(() -> list.getChildCount() == 1));
        assertEquals("Nice guide", ((TextView) list.getChildAt(0).findViewById(R.id.content_text)).getText().toString());

        list.getChildAt(0).performClick();
        Intent post = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostDetailActivity.class.getName(), post.getComponent().getClassName());
        // post_id "41" and group_id "5" arrive as JSON strings but are read here as int extras, so
        // the screen has to convert them; an extra stored as a String would make getIntExtra
        // return the default 0.
        assertEquals(41, post.getIntExtra("postId", 0));
        assertEquals(5, post.getIntExtra("groupId", 0));

        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirmation_btn).performClick();
        // A second request to the list path shows the list was loaded again after the delete.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/post/playermessage").size() == 2));
        // The form body starts with the user, then the message id 900 from the list, then type=4.
        assertTrue(api.requestsTo("app/v2/my/delmymsg").get(0).getBody().readUtf8().startsWith("uid=7&id=900&type=4"));
    }
}
