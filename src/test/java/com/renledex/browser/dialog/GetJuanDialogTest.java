/*
 * Fetches the newcomer pack from the popup endpoint, whose reply carries a fuliData block with a
 * code and a coupon list, and feeds both to GetJuanDialog. The test reads the first list row's
 * title, then taps the get-all button and checks the dismissal, the toast and the body of the
 * claim request.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.RGActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetJuanDialogTest {
    private ApiStandIn api;
    private RGActivity reply;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/index/ActivityAlert", "{\"code\":1,\"fuliData\":{\"code\":\"NEW7\",\"coupon\":["
                        + "{\"name\":\"Welcome\",\"amount\":\"5\",\"amount_can_use\":\"over 20\",\"validity_end\":\"12-31\"}]}}")
                .answer("app/v2/cashcoupon/GetXinRenFuliCoupon", "{\"code\":1,\"data\":{\"result\":1,\"resultmsg\":\"all yours\"}}");
        OrderGameDialogTest.logIn("7724");
    }

    @After
    public void tearDown() throws Exception {
        OrderGameDialogTest.logIn(null);
        api.shutdown();
    }

    /** The newcomer pack, fetched and built as MainActivity does. */
    @Test
    public void getAllClaimsThePack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This is the same request the popup test makes; here only getFuliData() of the reply is
        // used.
        RequestHelper.getInstance().getGameActivity(0, result -> reply = result);
        assertTrue(ApiStandIn.await(() -> reply != null));
        GetJuanDialog dialog = new GetJuanDialog(activity);
        // The pack code NEW7 passed here is what the claim request sends after the uid.
        dialog.setDatas(reply.getFuliData().getCoupon(), reply.getFuliData().getCode());
        dialog.show();
        ListView list = (ListView) dialog.findViewById(R.id.box7724_dialog_user_coupon_listview);
        // getView is called directly on the adapter instead of waiting for the ListView to lay out
        // its rows, so the first row's title can be read at once.
        TextView title = (TextView) list.getAdapter().getView(0, null, list)
                .findViewById(R.id.box7724_item_dialog_user_coupon_tview_title);
        assertEquals("Welcome", title.getText().toString());

        dialog.findViewById(R.id.box7724_dialog_user_coupon_iview_get).performClick();
        // The dismissal follows the asynchronous claim reply, so await polls for it instead of
        // checking right after the tap.
        assertTrue(ApiStandIn.await(() -> !dialog.isShowing()));
        // The toast shows the resultmsg of the claim reply.
        assertEquals("all yours", ShadowToast.getTextOfLatestToast());
        assertTrue(api.requestsTo("app/v2/cashcoupon/GetXinRenFuliCoupon").get(0).getBody().readUtf8()
                .startsWith("uid=7724&code=NEW7"));
    }
}
