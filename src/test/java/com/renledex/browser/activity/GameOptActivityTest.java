/*
 * Checks that a deep link carrying gameId opens the game's page with its prize wheel and task
 * list. setUp answers recommendtop with two games and getdraw with one unfinished task. The
 * activity must pick the entry whose game_id is 5, load the wheel page for that game, and then ask
 * for tasks using that entry's own id.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameOptActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/gamebt/recommendtop", "{\"code\":1,\"data\":[{\"id\":31,\"game_id\":4,\"game_name\":\"Other\"},"
                        + "{\"id\":32,\"game_id\":5,\"game_name\":\"Wheel Hero\",\"ext_tag\":\"RPG\",\"is_bt\":0}]}")
                .answer("app/v2/drawbt/getdraw", "{\"code\":1,\"data\":[{\"type\":3,\"typename\":\"Share the game\","
                        + "\"des\":\"+1 spin\",\"finish\":0}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void linkOpensTheGamesPrizeWheelAndTasks() throws Exception {
        // The intent has no extras, so only the link's gameId query parameter names the game.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("m7724://game_opt_activity/index?gameId=5"));
        final GameOptActivity activity = Robolectric.buildActivity(GameOptActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Wheel Hero")));
        WebView wheel = activity.findViewById(R.id.box7724_activity_game_opt_webview_zp);
        // The wheel WebView's last loaded URL must carry game_id=5, the id taken from the link.
        assertTrue(shadowOf(wheel).getLastLoadedUrl().contains("game_id=5"));

        // The task with finish 0 must show its typename together with the action text the test
        // expects for an unfinished task.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Share the game")
                && BTGameTabFragementTest.showsText(root, "去完成")));
        // The task request carries pid=32, which is the id field of the matching entry and not its
        // game_id of 5.
        assertTrue(api.requestsTo("app/v2/drawbt/getdraw").get(0).getBody().readUtf8().contains("pid=32"));
    }
}
