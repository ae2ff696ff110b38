/*
 * Checks that a signed-in user with no favourite games sees the locally recorded played games
 * instead, and that a row there opens the game. The test writes one RecommendationModel through
 * DBManager before building MyGamesActivity, while the collection endpoint answers an empty array.
 * setUp and tearDown sign the shared login data in and out around the test.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MyGamesActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // An empty JSON array is the no-favourites case this test needs.
        api = new ApiStandIn().answer("app/v2/hezi/collectiongamelist", "[]");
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
    public void noFavouritesShowsGamesPlayedHere() throws Exception {
        RecommendationModel played = new RecommendationModel();
        played.game_id = 31;
        played.game_name = "Snake";
        // The row is stored before the activity is created, so it is present whenever the activity
        // reads the database.
        new DBManager(RuntimeEnvironment.getApplication()).add(played);

        MyGamesActivity games = Robolectric.buildActivity(MyGamesActivity.class).setup().get();
        final ListView history = games.findViewById(R.id.his_lstv);
        // The test treats the history list becoming visible as the point where loading is done.
        assertTrue(ApiStandIn.await(() -> history.getVisibility() == View.VISIBLE));
        // Exactly one collection request is expected, so a repeated load would fail here.
        assertEquals(1, api.requestsTo("app/v2/hezi/collectiongamelist").size());
        // The game row is read at position 1, and it is clicked with that same position and id.
        View row = history.getAdapter().getView(1, null, history);
        assertEquals("Snake", ((TextView) row.findViewById(R.id.gamelist_title_textview)).getText().toString());
        history.performItemClick(row, 1, 1);
        Intent game = shadowOf(games).getNextStartedActivity();
        assertEquals(GameStartPlayNewActivity.class.getName(), game.getComponent().getClassName());
        // gameId 31 traces back to played.game_id set above.
        assertEquals(31, game.getIntExtra("gameId", 0));
    }
}
