/*
 * Shows QQMiniGameDetainDialog, which loads games to suggest when it is shown. With two games in
 * the reply, the test checks that the second slot shows the second game's name and the third slot
 * is left invisible. It then checks that the exit button dismisses the dialog and runs the
 * callback.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QQMiniGameDetainDialogTest {
    private ApiStandIn api;
    private boolean exited;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/qqgame/RetainGame", "{\"code\":1,\"success\":true,\"data\":["
                + "{\"appid\":\"1101\",\"appName\":\"Puzzle\"},{\"appid\":\"1102\",\"appName\":\"Racer\"}]}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /** The "leave the mini game?" card: other games to try, and exit reported to the caller. */
    @Test
    public void offersOtherGamesAndReportsExit() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QQMiniGameDetainDialog dialog = new QQMiniGameDetainDialog(activity).setCallback(() -> exited = true);
        dialog.show();
        View game2 = dialog.findViewById(R.id.box7724_dialog_detain_qq_mini_game_view2);
        // Once slot two is visible the data has arrived, so the name check below doesn't race the
        // load.
        assertTrue(ApiStandIn.await(() -> game2.getVisibility() == View.VISIBLE));
        assertEquals("Racer", ((TextView) game2.findViewById(R.id.box7724_dialog_detain_qq_mini_game_tview_game_name)).getText().toString());
        // Only two games came back, so the third slot is INVISIBLE, which keeps its space in the
        // layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.box7724_dialog_detain_qq_mini_game_view3).getVisibility());

        dialog.findViewById(R.id.box7724_dialog_detain_qq_mini_game_btn_exit).performClick();
        assertFalse(dialog.isShowing());
        // Both outcomes are checked right after the click with no waiting, so the exit path
        // doesn't depend on the network.
        assertTrue(exited);
    }
}
