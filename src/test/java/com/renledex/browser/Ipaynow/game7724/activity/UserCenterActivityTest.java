/*
 * Covers UserCenterActivity for a signed-in user and for a guest. The signed-in test saves a
 * cookie and sets uid 7 and nickname Nick, then waits for the collect and gift counts to show with
 * their unit suffixes. The guest test expects a jump to LoginActivity and the screen finishing.
 * tearDown signs out because the login data is shared across tests.
 */
package com.renledex.browser.Ipaynow.game7724.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class UserCenterActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/my/mycollectsum", "{\"count\":\"4\"}")
                .answer("app/v2/mobilegame/mygiftsum", "{\"count\":\"2\"}");
        AllHostsToStandIn.route();
    }

    @After
    public void tearDown() throws Exception {
        Game7724Application.app.getLoginData().setLoginStatus(false);
        api.shutdown();
    }

    @Test
    public void signedInUserSeesCountsAndGiftBox() throws Exception {
        CookiesUtils.saveCookies(AppConf.USER_LOGIN_2,
                Collections.singletonMap("Set-Cookie", Arrays.asList("username=tester; path=/")));
        // Nick and uid 7 give the header text Nick(7).
        Game7724Application.app.getLoginData().setUid("7").setNickName("Nick").setLoginStatus(true);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals("Nick(7)", ((TextView) centre.findViewById(R.id.username)).getText().toString());
        final TextView games = centre.findViewById(R.id.text_num);
        final TextView gifts = centre.findViewById(R.id.mybox_num);
        // The answered counts 4 and 2 appear as 4款 and 2个; both texts are checked in one condition
        // since either request may finish first.
        assertTrue(ApiStandIn.await(() -> "4款".equals(games.getText().toString()) && "2个".equals(gifts.getText().toString())));
        // The uid query parameter is taken from the login data set above.
        assertEquals("7", api.requestsTo("app/v2/my/mycollectsum").get(0).getRequestUrl().queryParameter("uid"));

        centre.findViewById(R.id.mybox_item).performClick();
        assertEquals(MyBoxActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guestIsSentToLogin() {
        // Set explicitly, so the result does not depend on what an earlier test left in the shared
        // login data.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        // The guest path both starts the login screen and finishes the user centre.
        assertTrue(centre.isFinishing());
    }
}
