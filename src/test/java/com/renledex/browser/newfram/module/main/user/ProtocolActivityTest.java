/*
 * Opens ProtocolActivity with no extras and checks its toolbar title and the page its WebView is
 * asked to load.
 */
package com.renledex.browser.newfram.module.main.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.renledex.browser.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolActivityTest {

    @Test
    public void showsTheServiceAgreement() {
        // the registration screen opens it with no extras
        ProtocolActivity activity = Robolectric.buildActivity(ProtocolActivity.class).setup().get();
        assertEquals("服务协议", ((TextView) activity.findViewById(R.id.toolbar_title_text)).getText().toString());
        WebView web = (WebView) activity.findViewById(R.id.activity_protocol_webview);
        // The WebView's shadow records the last URL passed to it, so this reads what the activity
        // asked it to open.
        assertEquals("https://www.game-portal.example/service.html", shadowOf(web).getLastLoadedUrl());
    }
}
