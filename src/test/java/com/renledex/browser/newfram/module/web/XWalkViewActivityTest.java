/*
 * Checks the web screen. A view link with URL_TITLE and URL_KEY query parameters resolves through
 * the manifest to XWalkViewActivity. The screen loads the decoded address and puts the title in
 * the toolbar. Its WebViewClient then handles two custom schemes. The share scheme opens the share
 * screen with fields taken from the link. The logout scheme sends the user to login and closes the
 * page.
 */
package com.renledex.browser.newfram.module.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.share.ShareActivity;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XWalkViewActivityTest {

    @Test
    public void linkOpensTitledPageShareLinkOpensSharePanelAndLogoutLinkAsksForLogin() throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("m7724://launch/xweb?URL_TITLE=Rules&URL_KEY=https%3A%2F%2Fwww.gamebox.example%2Frules"));
        // resolveActivity goes through the manifest's intent filters, so this fails if the filter
        // for this link is changed.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(XWalkViewActivity.class.getName(), target.activityInfo.name);

        XWalkViewActivity activity = Robolectric.buildActivity(XWalkViewActivity.class, link).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.activity_xwalkview_webview);
        // URL_KEY arrives percent-encoded and is loaded decoded.
        assertEquals("https://www.gamebox.example/rules", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Rules", ((TextView) activity.findViewById(R.id.toolbar_title_text)).getText().toString());

        // a page's share link opens the share panel with the link's title, address, image and text
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "sharesdk:://title=Rules%20Day"
                + "|||url=https://www.gamebox.example/rules|||img=https://img.gamebox.example/r.png|||desc=Read%20them|||type=1"));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("Rules Day", share.getStringExtra(ShareActivity.KEY_TITLE));
        assertEquals("https://www.gamebox.example/rules", share.getStringExtra(ShareActivity.KEY_URL));
        assertEquals("https://img.gamebox.example/r.png", share.getStringExtra(ShareActivity.KEY_PIC));
        assertEquals("Read them", share.getStringExtra(ShareActivity.KEY_CONTENT));

        // The logout link is also handled by the client; it starts the login screen and finishes
        // this page.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "hezi://logout"));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
