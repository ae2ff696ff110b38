/*
 * Reserves a game through OrderGameDialog against a local server, and defines logIn, which the
 * other dialog tests also call to set or clear the session. The reserve test checks the callback
 * text, the dismissal, and the posted body with spaces removed from the phone number. It also
 * checks the broadcast that carries the game id and that the typed number is prefilled in the next
 * dialog. The close test checks that the back view has a laid-out height and that it dismisses the
 * dialog.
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
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class OrderGameDialogTest {
    private ApiStandIn api;
    /**
     * A one-element array lets the lambda store the callback's text, because a local variable
     * captured by a lambda can't be reassigned.
     */
    private final String[] result = new String[1];

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/mobilegame/gamereserve",
                "{\"code\":1,\"data\":{\"result\":1,\"resultMsg\":\"reserved\"}}");
        logIn("7724");
    }

    @After
    public void tearDown() throws Exception {
        logIn(null);
        api.shutdown();
    }

    /** The session the login reply leaves: the "username" cookie of the login URL and the login flag. */
    static void logIn(String uid) {
        // Passing null expires the cookie with Max-Age=0 and clears the uid to "". Any other value
        // sets the cookie to a fixed username and stores the given uid, so tearDown's logIn(null)
        // undoes setUp.
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2, Collections.singletonMap("Set-Cookie",
                Collections.singletonList(uid == null ? "username=; Max-Age=0" : "username=tester")));
        Game7724Application.loginData.setUid(uid == null ? "" : uid);
        // The flag is true for any non-null uid, so logIn("") would mark the session as logged in
        // with an empty uid.
        Game7724Application.loginData.setLoginStatus(uid != null);
    }

    @Test
    public void reservesWithThePhoneAndTellsTheScreens() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The callback joins success and desc with a space, so a successful reserve whose
        // resultMsg is "reserved" gives "true reserved".
        final OrderGameDialog dialog = new OrderGameDialog(activity).setParams(55, "", (success, desc) ->
                result[0] = success + " " + desc);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.box7724_dialog_order_game_edit_phone)).setText("138 0013 8000");
        dialog.findViewById(R.id.box7724_dialog_order_game_tview_order).performClick();

        assertTrue(ApiStandIn.await(() -> result[0] != null));
        assertEquals("true reserved", result[0]);
        assertFalse(dialog.isShowing());
        RecordedRequest request = api.requestsTo("app/v2/mobilegame/gamereserve").get(0);
        // The number typed as "138 0013 8000" is posted as 13800138000, so spaces are stripped
        // before sending.
        assertTrue(request.getBody().readUtf8().startsWith("uid=7724&game_id=55&mobile=13800138000"));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent update = sent.get(sent.size() - 1);
        // The last broadcast carries the reserved game's id, 55, under gameId.
        assertEquals("action_update_yuyue_status", update.getAction());
        assertEquals(55, update.getIntExtra("gameId", 0));
        // the number is offered again next time
        OrderGameDialog next = new OrderGameDialog(activity).setParams(56, "", null);
        next.show();
        // The next dialog, for game 56 and with no callback, shows the number exactly as typed,
        // spaces included, so the saved value is the raw text rather than the posted one.
        assertEquals("138 0013 8000",
                ((EditText) next.findViewById(R.id.box7724_dialog_order_game_edit_phone)).getText().toString());
    }

    /** The dialog can't be cancelled: its X is the way out, so it shows at its size and closes it. */
    @Test
    public void closeShowsAndClosesTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderGameDialog dialog = new OrderGameDialog(activity).setParams(55, "", null);
        dialog.show();
        // Running the pending layout first gives the back view a measured height for the check
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        View close = dialog.findViewById(R.id.box7724_dialog_order_game_iview_back);
        assertTrue(close.getHeight() > 0);
        close.performClick();
        assertFalse(dialog.isShowing());
    }
}
