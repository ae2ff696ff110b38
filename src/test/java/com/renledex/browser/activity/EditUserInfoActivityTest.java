package com.renledex.browser.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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

@RunWith(RobolectricTestRunner.class)
public class EditUserInfoActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        api = new ApiStandIn().answer("app/v2/hezi/checkbind", "{\"code\":1,\"data\":{\"bind\":1,\"mobile\":\"139****0000\",\"mobile2\":\"13900000000\"}}");
        BindPhoneActivityTest.signIn();
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void showsPhoneStatusAndTheNicknameEditedOnItsScreen() throws Exception {
        final EditUserInfoActivity activity = Robolectric.buildActivity(EditUserInfoActivity.class).setup().get();
        final TextView phoneStatus = activity.findViewById(R.id.box7724_activity_userinfo_edit_tview_bind_phone_status);
        assertTrue(ApiStandIn.await(() -> "已绑定".contentEquals(phoneStatus.getText())));

        activity.findViewById(R.id.box7724_activity_userinfo_edit_view_nickname).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditNickNameActivity.class.getName(), edit.getComponent().getClassName());
        Game7724Application.app.getLoginData().setNickName("Renamed");
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        assertEquals("Renamed", ((TextView) activity.findViewById(R.id.box7724_activity_userinfo_edit_tview_nickname)).getText().toString());
    }
}
