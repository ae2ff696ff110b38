/*
 * Checks that the discount-game list loads from the discountgamelist path and that tapping a game
 * opens its detail and posts a click statistic. setUp registers answers for both paths on api, and
 * tearDown shuts api down after each test. The test builds the activity with a "from" extra, polls
 * the window for the game's name, clicks that game's row, and then inspects the started intent and
 * the request bodies that api recorded.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Game01zkActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v50001/hezi/discountgamelist", "{\"code\":1,\"data\":[{\"game_id\":77,\"game_name\":\"Tiny Kingdom\","
                        + "\"game_type\":\"SLG\",\"wy_dj_flag\":1}]}")
                .answer("app/v2/statistics/homeclick", "{\"code\":1}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsDiscountGamesAndOpensTheDetail() throws Exception {
        // The "from" extra of 1 is expected to reach the list request's body as from=1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Game01zkActivity.class).putExtra("from", 1);
        final Game01zkActivity activity = Robolectric.buildActivity(Game01zkActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Tiny Kingdom")));
        assertTrue(api.requestsTo("app/v50001/hezi/discountgamelist").get(0).getBody().readUtf8().contains("from=1"));

        View item = BTGameTabFragementTest.findText(root, "Tiny Kingdom");
        // Climbs from the matched text view to the row that is a direct child of the RecyclerView,
        // so the click lands on the whole row rather than on its label.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(77, next.getIntExtra("gameId", 0));
        // The statistic request is polled for because it may arrive after the detail intent;
        // exactly one must be recorded, and its body must carry position=13.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/statistics/homeclick").size() == 1));
        assertTrue(api.requestsTo("app/v2/statistics/homeclick").get(0).getBody().readUtf8().contains("position=13"));
    }
}
