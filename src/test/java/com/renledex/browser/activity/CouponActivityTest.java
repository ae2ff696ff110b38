package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.fragments.BTGameTabFragementTest;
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
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // code C10 and number N1 are the values the claim request must carry.
        api = new ApiStandIn()
                .answer("app/v47001/hezi/CouponList", "{\"code\":1,\"data\":[{\"name\":\"Ten off\",\"amount\":10,"
                        + "\"amount_can_use\":\"50\",\"btn_style\":1,\"code\":\"C10\",\"number\":\"N1\",\"surplus\":0}]}")
                .answer("app/v2/cashcoupon/Receivecashcoupon", "{\"code\":1,\"data\":{\"resultmsg\":\"领取成功\"}}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void receivingACouponFromTheListClaimsIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("index", 0).putExtra("coupon_type", 3);
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Ten off")));

        // The button is found by its label text. The dialog it opens is the latest one that
        // ShadowDialog recorded.
        BTGameTabFragementTest.findText(root, "领取").performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info.isShowing());
        // The claim request is sent from the dialog's ok view, not from the list button.
        info.findViewById(R.id.box7724_dialog_coupon_info_iview_ok).performClick();

        // The toast must equal resultmsg from the Receivecashcoupon reply.
        assertTrue(ApiStandIn.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast())));
        String sent = api.requestsTo("app/v2/cashcoupon/Receivecashcoupon").get(0).getBody().readUtf8();
        assertTrue(sent, sent.contains("code=C10") && sent.contains("number=N1"));
        // The row's label changes only after the claim reply, so it is awaited.
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "去使用")));
    }

    @Test
    public void myCouponsTabAsksAGuestToLogInAndListsTheUsersCoupons() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponActivity.class)
                .putExtra("index", 2).putExtra("coupon_type", 3);
        CouponActivity guestScreen = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        // setUp signs nobody in, so opening this tab must at once start LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(guestScreen).getNextStartedActivity().getComponent().getClassName());

        // Registered only now; this reply serves the signed-in screen built below.
        api.answer("app/v2/cashcoupon/mycashcoupon", "{\"code\":1,\"data\":[{\"name\":\"Mine five\",\"amount\":5,\"surplus\":0}]}");
        BindPhoneActivityTest.signIn();
        // A new activity from the same intent, now with the account from signIn.
        final CouponActivity activity = Robolectric.buildActivity(CouponActivity.class, intent).setup().get();
        final View root = activity.getWindow().getDecorView();
        assertTrue(ApiStandIn.await(() -> BTGameTabFragementTest.showsText(root, "Mine five")));

        // A refresh that finds no coupons any more leaves none of the earlier ones listed.
        api.answer("app/v2/cashcoupon/mycashcoupon", "{\"code\":1,\"data\":[]}");
        SwipeRefreshLayout list = root.findViewById(R.id.box7724_fragment_common_recyclerView);
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling onRefresh
        // on it directly starts the same reload as a pull gesture, without simulating touches.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(list, "mListener").onRefresh();
        assertTrue(ApiStandIn.await(() -> !BTGameTabFragementTest.showsText(root, "Mine five")));
    }
}
