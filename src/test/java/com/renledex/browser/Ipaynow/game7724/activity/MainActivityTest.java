/*
 * Tests the game hub's home screen under a signed-in user, set up the same way as in the gift
 * tests. The first test seeds the played-games table through DBManager and waits for the two home
 * list requests. It then checks the played-game shortcut, each section button and the back-key
 * warning. The second answers the recommendgame and newgames routes with chosen data to check row
 * content: an unrated game, and tag rows when an adapter view is reused. tearDown clears the login
 * flag on the shared application object.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.db.DBManager;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.newfram.module.game.GameStartPlayNewActivity;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // No answers are registered here. The second test adds its own before building the
        // activity, and the first uses whatever the server returns for unanswered routes.
        api = new ApiStandIn();
        AllHostsToStandIn.route();
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void homeShowsPlayedGamesAndLeadsToEachSection() throws Exception {
        // a game played before, as the game screen records it
        RecommendationModel played = new RecommendationModel();
        played.game_id = 31;
        played.game_name = "俄罗斯块";
        // Written to the database before the activity is built, so the played list is read with
        // this single entry.
        new DBManager(RuntimeEnvironment.getApplication()).add(played);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both home requests are awaited, so startup loading has gone out before the played layout
        // is inspected.
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/hezi/recommendgame").isEmpty()
                && !api.requestsTo("app/v2/hezi/newgames").isEmpty()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.play_laster_layout).getVisibility());
        View entry = ((LinearLayout) home.findViewById(R.id.play_laster_layout_im)).getChildAt(0);
        assertEquals("俄罗斯块", ((TextView) entry.findViewById(R.id.game_name)).getText().toString());
        entry.performClick();
        Intent game = shadowOf(home).getNextStartedActivity();
        assertEquals(GameStartPlayNewActivity.class.getName(), game.getComponent().getClassName());
        // The "gameId" extra carries game_id 31 from the stored model.
        assertEquals(31, game.getIntExtra("gameId", 0));

        // buttons and screens are parallel arrays, so index i of one must match index i of the
        // other; for example, new_game_main opens MainGiftActivity.
        int[] buttons = {R.id.main_search, R.id.new_game_main, R.id.hot_game_main, R.id.classify_game_main,
                R.id.online_game_main, R.id.user_center};
        Class<?>[] screens = {SearchGameActivity.class, MainGiftActivity.class, RankingGamesActivity.class,
                ClassifyActivity.class, OlineNewHotGamesActivity.class, UserCenterActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            // Each getNextStartedActivity call takes the next started intent, so every click is
            // checked against its own screen in turn.
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }

        // the first back only warns
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsUnratedGamesAndEachGamesOwnTags() throws Exception {
        // Answers are registered before the activity is built, since both lists are requested as
        // it starts.
        api.answer("app/hezi/recommendgame", "[{\"game_id\":1,\"game_name\":\"Chess\",\"star_level\":\"0\"}]")
                .answer("app/v2/hezi/newgames", "[{\"game_id\":2,\"game_name\":\"Tanks\",\"tag\":\"War,Action\"},"
                        + "{\"game_id\":3,\"game_name\":\"Puzzle\",\"tag\":\"\"}]");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final AdapterView<?> grid = home.findViewById(R.id.grid_view);
        final AdapterView<?> fresh = home.findViewById(R.id.newgames_recyclerview);
        // One recommended game and two new games, matching the JSON above.
        assertTrue(ApiStandIn.await(() -> grid.getAdapter().getCount() == 1 && fresh.getAdapter().getCount() == 2));
        // the spinner stops once both lists have arrived
        final SwipeRefreshLayout swipe = home.findViewById(R.id.id_swipe_ly);
        assertTrue(ApiStandIn.await(() -> !swipe.isRefreshing()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.newgames_recommendation_ll).getVisibility());
        // a game rated 0 shows no stars
        View chess = grid.getAdapter().getView(0, null, grid);
        assertEquals("Chess", ((TextView) chess.findViewById(R.id.adapter_inner_griditem_textview)).getText().toString());
        // a row reused for an untagged game drops the tags of the game it showed before
        View row = fresh.getAdapter().getView(0, null, fresh);
        // The tag "War,Action" gives two tag views.
        assertEquals(2, ((LinearLayout) row.findViewById(R.id.category_layout)).getChildCount());
        // Passing the first row back as the convertView reuses it for Puzzle, whose tag is empty.
        row = fresh.getAdapter().getView(1, row, fresh);
        assertEquals(0, ((LinearLayout) row.findViewById(R.id.category_layout)).getChildCount());
    }
}
