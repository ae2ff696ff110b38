/*
 * Opens SpecialTopicDetailActivity for topic 9 and checks that it requests that topic, shows its
 * title and its one game, loads both pictures, and opens the game's detail when the game's row is
 * tapped. setUp registers the two PNG answers and the topic JSON, whose picture URLs point back at
 * those PNG paths; tearDown shuts the answers down.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.activity.BTRankingActivityTest;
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
public class SpecialTopicDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The bytes from BTRankingActivityTest.picture() serve both image paths, answered with the
        // image/png type.
        api = new ApiStandIn().answer("img/topic/9.png", BTRankingActivityTest.picture(), "image/png")
                .answer("img/logo/31.png", BTRankingActivityTest.picture(), "image/png");
        // Builds absolute picture URLs on the Retrofit client's base URL, so the topic's img and
        // the game's game_icon resolve to the img/ answers registered just above.
        String pictures = AppClient.mRetrofit.baseUrl() + "img/";
        api.answer("app/v2/mobilegame/specialtopicdetail", "{\"code\":1,\"data\":{\"title\":\"Puzzle week\","
                + "\"desc\":\"Games for thinkers\",\"img\":\"" + pictures + "topic/9.png\",\"game\":[{\"game_id\":31,\"game_name\":\"Chess\","
                + "\"short_desc\":\"Classic\",\"type_name\":\"Board\",\"wy_dj_flag\":1,\"game_icon\":\"" + pictures + "logo/31.png\"}]}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsTheTopicAndOpensItsGame() throws Exception {
        // as the home banner (type 5) opens it
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SpecialTopicDetailActivity.class).putExtra("id", 9);
        final SpecialTopicDetailActivity activity = Robolectric.buildActivity(SpecialTopicDetailActivity.class, start).setup().get();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            // name_text exists only once the topic answer has been bound into the list's game row.
            return activity.findViewById(R.id.name_text) != null;
        }));
        assertTrue(api.requestsTo("app/v2/mobilegame/specialtopicdetail").get(0).getBody().readUtf8().startsWith("id=9"));
        assertEquals("Puzzle week", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        TextView game = (TextView) activity.findViewById(R.id.name_text);
        assertEquals("Chess", game.getText().toString());

        // once the topic's picture and the game's logo have loaded, the game's row shows under the topic, shorter than the list
        RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.recyclerView)).getRecyclerView();
        // Both the header picture and the row's icon must show a loaded picture as
        // showsLoadedPicture judges it; icon_img is null-checked first because the row may not be
        // bound yet.
        assertTrue(ApiStandIn.await(() -> BTRankingActivityTest.showsLoadedPicture(activity.findViewById(R.id.img_bg))
                && activity.findViewById(R.id.icon_img) != null && BTRankingActivityTest.showsLoadedPicture(activity.findViewById(R.id.icon_img))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the pictures are laid out
        // Position 1 is the game's row, under the topic; a top inside the list and a height below
        // the list's own show the row is on screen and not stretched to fill the list.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
        assertTrue(row != null && row.itemView.getTop() < list.getHeight() && row.itemView.getHeight() < list.getHeight());
        row.itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renledex.browser.newfram.module.game.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("gameId", 0));
    }
}
