/*
 * Checks that the recommended H5 games list shows the server's games to a signed-in user and that
 * a row's play control starts that game. setUp answers the recommended path with one game and
 * signs in through BindPhoneActivityTest.signIn before the activity is built. The test then finds
 * the game's row and clicks the play view inside it.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
import com.renledex.browser.newfram.module.game.GameStartPlayNewActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class H5RecommendGameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/recommended", "{\"code\":1,\"data\":[{\"game_id\":66,\"game_name\":\"Pocket Tower\","
                + "\"url\":\"https://h5.test/tower\",\"style\":1}]}");
        BindPhoneActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void listsRecommendedH5GamesAndPlaysOne() throws Exception {
        final H5RecommendGameActivity activity = Robolectric.buildActivity(H5RecommendGameActivity.class).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Pocket Tower")));

        View item = BTGameTabFragementTest.findText(root, "Pocket Tower");
        // Walks up to the RecyclerView's direct child so that the play view is looked up inside
        // this game's row and not elsewhere in the window.
        while (!(item.getParent() instanceof RecyclerView)) {
            item = (View) item.getParent();
        }
        item.findViewById(R.id.box7724_item_h5_normal_tview_play).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // The play intent must carry the game_id 66 as gameId, and the answer's style of 1 must
        // come back as SCREEN_ORIENTATION 1.
        assertEquals(GameStartPlayNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(66, next.getIntExtra("gameId", 0));
        assertEquals(1, next.getIntExtra("SCREEN_ORIENTATION", 0));
    }
}
