/*
 * Tests the task editing screen, which loads a game list and a task detail and lets the user set
 * type, levels and server through wheel pickers before going on. setUp gives the game list one
 * game whose diy_data repeats the same level tree four times, and answers the detail with code 0
 * and a msg instead of data. openWithEachWheelPicked opens the screen, waits for both requests,
 * then opens and confirms each picker in turn through confirmPicker. Each test then fills the
 * number fields and presses next, checking either the started activity's extras or the toast that
 * holds it back.
 */
package com.renledex.browser.mvvm.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskEditActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // One level tree: Gold with two rows and Diamond with one. It is repeated four times in
        // diy_data below, so every entry of that array holds the same tree.
        String levels = "{\"data\":[{\"pickerViewText\":\"Gold\",\"name\":\"Gold\",\"list\":[\"1 star\",\"2 stars\"]},"
                + "{\"pickerViewText\":\"Diamond\",\"name\":\"Diamond\",\"list\":[\"1 star\"]}]}";
        api = new ApiStandIn()
                .answer("app/v2/train/gamelist", "{\"code\":1,\"data\":[{\"game_id\":\"12\",\"game_name\":\"Hero Arena\","
                        + "\"task_type\":[{\"data\":[\"Rank\",\"Level\"]}],"
                        + "\"game_area\":[{\"pickerViewText\":\"Android\",\"name\":\"Android\",\"data\":[\"S1\",\"S2\"]}],"
                        + "\"diy_data\":[" + levels + "," + levels + "," + levels + "," + levels + "]}]}")
                .answer("app/v2/train/taskdetail", "{\"code\":0,\"msg\":\"new task\"}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        api.shutdown();
    }

    /** Picks the wheels' current rows: the picker's confirm button. */
    private void confirmPicker() {
        // The wheel picker is the latest dialog; its content view is the root to walk from.
        ViewGroup root = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        // The content's first child holds the picker, and that child's first child is the top bar;
        // these indexes follow the picker's own layout and break if it changes.
        ViewGroup bar = (ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        // The bar's third child is the confirm button. Nothing was scrolled, so it keeps each
        // wheel's first row, for example Gold and 1 star.
        bar.getChildAt(2).performClick();
        // Idling the main looper lets the pick reach the screen and lets ButterKnife take the next
        // click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen once the games and the order have come and picks each wheel's current row. */
    private TaskEditActivity openWithEachWheelPicked() throws Exception {
        final TaskEditActivity activity = Robolectric.buildActivity(TaskEditActivity.class).setup().get();
        // Picking waits for both requests, so the pickers open over the loaded game.
        assertTrue(ApiStandIn.await(() -> !api.requestsTo("app/v2/train/gamelist").isEmpty() && !api.requestsTo("app/v2/train/taskdetail").isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();

        // Each field opens its own picker and confirms it before the next one opens, so the latest
        // dialog is always the one just opened.
        activity.findViewById(R.id.type).performClick();
        confirmPicker();
        activity.findViewById(R.id.curr_level).performClick();
        confirmPicker();
        activity.findViewById(R.id.target_level).performClick();
        confirmPicker();
        activity.findViewById(R.id.game_server).performClick();
        confirmPicker();
        return activity;
    }

    @Test
    public void picksTheOrdersGameDetailsThenGoesOnToPriceAndContacts() throws Exception {
        final TaskEditActivity activity = openWithEachWheelPicked();
        // Each field shows the first row of each of its wheels; where a picker has two wheels they
        // are joined with a slash, as in Gold/1 star.
        assertEquals("Rank", ((TextView) activity.findViewById(R.id.type)).getText().toString());
        assertEquals("Gold/1 star", ((TextView) activity.findViewById(R.id.curr_level)).getText().toString());
        assertEquals("Android/S1", ((TextView) activity.findViewById(R.id.game_server)).getText().toString());

        ((EditText) activity.findViewById(R.id.role_num)).setText("30");
        ((EditText) activity.findViewById(R.id.mingwen_level)).setText("90");
        // With a role count of 30 and an inscription level of 90 the checks pass, and next starts
        // the contact step.
        activity.findViewById(R.id.nextbt).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskPersonInfoEditActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("game_id"));
        // The target level was picked as Gold/1 star, but only the first wheel's name travels in
        // this extra.
        assertEquals("Gold", next.getStringExtra("target_duanwei_name"));
        // The server extra carries only the second wheel's row, S1, not the Android/S1 shown on
        // screen.
        assertEquals("S1", next.getStringExtra("server"));
    }

    @Test
    public void asksAgainForAnInscriptionLevelThatIsNoNumber() throws Exception {
        final TaskEditActivity activity = openWithEachWheelPicked();
        ((EditText) activity.findViewById(R.id.role_num)).setText("30");
        ((EditText) activity.findViewById(R.id.mingwen_level)).setText("90级");

        // The inscription field has a non-numeric suffix, so next stays on this screen: no
        // activity starts and a toast asks again.
        activity.findViewById(R.id.nextbt).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The toast shows the screen's limit message for the inscription level, compared here as
        // exact text.
        assertEquals("铭文等级目前最高不超过150", ShadowToast.getTextOfLatestToast());
    }
}
