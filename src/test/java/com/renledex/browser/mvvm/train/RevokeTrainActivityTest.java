/*
 * Runs RevokeTrainActivity through a full revoke. Reasons load from revokereason, one is picked
 * from a dialog list, the two amounts are typed, and the pay-password confirm dialog submits to
 * confirmrevoketask. The test then expects the screen to finish with RESULT_OK and a success
 * toast, and the body to carry the task id, password, amounts and reason in that order.
 */
package com.renledex.browser.mvvm.train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RevokeTrainActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/train/revokereason", "{\"code\":1,\"data\":{\"reason\":[\"Too slow\",\"其他\"]}}")
                .answer("app/v2/train/confirmrevoketask", "{\"code\":1,\"data\":{\"result\":1,\"resultmsg\":\"ok\"}}");
    }

    @After
    public void tearDown() throws Exception {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife lets the next click through
        api.shutdown();
    }

    @Test
    public void revokesWithAReasonAmountsAndPayPassword() throws Exception {
        // as the task screen opens it when the revoke needs terms
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RevokeTrainActivity.class).putExtra("taskid", "61")
                .putExtra("safemoney", "5").putExtra("effectmoney", "3").putExtra("price", "12.00").putExtra("ismaster", "1");
        final RevokeTrainActivity activity = Robolectric.buildActivity(RevokeTrainActivity.class, intent).setup().get();
        // Awaits the activity's revokereasons field, which is set once the reason reply has been
        // handled.
        assertTrue(ApiStandIn.await(() -> activity.revokereasons != null));

        TextView reason = activity.findViewById(R.id.textView79);
        reason.performClick();
        // The latest dialog is the picker opened by the reason click, and its list holds both
        // reasons from the reply.
        ListView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        assertEquals(2, reasons.getAdapter().getCount());
        // Item 0 is the first reason in the reply.
        shadowOf(reasons).performItemClick(0);
        assertEquals("Too slow", reason.getText().toString());

        ((EditText) activity.findViewById(R.id.item1_edit)).setText("10");
        ((EditText) activity.findViewById(R.id.item2_edit)).setText("4");
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        activity.findViewById(R.id.submit).performClick();
        // The submit click shows a confirm dialog holding the password field, which is the latest
        // dialog at this point.
        Dialog confirm = ShadowDialog.getLatestDialog();
        ((EditText) confirm.findViewById(R.id.dialog_edit)).setText("123456");
        confirm.findViewById(R.id.dialog_right_bt).performClick();

        assertTrue(ApiStandIn.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("撤单成功", ShadowToast.getTextOfLatestToast());
        // The typed 10 and 4 are sent as price and payfor, not the 12.00 price extra from the
        // intent, and the space in the reason is percent-encoded.
        assertTrue(api.requestsTo("app/v2/train/confirmrevoketask").get(0).getBody().readUtf8()
                .startsWith("taskid=61&pay_password=123456&price=10&payfor=4&reason=Too%20slow"));
    }
}
