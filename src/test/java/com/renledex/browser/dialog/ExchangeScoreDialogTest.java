/*
 * Fills ExchangeScoreDialog's form for one product and checks both validation and submission. The
 * first tap, with only the name filled, must show a toast and send nothing. The second tap, with
 * every field filled, posts the exchange, passes the reply's status to the callback and closes the
 * dialog. Session and server are set up and torn down around each test, using
 * OrderGameDialogTest.logIn.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeScoreDialogTest {
    private ApiStandIn api;
    /**
     * Holds the message the callback receives; it stays null until the reply arrives.
     */
    private String notice;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/my/PointsGoodsExchange",
                "{\"code\":1,\"data\":{\"status\":\"we will ship it\"}}");
        OrderGameDialogTest.logIn("7724");
    }

    @After
    public void tearDown() throws Exception {
        OrderGameDialogTest.logIn(null);
        api.shutdown();
    }

    @Test
    public void sendsTheAddressAndReportsTheExchange() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // setProductId and setCallback both return the dialog, so they chain; product 31 becomes
        // the id field of the request body.
        ExchangeScoreDialog dialog = new ExchangeScoreDialog(activity).setProductId(31).setCallback(msg -> notice = msg);
        dialog.show();
        ((EditText) dialog.findViewById(R.id.box7724_dialog_exchange_score_edit_name)).setText("Li Lei");
        dialog.findViewById(R.id.box7724_dialog_exchange_score_btn_ok).performClick();
        // a field left empty stops the exchange
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // No request reached the server, so validation runs before anything is sent.
        assertTrue(api.requestsTo("app/v2/my/PointsGoodsExchange").isEmpty());

        ((EditText) dialog.findViewById(R.id.box7724_dialog_exchange_score_edit_phone)).setText("13800138000");
        ((EditText) dialog.findViewById(R.id.box7724_dialog_exchange_score_edit_address)).setText("1 Road");
        dialog.findViewById(R.id.box7724_dialog_exchange_score_btn_ok).performClick();

        // The reply is handled asynchronously, so await polls until the callback has stored the
        // reply's status.
        assertTrue(ApiStandIn.await(() -> notice != null));
        assertEquals("we will ship it", notice);
        assertFalse(dialog.isShowing());
        // Spaces in the name and address are percent-encoded in the form body, so "Li Lei" is sent
        // as Li%20Lei and "1 Road" as 1%20Road.
        assertTrue(api.requestsTo("app/v2/my/PointsGoodsExchange").get(0).getBody().readUtf8()
                .startsWith("uid=7724&id=31&fullname=Li%20Lei&mobile=13800138000&address=1%20Road"));
    }
}
