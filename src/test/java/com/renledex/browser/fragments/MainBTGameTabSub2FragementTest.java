/*
 * Opens MainActivity on the BT game tab, switches to its second sub-tab, and expects two names on
 * screen. One is the category from the game-types reply and the other is the game from the type's
 * game list.
 */
package com.renledex.browser.fragments;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainBTGameTabSub2FragementTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/gamebt/getgametypes", "{\"code\":1,\"data\":[{\"id\":21,\"name\":\"Strategy\"}]}")
                .answer("app/v2/gamebt/gettypegame", "{\"code\":1,\"data\":[{\"game_id\":9,\"game_name\":\"Siege Lord\",\"game_type\":\"SLG\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void secondTabShowsCategoriesAndGames() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.KEY_TAB_INDEX, MainActivity.Tabs.BT_GAME.getId());
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The second sub-tab is selected by clicking its label view.
        activity.findViewById(R.id.box7724_main_tab_fragment_btgame_tview_tab2).performClick();
        // Advances the main looper's clock by one second, so work posted with a delay after the
        // switch runs too, not just tasks due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        final View root = activity.getWindow().getDecorView();
        // Both texts must be shown in the same poll, so it passes only after the categories and
        // the game list have both loaded.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Strategy")
                && BTGameTabFragementTest.showsText(root, "Siege Lord")));
    }
}
