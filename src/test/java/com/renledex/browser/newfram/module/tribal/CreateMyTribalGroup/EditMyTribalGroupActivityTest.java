/*
 * Exercises the group editing screen against canned server replies, registered per path with
 * answer. Each test builds the screen from the same intent extras an admin would send. It then
 * edits fields, saves, and checks the form body recorded for the editgroup path. The first test
 * also covers the result round trip with the intro screen: the started-for-result intent builds
 * that screen, and its result intent is fed back with receiveResult. The other tests cover a
 * refused save that can be retried and a game binding whose request has no registered answer. Each
 * test's server is shut down in tearDown.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditMyTribalGroupActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Registers a success reply for the save path; a test can call answer again for the same
        // path to replace it, as the refused-save test does.
        api = new ApiStandIn().answer("app/v2/group/editgroup", "{\"code\":1,\"msg\":\"ok\",\"data\":{\"result\":1}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void editsNameAndIntroThenSaves() throws Exception {
        // as the intro screen's edit row opens it for the admin
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyTribalGroupActivity.class)
                .putExtra("group_name", "Dragon Tribe").putExtra("group_intro", "We fight dragons")
                .putExtra("group_icon", "").putExtra("group_bgimg", "").putExtra("game_name", "").putExtra("group_id", 5);
        // setup() runs create, start and resume, so the fields are filled from the extras by the
        // time the lookups below run.
        EditMyTribalGroupActivity activity = Robolectric.buildActivity(EditMyTribalGroupActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.editText);
        assertEquals("Dragon Tribe", name.getText().toString());
        // With game_name passed as empty, the category row shows its unbound text rather than a
        // game name.
        assertEquals("未绑定部落分类", ((TextView) activity.findViewById(R.id.edit_classification)).getText().toString());

        // the intro is written on its own screen, which hands it back
        activity.findViewById(R.id.create_tribal_group_intro_ll).performClick();
        // The intro row starts its editor for a result; the recorded request intent is reused to
        // build that editor so it sees the same extras.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The intro editor is a separate activity built by hand, since Robolectric does not launch
        // the started activity itself.
        CreateTribalGroupNameActivity introScreen = Robolectric.buildActivity(CreateTribalGroupNameActivity.class, asked.intent).setup().get();
        ((EditText) introScreen.findViewById(R.id.editText)).setText("We tame dragons");
        introScreen.findViewById(R.id.btn_text).performClick();
        assertTrue(introScreen.isFinishing());
        // Feeds the editor's result intent back to the editing screen as RESULT_OK, which is how
        // the new intro reaches edit_intro.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(introScreen).getResultIntent());
        assertEquals("We tame dragons", ((TextView) activity.findViewById(R.id.edit_intro)).getText().toString());

        name.setText("Dragon Riders");
        activity.findViewById(R.id.btn_text).performClick();
        // Saving is asynchronous; the screen finishes only after the success reply, so waiting on
        // isFinishing also waits for the request.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        String sent = api.requestsTo("app/v2/group/editgroup").get(0).getBody().readUtf8();
        // The body is form-encoded with spaces as %20, in the field order group_id, group_name,
        // group_icon, group_bgimg, group_intro; startsWith leaves any fields after these
        // unchecked.
        assertTrue(sent, sent.startsWith("group_id=5&group_name=Dragon%20Riders&group_icon=&group_bgimg=&group_intro=We%20tame%20dragons&"));
        assertEquals("编辑部落成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveCanBeSentAgainAfterTheServerRefusedIt() throws Exception {
        // Replaces the setUp reply, so every save in this test gets code 0, which the screen
        // treats as not a success.
        api.answer("app/v2/group/editgroup", "{\"code\":0,\"msg\":\"busy\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyTribalGroupActivity.class)
                .putExtra("group_name", "Dragon Tribe").putExtra("group_intro", "We fight dragons")
                .putExtra("group_icon", "").putExtra("group_bgimg", "").putExtra("game_name", "").putExtra("group_id", 5);
        EditMyTribalGroupActivity activity = Robolectric.buildActivity(EditMyTribalGroupActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.editText)).setText("Dragon Riders");

        // the reply is not a success, so the screen stays open and the user saves again
        activity.findViewById(R.id.btn_text).performClick();
        // Waiting for the first request before clicking again makes sure the second click follows
        // a refused reply and is not sent while the first save is still in flight.
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/group/editgroup").size() == 1));
        activity.findViewById(R.id.btn_text).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/group/editgroup").size() == 2));
        String second = api.requestsTo("app/v2/group/editgroup").get(1).getBody().readUtf8();
        // The intro given in the intent is not edited here, and the body is expected to carry
        // group_intro empty; only the name change shows up.
        assertTrue(second, second.startsWith("group_id=5&group_name=Dragon%20Riders&group_icon=&group_bgimg=&group_intro=&"));
    }

    @Test
    public void aGameBindingThatFailsIsReported() throws Exception {
        // Only the category list and the game list are answered; nothing is registered for
        // groupbindgame, so the binding request gets no usable answer.
        api.answer("app/v2/group/gametype", "{\"code\":1,\"data\":[{\"type_id\":\"12\",\"type_name\":\"Racing\"}]}")
                .answer("app/v2/mobilegame/gametypelist", "{\"code\":1,\"data\":{\"game\":[{\"game_id\":\"88\",\"game_name\":\"Speed Kart\",\"game_logo\":\"\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditMyTribalGroupActivity.class)
                .putExtra("group_name", "Dragon Tribe").putExtra("group_intro", "We fight dragons")
                .putExtra("group_icon", "").putExtra("group_bgimg", "").putExtra("game_name", "").putExtra("group_id", 5);
        EditMyTribalGroupActivity activity = Robolectric.buildActivity(EditMyTribalGroupActivity.class, intent).setup().get();

        // the game row opens the game picker; the server has no answer for the binding
        activity.findViewById(R.id.edit_tribal_group_intro_ll).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        TribalGroupGameTypeActivity picker = Robolectric.buildActivity(TribalGroupGameTypeActivity.class, asked.intent).setup().get();
        final RecyclerView games = ((PullToRefreshRecyclerView) picker.findViewById(R.id.ptrrv)).getRecyclerView();
        // The picker loads its games from the server, so its first row exists only after the reply
        // is bound.
        assertTrue(ApiStandIn.await(() -> games.findViewHolderForAdapterPosition(0) != null));
        games.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_text).performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/group/groupbindgame").size() == 1));
        // The failure toast is also produced after the reply, so the wait polls the latest toast
        // instead of reading it once.
        assertTrue(ApiStandIn.await(() -> "绑定失败，请稍后再试！".equals(ShadowToast.getTextOfLatestToast())));
    }
}
