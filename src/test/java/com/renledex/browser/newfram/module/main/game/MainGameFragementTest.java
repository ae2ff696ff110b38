/*
 * Checks the online tab of MainActivity in two tests. The first covers three things: the menu's
 * gift entry opens MainGiftActivity and reports a click statistic, the V-game card shows for a
 * game with no gifts, and the ranking card lists the newest games. The second covers a game played
 * here, which appears in a strip at the list's head with a gift badge and opens again when tapped.
 * setUp answers the statistic, V-game and newest-games endpoints, and the played-strip test adds a
 * sign-in, a saved played game and the gift check. rowHolding scrolls the list from its last row
 * back to find the row holding a given view, because rows are only laid out once scrolled into
 * sight. tearDown signs out because one test signs in.
 */
package com.renledex.browser.newfram.module.main.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameStartPlayNewActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.newfram.module.main.gift.MainGiftActivity;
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
public class MainGameFragementTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/statistics/fivemenuclick", "{\"code\":1}")
                // the recommended V game has no gifts
                .answer("app/v2/hezi/IndexMiddleRecommend", "{\"code\":1,\"data\":{\"game_id\":51,\"game_name\":\"Vee\","
                        + "\"game_logo\":\"\",\"title\":\"\",\"gift_num\":0}}")
                .answer("app/v2/hezi/newgames", "{\"code\":1,\"data\":[{\"game_id\":61,\"game_name\":\"Newest\",\"game_logo\":\"\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void onlineTabShowsTheGiftlessVGameAndTheNewestGamesRankingAndMenuOpensTheGiftCentre() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 0);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        // The activity starts on tab 0 and the online tab is tapped, so the fragment swap happens
        // during the test; the wait below checks it by type.
        activity.findViewById(R.id.box7724_layout_main_tabs_iview_online).performClick();
        assertTrue(ApiStandIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // lets the list lay out its rows
            // The wait covers both the fragment type and the gift view, since the view exists only
            // once the fragment's layout is in.
            return activity.getSupportFragmentManager().findFragmentById(R.id.activity_main_sub_content) instanceof MainGameFragement
                    && activity.findViewById(R.id.box7724_tview_gift) != null;
        }));

        View gift = activity.findViewById(R.id.box7724_tview_gift);
        assertTrue(gift.isShown());
        gift.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainGiftActivity.class.getName(), next.getComponent().getClassName());
        // The statistic request may go out after the new activity has been queued, so its count is
        // waited for.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/statistics/fivemenuclick").size() == 1));
        // The body is cut from &guid on, leaving that tail out of the comparison. What remains
        // must be exactly position 3 with game id 0.
        assertEquals("position=3&game_id=0", api.requestsTo("app/v2/statistics/fivemenuclick").get(0).getBody().readUtf8().replaceAll("&guid.*", ""));

        // the V game card shows though its game has no gifts, and its CardView, which opens the game, has a height
        final RecyclerView list = ((PullToRefreshRecyclerView) activity.getSupportFragmentManager()
                .findFragmentById(R.id.activity_main_sub_content).getView().findViewById(R.id.ptrrv)).getRecyclerView();
        // The V-game row is found by its name view, wherever it sits in the list.
        View vgame = rowHolding(list, R.id.box7724_item_online_vgame_recommend_tview_name);
        assertTrue(vgame.isShown() && vgame.getHeight() > 0
                && vgame.findViewById(R.id.box7724_item_online_vgame_recommend_tview_name).isShown()
                && vgame.findViewById(R.id.box7724_item_online_vgame_recommend_cardView).getHeight() > 0);

        // the ranking card opens on 新游榜, whose rows are the newest games
        RecyclerView ranking = rowHolding(list, R.id.box7724_item_online_paihangbang_recyclerView)
                .findViewById(R.id.box7724_item_online_paihangbang_recyclerView);
        // The first child of the inner ranking list must hold the only newest game, Newest.
        TextView name = ranking.getChildAt(0).findViewById(R.id.box7724_online_paihangbang_item_tview_name);
        assertTrue(name.isShown());
        assertEquals("Newest", name.getText().toString());
    }

    /** The list's row that holds the view of the id, scrolled into sight. */
    private static View rowHolding(final RecyclerView list, final int id) throws Exception {
        // A one-slot array lets the lambda hand the found row back out.
        final View[] found = new View[1];
        assertTrue(ApiStandIn.await(() -> {
            // Walks from the last position back to 0. At each position, a scroll and 20 ms of
            // idling let the row be bound before its holder is looked up, and the loop stops at
            // the first row holding the id. For example, with 4 items and the view in row 1,
            // positions 3, 2 and 1 are scrolled to, and 0 never is.
            for (int position = list.getAdapter().getItemCount() - 1; found[0] == null && position >= 0; position--) {
                list.scrollToPosition(position);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
                // A holder that is still null after the scroll leaves found empty, and the loop
                // goes on.
                found[0] = row != null && row.itemView.findViewById(id) != null ? row.itemView : null;
            }
            // If no row holds the view, the whole walk is tried again on the next poll.
            return found[0] != null;
        }));
        return found[0];
    }

    @Test
    public void playedStripShowsAGamePlayedHereWithItsGiftBadgeThatOpensAgain() throws Exception {
        // The test signs in as uid 7 and stores game 42 as played before the activity starts, so
        // the strip and the gift check have a game to show.
        ApiStandIn.signIn("7");
        // The answer lists 42 as a game with gifts, which is what makes the badge check pass.
        api.answer("app/v47001/hezi/CheckPlayGameHaveGift", "{\"code\":1,\"data\":[42]}");
        RecommendationModel played = new RecommendationModel();
        played.game_id = 42;
        played.game_name = "Star Farm";
        new DBManager(RuntimeEnvironment.getApplication()).add(played);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra(MainActivity.KEY_TAB_INDEX, 0);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        activity.findViewById(R.id.box7724_layout_main_tabs_iview_online).performClick();

        // the strip at the list's head holds the game at a size to be tapped
        final View[] game = new View[1];
        assertTrue(ApiStandIn.await(() -> {
            RecyclerView strip = activity.findViewById(R.id.played_Game_RecyclerView);
            game[0] = strip == null || strip.getChildCount() == 0 ? null : strip.getChildAt(0);
            // A child narrower than the strip shows the game is laid out as a cell of its own, not
            // stretched across the whole strip.
            return game[0] != null && game[0].getHeight() > 0 && game[0].getWidth() < strip.getWidth();
        }));
        // the game has gifts: its badge shows under the icon
        assertTrue(ApiStandIn.await(() -> {
            RecyclerView strip = activity.findViewById(R.id.played_Game_RecyclerView);
            View badge = strip.getChildAt(0).findViewById(R.id.box7724_fragment_online_item_iview_gift);
            return badge.isShown() && badge.getHeight() > 0;
        }));
        // The gift check must send the played ids, here only 42, as the first form field.
        assertTrue(api.requestsTo("app/v47001/hezi/CheckPlayGameHaveGift").get(0).getBody().readUtf8().startsWith("game_ids=42&"));
        game[0].performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStartPlayNewActivity.class.getName(), play.getComponent().getClassName());
        // The tap must start the play screen with the game's id under gameId. The default of 0
        // would mean the extra is missing.
        assertEquals(42, play.getIntExtra("gameId", 0));
    }
}
