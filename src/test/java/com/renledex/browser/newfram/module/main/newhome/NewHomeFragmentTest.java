/*
 * Starts MainActivity on the mobile-games tab and checks the home page filled from the JSON
 * answers registered in setUp: the four head entries, the two hot recommended games, the
 * masterpiece, new-game and play-together cards, and the rows under the last card. Each check
 * waits through ApiStandIn.await, since the views appear only after the answers are handled and
 * the list has laid out its rows. The test ends by tapping the first hot game, which opens its
 * detail and reports the click.
 */
package com.renledex.browser.newfram.module.main.newhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.download.MianDownloadActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // The two hot games carry game_id 31 and 32 with pid 7 and 8; the final tap checks 31 and
        // 7 again, so these two values must stay paired here.
        api = new ApiStandIn()
                .answer("app/v47001/hezi/HotGameRecommend", "{\"code\":1,\"data\":["
                        + "{\"game_id\":31,\"pid\":7,\"game_name\":\"Dragon Quest Legends\",\"game_logo\":\"\"},"
                        + "{\"game_id\":32,\"pid\":8,\"game_name\":\"Chess\",\"game_logo\":\"\"}]}")
                .answer("app/v47001/hezi/HotGameRecommendClick", "{\"code\":1}")
                // the first game of each card has no gifts
                .answer("app/v47001/hezi/Masterpieces", "{\"code\":1,\"data\":[{\"game_id\":41,\"game_name\":\"Masterpiece\",\"game_logo\":\"\",\"short_desc\":\"\",\"gift_count\":0}]}")
                .answer("app/v47001/hezi/NewTourTastingFirst", "{\"code\":1,\"data\":[{\"game_id\":42,\"game_name\":\"Newcomer\",\"game_logo\":\"\",\"short_desc\":\"\",\"gift_count\":0}]}")
                // a page of the play-together list: its first game in the card, the others in rows below it
                .answer("app/v47001/hezi/HangOutTogether", "{\"code\":1,\"data\":[{\"game_id\":43,\"game_name\":\"Together\",\"game_logo\":\"\",\"short_desc\":\"\",\"gift_count\":0},"
                        + "{\"game_id\":44,\"game_name\":\"Second\",\"game_logo\":\"\"},{\"game_id\":45,\"game_name\":\"Third\",\"game_logo\":\"\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void hotRecommendsAndGameCardsShowAndOpenTheGame() throws Exception {
        // the mobile-games tab is the one MainActivity shows in the shielded mode
        Game7724Application.app.yybSwitch = 1;
        // Tab index 1 together with yybSwitch 1 lands on the mobile-games tab; setup() runs the
        // activity through to its resumed state.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 1);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // Polls until the second hot game's view exists, which needs the HotGameRecommend answer
        // handled and bound.
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            return activity.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game2) != null;
        }));

        // the head's four entries show their icon and word at a size to be tapped, and open their lists
        for (int entry : new int[]{R.id.bt_new_game, R.id.bt_hot_game, R.id.bt_gift, R.id.bt_fenlei}) {
            View view = activity.findViewById(entry);
            // isShown also needs every ancestor to be visible, and a nonzero width and height rule
            // out an entry collapsed to zero size.
            assertTrue(view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        }
        activity.findViewById(R.id.bt_hot_game).performClick();
        Intent hot = shadowOf(activity).getNextStartedActivity();
        assertEquals(MianDownloadActivity.class.getName(), hot.getComponent().getClassName());
        // A missing index extra would read as the default 0, so this check fails if the extra is
        // not sent.
        assertEquals(1, hot.getIntExtra("index", 0));

        ViewGroup first = (ViewGroup) activity.findViewById(R.id.box7724_item_shouyou_hot_game_recommend_view_game1);
        // The name sits at child 1 of each game view; Dragon Quest Legends shows cut to Dragon...
        // while the short name Chess shows whole.
        assertEquals("Dragon...", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("Chess", ((TextView) ((ViewGroup) activity.findViewById(
                R.id.box7724_item_shouyou_hot_game_recommend_view_game2)).getChildAt(1)).getText().toString());

        // the masterpiece, new-game and play-together cards show though their game has no gifts
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.ptrrv)).getRecyclerView();
        // Seven items: the three cards sit at positions 2 to 4 and the row holding Third at
        // position 6, which the checks below rely on.
        assertTrue(ApiStandIn.await(() -> list.getAdapter().getItemCount() == 7));
        assertTrue(api.requestsTo("app/v47001/hezi/HangOutTogether").get(0).getBody().readUtf8().startsWith("page=1&page_size=0&"));
        int[] names = {R.id.box7724_item_shouyou_jingpin_tview_name, R.id.box7724_item_shouyou_newgamecx_tview_name,
                R.id.box7724_item_shouyou_yiqiwan_tview_name};
        // each card's CardView opens its first game, so it has a height to be tapped
        int[] cards = {R.id.box7724_item_shouyou_jingpin_cardView, R.id.box7724_item_shouyou_newgamecx_cardView,
                R.id.box7724_item_shouyou_yiqiwan_cardView};
        // Card 0, 1 and 2 map to positions 2, 3 and 4, and names and cards follow that same order;
        // each row is scrolled to first, since findViewHolderForAdapterPosition returns null for a
        // row not laid out.
        for (int card = 0; card < 3; card++) {
            list.scrollToPosition(2 + card);
            // A final copy of the position, so the lambda below can capture it.
            final int position = 2 + card;
            assertTrue(ApiStandIn.await(() -> list.findViewHolderForAdapterPosition(position) != null));
            View row = list.findViewHolderForAdapterPosition(position).itemView;
            assertTrue(row.isShown() && row.getHeight() > 0 && row.findViewById(names[card]).isShown()
                    && row.findViewById(cards[card]).getHeight() > 0);
        }
        list.scrollToPosition(6);
        assertTrue(ApiStandIn.await(() -> list.findViewHolderForAdapterPosition(6) != null));
        View last = list.findViewHolderForAdapterPosition(6).itemView;
        assertTrue(last.isShown() && last.getHeight() > 0);
        ArrayList<View> third = new ArrayList<>();
        last.findViewsWithText(third, "Third", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one shown view carries Third, the answer's third play-together game, which sits
        // in a row below the card.
        assertTrue(third.size() == 1 && third.get(0).isShown());

        // Tapping the first hot game opens its detail with game_id 31 and posts a click report
        // whose first form field carries its pid, 7.
        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.renledex.browser.newfram.module.game.GameDetailActivity", detail.getComponent().getClassName());
        assertEquals(31, detail.getIntExtra("gameId", 0));
        // The report is polled for, since it may be sent after the tap returns.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v47001/hezi/HotGameRecommendClick").size() == 1));
        assertEquals("pid=7", api.requestsTo("app/v47001/hezi/HotGameRecommendClick").get(0).getBody().readUtf8().split("&")[0]);
    }
}
