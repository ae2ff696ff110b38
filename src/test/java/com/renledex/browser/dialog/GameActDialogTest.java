/*
 * Fetches the popup data through RequestHelper from a local server, then builds GameActDialog from
 * that reply. One test checks that tapping the image closes the popup, opens the game detail
 * screen for obj_id and reports one click. The same test checks that, with today_show_frequency 1,
 * a second popup shown afterwards stays hidden. The other test checks that the close view is laid
 * out with a height and that it dismisses the popup.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.module.game.GameDetailActivity;
import com.renledex.browser.request.RGActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActDialogTest {
    private ApiStandIn api;
    /**
     * Filled by getGameActivity's callback in setUp; each test builds its popups from
     * reply.getData().
     */
    private RGActivity reply;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/index/ActivityAlert", "{\"code\":1,\"data\":{\"id\":\"act9\",\"img\":\"http://localhost/act.png\","
                        + "\"obj_type\":1,\"obj_id\":321,\"today_show_frequency\":1,\"data_count\":3}}")
                .answer("app/v2/statistics/activityclick", "{\"code\":1}");
        // the main screen's activity popup, fetched as MainActivity does
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The fetch is asynchronous; the await below holds setUp until the callback has stored the
        // reply, so no test sees it null.
        RequestHelper.getInstance().getGameActivity(0, result -> reply = result);
        assertTrue(ApiStandIn.await(() -> reply != null));
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    /** The popup built as MainActivity does. */
    @Test
    public void popupOpensTheGameOncePerDay() throws Exception {
        GameActDialog popup = new GameActDialog(activity).setResult(reply.getData());
        popup.show();
        assertTrue(popup.isShowing());

        popup.findViewById(R.id.box7724_dialog_game_act_iview_image).performClick();
        assertFalse(popup.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameDetailActivity.class.getName(), next.getComponent().getClassName());
        // The reply's obj_type 1 with obj_id 321 becomes the gameId extra, 321, of the started
        // detail screen.
        assertEquals(321, next.getIntExtra("gameId", 0));
        // The click report is sent asynchronously, so await polls until exactly one request has
        // reached the statistics path.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/statistics/activityclick").size() == 1));

        // shown once today already (today_show_frequency 1): the next start does not show it
        GameActDialog again = new GameActDialog(activity).setResult(reply.getData());
        again.show();
        assertFalse(again.isShowing());
    }

    /** The popup can't be cancelled: its X is the way out, so it shows at its size and closes it. */
    @Test
    public void closeShowsAndClosesThePopup() throws Exception {
        GameActDialog popup = new GameActDialog(activity).setResult(reply.getData());
        popup.show();
        // Idling the main looper runs the pending layout, so the close view has a measured height
        // before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View close = popup.findViewById(R.id.box7724_dialog_game_act_iview_close);
        // A zero height would leave the only way out of the popup impossible to tap.
        assertTrue(close.getHeight() > 0);
        close.performClick();
        assertFalse(popup.isShowing());
    }
}
