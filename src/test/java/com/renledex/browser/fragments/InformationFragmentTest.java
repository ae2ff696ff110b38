/*
 * Sets yybSwitch to 1 on the application, starts MainActivity on its default tab and expects the
 * strategy news list. The test waits for the news title, checks that the date is shown alone, then
 * clicks the row and checks that the strategy detail screen opens with the news id.
 */
package com.renledex.browser.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.newfram.module.game.StrategyDetailActivity;
import com.renledex.browser.newfram.module.main.MainActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/mobilegame/getppwbtnews", "{\"code\":1,\"data\":[{\"id\":42,\"gameid\":5,"
                + "\"gamename\":\"Sky Land\",\"title\":\"Sky Land boss guide\",\"publictime_str\":\"2026-12-01 10:00:00\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void strategyTabListsNewsAndOpensOne() throws Exception {
        // This is set before the activity is built, so it is in place when the screens start.
        Game7724Application.app.yybSwitch = 1;
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Sky Land boss guide")));
        // findText matches the whole text, so this passes only if a view shows the publish date
        // alone, without the clock part of publictime_str.
        assertTrue(BTGameTabFragementTest.showsText(root, "2026-12-01"));

        View item = BTGameTabFragementTest.findText(root, "Sky Land boss guide");
        // Climbs from the title up to the direct child of the RecyclerView, the row itself, so the
        // click lands on the row.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StrategyDetailActivity.class.getName(), next.getComponent().getClassName());
        // The extra carries the news id 42 from the reply, not its gameid 5.
        assertEquals(42, next.getIntExtra("KEY", 0));
    }
}
