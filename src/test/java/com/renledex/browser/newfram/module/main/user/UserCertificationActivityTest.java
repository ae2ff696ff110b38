/*
 * Drives the real-name certification screen under Robolectric by typing a name and an 18-character
 * ID number and pressing the submit button. One test covers both the local refusal of a bad number
 * and the success path. Before each test ApiStandIn is given a success reply for the certification
 * path, and it is shut down after. The login data's uid is set so the request body can be checked.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserCertificationActivityTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Registered in setUp so the test starts with a success reply; msg and data both hold the
        // text the success toast is later expected to show.
        api = new ApiStandIn().answer("app/v2/my/realnameauth",
                "{\"code\":1,\"msg\":\"实名认证成功\",\"success\":true,\"data\":\"实名认证成功\"}");
        // The uid 7 set here is what the request body is checked to start with.
        Game7724Application.app.getLoginData().setUid("7");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void checksTheIdNumberThenCertifies() throws Exception {
        final UserCertificationActivity activity = Robolectric.buildActivity(UserCertificationActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.current_name_editText)).setText("张三");
        EditText idNumber = (EditText) activity.findViewById(R.id.new_num_editText);

        // a wrong check character is refused here, with no request
        idNumber.setText("110105194912310021");
        activity.findViewById(R.id.btn_text).performClick();
        assertEquals("输入的身份证号不合法,请重新输入！", ShadowToast.getTextOfLatestToast());

        // Same number with only the last character changed to X, which passes the check and lets
        // the request go out.
        idNumber.setText("11010519491231002X");
        activity.findViewById(R.id.btn_text).performClick();
        // Success is seen as the confirmation layout becoming visible; the request completes after
        // the click, so the test waits instead of asserting at once.
        assertTrue(ApiStandIn.await(() -> activity.findViewById(R.id.ll_conten_ok).getVisibility() == View.VISIBLE));
        assertEquals("实名认证成功", ShadowToast.getTextOfLatestToast());
        // Exactly one request proves the refused number sent nothing.
        assertEquals(1, api.requestsTo("app/v2/my/realnameauth").size());
        assertTrue(api.requestsTo("app/v2/my/realnameauth").get(0).getBody().readUtf8().startsWith("uid=7&name="));
        // The input layout is hidden once the confirmation layout shows.
        assertEquals(View.GONE, activity.findViewById(R.id.ll_conten).getVisibility());
        // The accepted number is stored back into the login data.
        assertEquals("11010519491231002X", Game7724Application.app.getLoginData().getIdCard());
    }
}
