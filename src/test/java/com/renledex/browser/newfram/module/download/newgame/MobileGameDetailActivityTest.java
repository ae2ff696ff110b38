/*
 * Covers MobileGameDetailActivity opened through its m7724 deep link. setUp answers the game
 * detail with two screenshots and the collect status, and each test checks what the screen
 * requests and shows. The link's id drives the screen: with it the detail request carries game_id,
 * and without it the activity finishes without requesting anything. Later tests replace the detail
 * answer or add comment-list and comment answers before launching, and sign in through ApiStandIn.
 * tearDown marks the shared login data signed out again.
 */
package com.renledex.browser.newfram.module.download.newgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.download.newgame.newgamedetail.MobileGameCommentFragment;
import com.renledex.browser.newfram.base.retrofit.AppClient;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MobileGameDetailActivityTest {
    /**
     * Built with its answers in setUp; tests call answer again to replace or add replies before
     * the activity starts.
     */
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The screenshot URLs are built on AppClient's Retrofit base URL, so the image loads reach
        // the two answered picture paths below.
        api = new ApiStandIn()
                .answer("app/v2/appgame/gamedetail", "{\"code\":1,\"data\":{\"game_name\":\"Moon Mine\",\"game_size\":\"12\","
                        + "\"star\":\"4.5\",\"have_gift\":\"0\",\"group_sum\":\"0\",\"download_num\":\"300\",\"short_desc\":\"dig\","
                        + "\"game_desc\":\"<p>dig</p>\",\"game_content\":\"<p>ore</p>\","
                        + "\"download_url\":\"http://dl/moon.apk\",\"tag\":[],\"screen\":1,\"game_image\":[\""
                        + AppClient.mRetrofit.baseUrl() + "img/shot/43-1.png\",\"" + AppClient.mRetrofit.baseUrl() + "img/shot/43-2.png\"],"
                        + "\"relevant_game\":[]}}")
                .answerPicture("img/shot/43-1.png", 9, 16).answerPicture("img/shot/43-2.png", 9, 16)
                .answer("app/v2/appgame/gamecollectstatus", "{\"code\":1}");
        // Storage access is granted before any activity starts, as in the download test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes the ApiStandIn.signIn some tests perform, so login state set on the shared
        // application object does not carry into the next test.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void linkWithIdShowsTheMobileGame() throws Exception {
        // The game id comes only from the link's id query parameter; no extra is set.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://launch/mobilegamedetail?id=43"));
        // Resolving through the package manager shows that the manifest's intent filter maps this
        // link to MobileGameDetailActivity.
        assertEquals(MobileGameDetailActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MobileGameDetailActivity activity = Robolectric.buildActivity(MobileGameDetailActivity.class, link).setup().get();

        final TextView name = (TextView) activity.findViewById(R.id.name_text);
        assertTrue(ApiStandIn.await(() -> "Moon Mine".equals(name.getText().toString())));
        // The id from the link reaches the server in the request body, not in the URL.
        assertTrue(api.requestsTo("app/v2/appgame/gamedetail").get(0).getBody().readUtf8().contains("game_id=43"));
        // The download count is shown with a suffix appended to the answered value 300.
        assertEquals("300次下载", ((TextView) activity.findViewById(R.id.download_sum_text)).getText().toString());

        // its screenshots (landscape, as screen 1 says) show in their strip at their size, the description under it
        final RecyclerView content = activity.findViewById(R.id.img_content_view);
        // The strip is the first child of img_content_view and holds its own RecyclerView; the
        // wait ends once the first screenshot's ImageView has a drawable.
        assertTrue(ApiStandIn.await(() -> {
            RecyclerView shots = content.getChildCount() > 0 ? content.getChildAt(0).findViewById(R.id.recyclerView) : null;
            return shots != null && shots.getChildCount() > 0 && ((ImageView) shots.getChildAt(0).findViewById(R.id.img)).getDrawable() != null;
        }));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the screenshots are laid out
        View strip = content.getChildAt(0);
        // The strip must be measured, end above the content list's bottom, and leave at least one
        // more child after it for the description.
        assertTrue(strip.getHeight() > 0 && strip.getBottom() < content.getHeight() && content.getChildCount() > 1);
    }

    @Test
    public void linkWithoutIdClosesTheScreen() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://launch/mobilegamedetail"));
        // With no id, the activity is already finishing when setup returns.
        MobileGameDetailActivity activity = Robolectric.buildActivity(MobileGameDetailActivity.class, link).setup().get();
        assertTrue(activity.isFinishing());
        // No detail request was recorded, so the screen closed before asking for anything.
        assertTrue(api.requestsTo("app/v2/appgame/gamedetail").isEmpty());
    }

    @Test
    public void commentFragmentFactoryLoadsTheGameItIsGiven() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://launch/mobilegamedetail?id=43"));
        MobileGameDetailActivity activity = Robolectric.buildActivity(MobileGameDetailActivity.class, link).setup().get();
        // commitNow adds the fragment at once over the content view, so its load has begun before
        // the wait.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MobileGameCommentFragment.newInstance(44)).commitNow();
        // The factory's 44 differs from the link's 43, so a match shows the fragment loads its own
        // argument; each body is read from a clone so repeated passes still find it unconsumed.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/appgame/gamedetail").stream()
                .anyMatch(r -> r.getBody().clone().readUtf8().contains("game_id=44"))));
    }

    @Test
    public void sentReplyClearsTheInputAndReloadsTheComments() throws Exception {
        // Replaces setUp's detail with one that has comment_sum 1 and no screenshots, and adds
        // comment-list and comment answers, so the detail tab gains a comment section.
        api.answer("app/v2/appgame/gamedetail", "{\"code\":1,\"data\":{\"game_name\":\"Moon Mine\",\"game_size\":\"12\","
                        + "\"star\":\"4.5\",\"have_gift\":\"0\",\"group_sum\":\"0\",\"comment_sum\":1,\"download_num\":\"300\","
                        + "\"short_desc\":\"dig\",\"game_desc\":\"<p>dig</p>\",\"game_content\":\"<p>ore</p>\",\"download_url\":\"http://dl/moon.apk\",\"tag\":[],"
                        + "\"game_image\":[],\"relevant_game\":[]}}")
                .answer("app/v2/hezi/commentlist", "{\"code\":1,\"data\":[{\"id\":\"801\",\"tid\":\"4\",\"content\":\"fun\",\"username\":\"amy\"}]}")
                .answer("app/v2/hezi/comment", "{\"code\":1,\"msg\":\"评论成功\",\"data\":{\"id\":\"801\",\"tid\":\"4\",\"content\":\"fun\"}}");
        // Signs in as user 7 so that sending a reply is allowed to reach the server.
        ApiStandIn.signIn("7");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://launch/mobilegamedetail?id=43"));
        MobileGameDetailActivity activity = Robolectric.buildActivity(MobileGameDetailActivity.class, link).setup().get();

        // reply to amy's comment in the detail tab (made once the game's reply is in) and send it
        assertTrue(ApiStandIn.await(() -> {
            RecyclerView shown = activity.findViewById(R.id.img_content_view);
            // The content list is looked up again on each pass because it exists only once the tab
            // is built; five items is its size after the game reply is in.
            return shown != null && shown.getAdapter().getItemCount() == 5;
        }));
        final RecyclerView content = activity.findViewById(R.id.img_content_view);
        // Scrolling to position 2 makes the adapter bind that row, which
        // findViewHolderForAdapterPosition needs before it can return it.
        content.scrollToPosition(2);
        assertTrue(ApiStandIn.await(() -> {
            RecyclerView.ViewHolder row = content.findViewHolderForAdapterPosition(2);
            return row != null && ((RecyclerView) row.itemView.findViewById(R.id.recyclerView)).getChildCount() == 1;
        }));
        ((RecyclerView) content.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        EditText edit = activity.findViewById(R.id.edit_text_game);
        edit.setText("great");
        activity.findViewById(R.id.send_btn_game).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/comment").size() == 1));
        // pid=801 is the id of the comment that was clicked, proving the message was sent as a
        // reply.
        assertTrue(api.requestsTo("app/v2/hezi/comment").get(0).getBody().readUtf8().contains("pid=801"));

        // the reply went through: the input is emptied and the comments load again
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/commentlist").stream()
                .filter(r -> "3".equals(r.getRequestUrl().queryParameter("page_size"))).count() == 2));
        // Checked only after the reload has been seen, since both follow the successful comment
        // reply.
        assertEquals("", edit.getText().toString());
    }

    @Test
    public void commentSentFromTheCommentTabClearsTheInput() throws Exception {
        // Only the comment answers are added; the detail still comes from setUp.
        api.answer("app/v2/hezi/commentlist", "{\"code\":1,\"data\":[{\"id\":\"801\",\"tid\":\"4\",\"content\":\"fun\",\"username\":\"amy\"}]}")
                .answer("app/v2/hezi/comment", "{\"code\":1,\"msg\":\"评论成功\",\"data\":{\"id\":\"900\",\"tid\":\"4\",\"content\":\"great\"}}");
        ApiStandIn.signIn("7");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://launch/mobilegamedetail?id=43"));
        MobileGameDetailActivity activity = Robolectric.buildActivity(MobileGameDetailActivity.class, link).setup().get();
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/hezi/commentlist").isEmpty()));

        // The comment tab has its own input and send button, suffixed _1, separate from the detail
        // tab's.
        final EditText edit = activity.findViewById(R.id.edit_text_game_1);
        edit.setText("great");
        activity.findViewById(R.id.send_btn_game_1).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/hezi/comment").size() == 1));
        // Awaited rather than read at once, because the input is cleared only after the
        // asynchronous comment reply.
        assertTrue(ApiStandIn.await(() -> edit.getText().length() == 0));
    }
}
