/*
 * Opens GiftNewDetailActivity through ActivityUtil.toGiftDetailActivity for gift 77 as a signed-in
 * user. setUp answers gift info, game info and receivepackage. Once the start button shows its
 * label, the gift name and the grab label must be shown. Before the grab click, the test replaces
 * the getpackageinfo answer with one that carries a card. The screen's second info request after
 * receivepackage therefore returns the code it displays. tearDown clears the shared login state.
 */
package com.renledex.browser.newfram.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.module.game.GameDetailActivityTest;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GiftNewDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/hezi/getpackageinfo", "{\"id\":\"77\",\"game_id\":\"42\",\"package_name\":\"Starter pack\","
                        + "\"get_status\":\"1\",\"surplus\":\"35\",\"package_des\":\"gold\",\"start_time\":\"1\",\"end_time\":\"2\"}")
                .answer("app/hezi/GetGameInfo", "{\"game_id\":42,\"game_name\":\"Star Farm\",\"wy_dj_flag\":0}")
                .answer("app/hezi/receivepackage", "{\"code\":1,\"success\":\"1\",\"package_num\":\"ABC-123\",\"surplus\":\"34\"}");
        GameDetailActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void showsGiftAndGrabsItForTheSignedInUser() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toGiftDetailActivity(caller, 77);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final GiftNewDetailActivity activity = Robolectric.buildActivity(GiftNewDetailActivity.class, intent).setup().get();

        final TextView start = (TextView) activity.findViewById(R.id.start_game_btn);
        // Waiting for the start label shows the answers have been applied before the other texts
        // are read.
        assertTrue(ApiStandIn.await(() -> "开始玩".equals(start.getText().toString())));
        // The gift id from the intent is sent as the package_id query parameter.
        assertEquals("77", api.requestsTo("app/hezi/getpackageinfo").get(0).getRequestUrl().queryParameter("package_id"));
        assertEquals("Starter pack", ((TextView) activity.findViewById(R.id.name_text)).getText().toString());
        TextView grab = (TextView) activity.findViewById(R.id.gift_btn_text);
        assertEquals("抢号", grab.getText().toString());

        // After a grab the gift is asked for again, and its answer now carries the code.
        api.answer("app/hezi/getpackageinfo", "{\"id\":\"77\",\"game_id\":\"42\",\"package_name\":\"Starter pack\","
                + "\"get_status\":\"1\",\"card\":\"ABC-123\",\"surplus\":\"34\",\"package_des\":\"gold\",\"start_time\":\"1\",\"end_time\":\"2\"}");
        // The answer is replaced before the click, so the refresh that follows the grab reads the
        // version with the card.
        grab.performClick();
        assertTrue(ApiStandIn.await(() -> api.requestsTo("app/hezi/receivepackage").size() == 1));
        String form = api.requestsTo("app/hezi/receivepackage").get(0).getBody().readUtf8();
        // The grab form must carry the gift id, the get status and uid 7 from signIn. Passing the
        // form as the message makes a failure show the body that was sent.
        assertTrue(form, form.contains("package_id=77") && form.contains("get_status=1") && form.contains("uid=7"));
        final TextView code = (TextView) activity.findViewById(R.id.redeem_code_text);
        // Both the grab answer and the refreshed info carry ABC-123, and the redeem text must come
        // to contain it.
        assertTrue(ApiStandIn.await(() -> code.getText().toString().contains("ABC-123")));
        // Exactly two info requests are expected: one when the screen opens and one after the
        // grab.
        assertEquals(2, api.requestsTo("app/hezi/getpackageinfo").size());
    }
}
