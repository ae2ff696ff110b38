/*
 * Builds the web view screen and calls the JavaScript object it registers under the name hezi, as
 * a page would. With the user signed out, pointstask sends the user to LoginActivity. clickLogin
 * then posts a login form, and the failure message from the answer is shown as a toast.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;
import com.renledex.browser.testing.ApiStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LogoutJavaScriptInterfaceTest {
    private ApiStandIn api;

    @Before
    public void setUp() throws Exception {
        // Starts signed out so pointstask takes the login path.
        Game7724Application.app.getLoginData().setLoginStatus(false);
        // code 0 with a msg is the failed-login answer, and the toast is expected to show that
        // msg.
        api = new ApiStandIn().answer("app/v2/hezi/login", "{\"code\":0,\"msg\":\"wrong password\"}");
    }

    @After
    public void tearDown() throws Exception {
        api.shutdown();
    }

    @Test
    public void webPageAsksForLoginAndSignsIn() throws Exception {
        XWalkViewActivity web = Robolectric.buildActivity(XWalkViewActivity.class, new Intent()
                .putExtra("URL_KEY", "https://page.example/event").putExtra("URL_TITLE", "event")).setup().get();
        WebView view = web.findViewById(R.id.activity_xwalkview_webview);
        // Robolectric's shadow returns the object added with addJavascriptInterface under that
        // name; the cast fails if an object of another type was registered.
        LogoutJavaScriptInterface hezi = (LogoutJavaScriptInterface) shadowOf(view).getJavascriptInterface("hezi");

        // a page that is not signed in sends the user to the login screen for its points task
        hezi.pointstask();
        assertEquals(LoginActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());

        hezi.clickLogin("tester", "md5pwd");
        assertTrue(ApiStandIn.await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast())));
        String form = api.requestsTo("app/v2/hezi/login").get(0).getBody().readUtf8();
        // The password is posted exactly as passed in, with no further hashing.
        assertTrue(form, form.contains("username=tester") && form.contains("password=md5pwd"));
    }
}
