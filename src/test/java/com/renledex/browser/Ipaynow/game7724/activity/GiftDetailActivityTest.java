/*
 * Tests claiming a gift on GiftDetailActivity, once for a signed-in user and once for a guest.
 * setUp answers the gift info and claim routes, saves a login cookie and marks the shared login
 * data as signed in. tearDown clears the login flag, because Game7724Application.app outlives each
 * test. The signed-in test follows the gift id from the intent into the info request, and the
 * claim's form into the shown code. The guest test expects the login screen to be started instead
 * of a claim.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.CookiesUtils;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.testing.AllHostsToStandIn;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class GiftDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hezi/getpackageinfo", "{\"id\":\"17\",\"get_status\":\"1\",\"package_name\":\"Starter pack\","
                        + "\"package_des\":\"gold x100\",\"surplus\":\"35\",\"game_id\":\"5\",\"start_time\":\"01-01\",\"end_time\":\"02-01\"}")
                .answer("app/hezi/receivepackage", "{\"code\":1,\"success\":\"1\",\"package_num\":\"ABC-123\",\"surplus\":\"34\"}");
        AllHostsToStandIn.route();
        // a signed-in user, as the login screen leaves one
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        Game7724Application.app.getLoginData().setUid("7").setUserName("tester").setLoginStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void claimGiftShowsItsCode() throws Exception {
        // the gift centre's list puts the id as an int
        final GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class,
                new Intent().putExtra("gift_id", 17)).setup().get();
        final TextView name = detail.findViewById(R.id.gamelist_title_textview);
        assertTrue(ApiStandIn.await(() -> "Starter pack".equals(name.getText().toString())));
        assertEquals("17", api.requestsTo("app/hezi/getpackageinfo").get(0).getRequestUrl().queryParameter("package_id"));
        // The surplus value 35 from the info reply is shown as a percentage after the label.
        assertEquals("剩余：35%", ((TextView) detail.findViewById(R.id.zhuanban_textview)).getText().toString());

        detail.findViewById(R.id.gift_ling_btn).performClick();
        final TextView card = detail.findViewById(R.id.card);
        assertTrue(ApiStandIn.await(() -> "ABC-123".equals(card.getText().toString())));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.card_ll).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gift_copy_btn).getVisibility());
        String form = api.requestsTo("app/hezi/receivepackage").get(0).getBody().readUtf8();
        // uid 7 comes from the login data set in setUp and get_status 1 from the info reply. That
        // is why the tap waits for the gift name to load first.
        assertTrue(form, form.contains("uid=7") && form.contains("get_status=1"));
    }

    @Test
    public void guestClaimAsksForLoginFirst() throws Exception {
        // Overrides setUp's signed-in flag for this test only; the cookie saved in setUp stays in
        // place.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        final GiftDetailActivity detail = Robolectric.buildActivity(GiftDetailActivity.class,
                new Intent().putExtra("gift_id", 17)).setup().get();
        final TextView name = detail.findViewById(R.id.gamelist_title_textview);
        assertTrue(ApiStandIn.await(() -> "Starter pack".equals(name.getText().toString())));
        detail.findViewById(R.id.gift_ling_btn).performClick();
        ShadowActivity.IntentForResult login = shadowOf(detail).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Request code 22 is the one the detail screen passes when it starts the login screen for
        // a result.
        assertEquals(22, login.requestCode);
        // Checked right after the click: a guest tap must not send a claim.
        assertTrue(api.requestsTo("app/hezi/receivepackage").isEmpty());
    }
}
