/*
 * Shows YYBTipsDialog and drives the WebViewClient of its web view directly to check link
 * handling. An ordinary https URL is left to the web view. A URL in the app's own scheme is taken
 * over and started as a view intent, which the package manager resolves to XWalkViewActivity.
 */
package com.renledex.browser.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.browser.R;
import com.renledex.browser.newfram.module.web.XWalkViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YYBTipsDialogTest {

    /** The first-run notice, as LoadingActivity shows it: its app links open the in-app web screen. */
    @Test
    public void appLinkInTheNoticeOpensTheWebScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YYBTipsDialog dialog = new YYBTipsDialog(activity);
        dialog.show();
        WebView page = (WebView) dialog.findViewById(R.id.box7724_yyb_tips_dialog_webview);
        WebViewClient client = shadowOf(page).getWebViewClient();

        // false means the web view loads this URL itself and no activity is started.
        assertFalse(client.shouldOverrideUrlLoading(page, "https://www.portal.example/app/v2/html/other"));
        assertTrue(client.shouldOverrideUrlLoading(page, "m7724://launch/xweb?URL_TITLE=Privacy"));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Resolving through the package manager checks that a declared intent filter matches the
        // link, not just the fields of the intent.
        ResolveInfo target = activity.getPackageManager().resolveActivity(link, 0);
        assertEquals(XWalkViewActivity.class.getName(), target.activityInfo.name);
    }
}
