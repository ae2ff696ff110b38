package com.renledex.browser.newfram.module.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.testing.ApiStandIn;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameDetailActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/hezi/gamedetail", "{\"code\":1,\"data\":{\"game_id\":\"42\",\"game_name\":\"Star Farm\","
                        + "\"status\":3,\"style\":1,\"wy_dj_flag\":0,\"rand_visits\":1200,\"resource_name\":\"box\","
                        + "\"game_type_name\":\"casual\",\"game_url\":\"http://play/42\",\"short_introduce\":\"<p>hi</p>\","
                        + "\"tag_str\":\"a,b\",\"image_arr\":[]}}");
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    /** A user signed in as the login screen leaves one: the login cookie and the marked login data. */
    public static void signIn() {
        ApiStandIn.signIn("7");
    }

    @Test
    public void opensForGameIdShowsDetailAndStartsPlay() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.toGameDetailActivity(caller, 42);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final GameDetailActivity activity = Robolectric.buildActivity(GameDetailActivity.class, intent).setup().get();

        assertTrue(ApiStandIn.await(() -> "Star Farm".equals(((TextView) activity.findViewById(R.id.name_Text)).getText().toString())));
        assertEquals("42", api.requestsTo("app/v2/hezi/gamedetail").get(0).getRequestUrl().queryParameter("gid"));
        TextView start = (TextView) activity.findViewById(R.id.start_game_btn);
        assertEquals("开始玩", start.getText().toString());
        assertTrue(start.isEnabled());

        signIn();
        start.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameStartPlayNewActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(42, play.getIntExtra("gameId", 0));
        assertEquals(1, play.getIntExtra("SCREEN_ORIENTATION", 0));
    }
}
