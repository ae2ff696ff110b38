/*
 * Checks saving a new nickname. The app's login data is set to uid 1001 with an old nickname. The
 * test types a new one and clicks save, then expects the screen to finish with RESULT_OK. The
 * shared login data must hold the new nickname, and the edituser request must carry both the uid
 * and the name.
 */
package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditNickNameActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/edituser", "{\"code\":1,\"msg\":\"ok\"}");
        // Only uid and nickname are set on the shared login data; no session is set up for this
        // screen.
        Game7724Application.app.getLoginData().setUid("1001").setNickName("Old Nick");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void savesTheNewNickname() throws Exception {
        final EditNickNameActivity activity = Robolectric.buildActivity(EditNickNameActivity.class).setup().get();
        EditText edit = activity.findViewById(R.id.box7724_activity_nickname_edit_text);
        edit.setText("New Nick");
        activity.findViewById(R.id.box7724_activity_nickname_edit_btn_save).performClick();

        // The screen finishes only after the edituser reply, hence the await.
        assertTrue(ApiStandIn.await(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The screen must write the new name into the shared login data, not only send it.
        assertEquals("New Nick", Game7724Application.app.getLoginData().getNickName());
        String sent = api.requestsTo("app/v2/hezi/edituser").get(0).getBody().readUtf8();
        // The body is form-encoded, so the space in "New Nick" appears as %20.
        assertTrue(sent, sent.contains("uid=1001") && sent.contains("newNickName=New%20Nick"));
    }
}
