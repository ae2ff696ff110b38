/*
 * Shows CouponInfoDialog over a bare activity, with a logged-in user and a local server that
 * answers the coupon claim. The test taps the claim button and checks the callback, the toast, the
 * dismissal and the posted form body. setUp registers the reply and logs in, and tearDown logs out
 * and shuts the server down, so no session leaks into other tests.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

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
public class CouponInfoDialogTest {
    private ApiStandIn api;
    /**
     * Set by the callback's onReceiveOk and polled through ApiStandIn.await until the claim reply
     * has been handled.
     */
    private boolean received;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/cashcoupon/Receivecashcoupon",
                "{\"code\":1,\"data\":{\"resultmsg\":\"claimed\"}}");
        OrderGameDialogTest.logIn("7724");
    }

    @After
    public void tearDown() throws Exception {
        OrderGameDialogTest.logIn(null);
        api.shutdown();
    }

    @Test
    public void claimButtonClaimsTheCoupon() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponInfoDialog dialog = new CouponInfoDialog(activity);
        dialog.setFromWay(1);
        dialog.setCallback(new CouponInfoDialog.ICallback() {
            @Override
            public void onClose(int btnStyleNew) {
            }

            @Override
            public void onReceiveOk() {
                received = true;
            }
        });
        // The code "C100" and number "N7" given here are what the claim request must carry after
        // the uid, as checked at the end.
        dialog.setData("Ten off", 10f, "over 50", "any game", 1, 1, "2026-12-31", "all games", 1, 9, "",
                "C100", "N7", 0, true, "");
        dialog.show();
        // With these arguments the button shows the claimable label before any tap.
        assertEquals("领取", ((TextView) dialog.findViewById(R.id.box7724_dialog_coupon_info_tview_ok)).getText());
        dialog.findViewById(R.id.box7724_dialog_coupon_info_iview_ok).performClick();

        assertTrue(ApiStandIn.await(() -> received));
        // The toast text comes from the resultmsg field of the claim reply.
        assertEquals("claimed", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // Only the start of the body is compared, so any fields sent after number don't matter.
        assertTrue(api.requestsTo("app/v2/cashcoupon/Receivecashcoupon").get(0).getBody().readUtf8()
                .startsWith("uid=7724&code=C100&number=N7"));
    }
}
