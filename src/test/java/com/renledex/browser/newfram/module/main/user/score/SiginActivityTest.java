/*
 * Checks the sign-in screen. Opened with a request code, it reads the sign status (not signed
 * today, is_sign 0, in setUp) and sends the sign-in. It then shows the points text from the detail
 * reply and broadcasts a result for the main screen. The uid set in setUp is checked at the start
 * of the sign-in request body.
 */
package com.renledex.browser.newfram.module.main.user.score;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SiginActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn()
                .answer("app/v2/my/signstatus", "{\"code\":1,\"data\":{\"sign_day\":\"2\",\"is_sign\":0}}")
                .answer("app/v2/my/signdetail", "{\"code\":1,\"data\":{\"points_text\":\"+10 points\"}}");
        Game7724Application.app.getLoginData().setUid("7");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void signsInAndTellsTheMainScreen() throws Exception {
        // as ActivityUtil.toSignActivity opens it for a user who has not signed in today
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SiginActivity.class).putExtra("activity_request_code", 0);
        final SiginActivity activity = Robolectric.buildActivity(SiginActivity.class, start).setup().get();
        final TextView points = (TextView) activity.findViewById(R.id.box7724_activity_sign_tview_fen);
        // The points text is shown exactly as the signdetail reply's points_text gives it.
        assertTrue(ApiStandIn.await(() -> "+10 points".equals(points.getText().toString())));
        // The sign-in request is sent with the uid first.
        assertTrue(api.requestsTo("app/v2/my/signdetail").get(0).getBody().readUtf8().startsWith("uid=7"));

        // The result goes out as a broadcast, so it is picked by its action from the broadcasts
        // Robolectric recorded for the application.
        Intent result = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> SiginActivity.ACTION_SIGN_RESULT.equals(i.getAction())).findFirst().get();
        // The success extra defaults to false here, so the assertion passes only if the screen set
        // it to true.
        assertTrue(result.getBooleanExtra(SiginActivity.SIGN_RESULT_KEY_SUCCESS, false));

        // The play button just closes the screen.
        activity.findViewById(R.id.box7724_activity_sign_btn_play).performClick();
        assertTrue(activity.isFinishing());
    }
}
