package com.renledex.browser.mvvm.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class TaskDetailActivityTest {
    /**
     * Fake server for these tests: answer maps a path to the JSON it returns, and requestsTo lists
     * the requests it received for a path in arrival order.
     */
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // signed in as the login screen leaves it: the login cookie and the marked login data
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
        // The three answers chain the take flow: the detail fills the screen, receipttask's
        // resultmsg becomes the confirmation text, and confirmreceipttask's resultmsg becomes the
        // text of the dialog after it; a test can replace any answer before building the activity.
        api = new ApiStandIn()
                .answer("app/v2/train/taskdetail", "{\"code\":1,\"data\":{\"number\":\"T61\",\"status\":\"1\",\"game_name\":\"Hero Arena\",\"price\":\"12.00\","
                        + "\"master\":0,\"leftbtn\":0,\"rightbtn\":1,\"standard\":[],\"receipt_img\":[]}}")
                .answer("app/v2/train/receipttask", "{\"code\":1,\"data\":{\"taskid\":\"61\",\"status\":1,\"resultmsg\":\"Pay 5.00 deposit?\"}}")
                .answer("app/v2/train/confirmreceipttask", "{\"code\":1,\"data\":{\"taskid\":\"61\",\"status\":1,\"resultmsg\":\"Task is yours\"}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        // The login data hangs off the application object, so the flag set in setUp is cleared
        // here; the next test then starts signed out unless its own setUp signs in.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void takesTheTaskWithThePayPassword() throws Exception {
        // as a task of the market list opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", "61");
        // setup() runs create, start and resume, so the detail request is already sent; its reply
        // arrives asynchronously, which is why each check on the screen waits through
        // ApiStandIn.await.
        final TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final TextView take = activity.findViewById(R.id.bt_right);
        // The right button gets this label from the detail reply, so waiting for the label is
        // waiting for the load to be handled.
        assertTrue(ApiStandIn.await(() -> "快速接单".equals(take.getText().toString())));
        // The form starts with the id from the intent extra, and from=0 is sent even though this
        // intent sets no from extra.
        assertTrue(api.requestsTo("app/v2/train/taskdetail").get(0).getBody().readUtf8().startsWith("taskid=61&from=0"));
        // the order's details are laid out in the list between the title bar and the buttons
        final RecyclerView details = activity.findViewById(R.id.superwipe);
        // A non-zero height together with a laid-out child shows the list got room in the layout,
        // not just data.
        assertTrue(ApiStandIn.await(() -> details.getHeight() > 0 && details.getChildCount() > 0));

        take.performClick();
        // The click sends receipttask, and the dialog that appears carries that reply's resultmsg,
        // checked next.
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Pay 5.00 deposit?", ((TextView) confirm.findViewById(R.id.dialog_des)).getText().toString());
        ((EditText) confirm.findViewById(R.id.dialog_edit)).setText("123456");
        // Confirming sends confirmreceipttask with taskid and the typed pay_password at the start
        // of its form.
        confirm.findViewById(R.id.dialog_right_bt).performClick();

        // The confirmation dialog closes and a new latest dialog replaces it; that second dialog
        // shows the second reply's resultmsg.
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() != confirm && !confirm.isShowing()));
        assertEquals("Task is yours", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_des)).getText().toString());
        assertTrue(api.requestsTo("app/v2/train/confirmreceipttask").get(0).getBody().readUtf8().startsWith("taskid=61&pay_password=123456"));
        // the detail reloads (opening asked twice: on create and on resume)
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/train/taskdetail").size() == 3));
    }

    @Test
    public void showsAWholeYuanPrice() throws Exception {
        // Replaces setUp's detail answer with a price of 30, with no decimal part, before the
        // activity is built, so the first request already gets it.
        api.answer("app/v2/train/taskdetail", "{\"code\":1,\"data\":{\"number\":\"T62\",\"status\":\"1\",\"game_name\":\"Hero Arena\",\"price\":\"30\","
                + "\"master\":0,\"leftbtn\":0,\"rightbtn\":1,\"standard\":[],\"receipt_img\":[]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaskDetailActivity.class).putExtra("id", "62");
        final TaskDetailActivity activity = Robolectric.buildActivity(TaskDetailActivity.class, intent).setup().get();
        final RecyclerView details = activity.findViewById(R.id.superwipe);
        // Waits for a first row that holds a price view, so the text is read only after that row
        // is bound.
        assertTrue(ApiStandIn.await(() -> details.getChildCount() > 0 && details.getChildAt(0).findViewById(R.id.price) != null));
        // The price shows behind a yuan sign exactly as the reply gave it, with no .00 added.
        assertEquals("￥30", ((TextView) details.getChildAt(0).findViewById(R.id.price)).getText().toString());
    }
}
