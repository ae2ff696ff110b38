/*
 * Follows one exchange of a virtual good through the detail screen. The good arrives as an extra,
 * and the user's points load behind a progress dialog. The exchange button asks for confirmation,
 * and confirming sends the exchange request. The result dialog's button then leads to the customer
 * service list and closes the screen. setUp saves a login cookie under AppConf.USER_LOGIN_2 and
 * marks the user as logged in; tearDown clears the login status so later tests start logged out.
 */
package com.renledex.browser.newfram.module.main.user.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.dialog.Tips2Dialog;
import com.renledex.browser.dialog.TipsDialog;
import com.renledex.browser.newfram.module.main.user.CustomerListActivity;
import com.renledex.browser.request.RScoreGoods;
import com.renledex.browser.testing.ApiStandIn;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ScoreGoodDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/my/mypoints", "{\"code\":1,\"data\":{\"points\":300}}")
                .answer("app/v2/my/PointsGoodsExchange", "{\"code\":1,\"data\":{\"status\":\"ok\"}}");
        // The cookie is saved as a header map keyed Set-Cookie, the shape of an HTTP response's
        // headers.
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        // Login status is set here and cleared in tearDown; without the reset it would carry into
        // other tests that share the application object.
        Game7724Application.app.getLoginData().setUid("7").setLoginStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void exchangesAVirtualGoodAndSendsToCustomerService() throws Exception {
        // the good as the shop list hands it on (ScoreGoodsAdapter, extra "data")
        RScoreGoods.GroupData.GoodsData good = new Gson().fromJson("{\"id\":11,\"img\":\"\",\"title\":\"Skin\","
                + "\"points\":100,\"price\":6,\"get_count\":4,\"content\":\"A skin\",\"is_express\":0}", RScoreGoods.GroupData.GoodsData.class);
        // KEY_DATA is the extra the shop list uses when it opens this screen, so the same
        // Parcelable type is passed.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), ScoreGoodDetailActivity.class)
                .putExtra(ScoreGoodDetailActivity.KEY_DATA, good);
        final ScoreGoodDetailActivity activity = Robolectric.buildActivity(ScoreGoodDetailActivity.class, start).setup().get();
        assertEquals("Skin", ((TextView) activity.findViewById(R.id.box7724_activity_score_good_detail_tview_name)).getText().toString());
        // the user's points have come (the progress dialog is gone)
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/v2/my/mypoints").size() == 1
                && !ShadowDialog.getLatestDialog().isShowing()));

        // The exchange button first opens a Tips2Dialog to confirm.
        activity.findViewById(R.id.box7724_activity_score_good_detail_btn_exchange).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof Tips2Dialog);
        // Only the confirm button sends the exchange request.
        confirm.findViewById(R.id.box7724_dialog_tips2_btn_ok).performClick();

        // A TipsDialog as the latest dialog shows that the exchange reply has been handled.
        assertTrue(ApiStandIn.await(() -> ShadowDialog.getLatestDialog() instanceof TipsDialog));
        // The body begins with the uid and the good's id; uid=7&id=11 is 11 characters, hence
        // substring(0, 11).
        assertEquals("uid=7&id=11", api.requestsTo("app/v2/my/PointsGoodsExchange").get(0).getBody().readUtf8().substring(0, 11));
        ShadowDialog.getLatestDialog().findViewById(R.id.box7724_dialog_tips_btn_ok).performClick();
        // For this good, with is_express 0, confirming the result opens the customer service list.
        assertEquals(CustomerListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The detail screen closes itself after starting the list.
        assertTrue(activity.isFinishing());
    }
}
