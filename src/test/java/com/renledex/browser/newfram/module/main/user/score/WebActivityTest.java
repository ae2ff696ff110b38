/*
 * Checks the rules web page screen, which is started without extras. It sets a fixed title and
 * loads a fixed rules address. Its WebViewClient leaves a tapped link for the same web view to
 * load.
 */
package com.renledex.browser.newfram.module.main.user.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.renledex.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void showsThePointsRulesPage() {
        // the points shop and the task list open it with no extras
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        // The title is the fixed rules label, not something read from an extra.
        assertEquals("规则", ((TextView) activity.findViewById(R.id.toolbar_title_text)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.box7724_activity_shop_rule_webview);
        // Robolectric does not fetch pages; getLastLoadedUrl only records the address the activity
        // passed to the web view.
        assertEquals("https://www.game-portal.example/app/v47001/hezi/integralrule", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aLinkInTheRulesPageIsFollowed() {
        // A fresh activity is built so this check does not depend on the first test.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class).setup().get();
        WebView web = (WebView) activity.findViewById(R.id.box7724_activity_shop_rule_webview);
        // false lets the page's own web view load the tapped link
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.game-portal.example/app/v47001/hezi/integraltask"));
    }
}
