/*
 * Robolectric test of the history round trip. The browser loads a titled page and opens
 * BookMarkActivity for history. The first history entry is tapped, and the result is fed back, so
 * the browser reloads that page. The test drives MainActivity and BookMarkActivity by hand and
 * passes the started Intent and the result between them.
 */
package com.renledex.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.renledex.browser.R;
import com.renledex.d.HistoryFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class BookMarkActivityTest {

    @Test
    public void visitedPageIsPickedFromHistoryAndReopened() {
        String first = "http://127.0.0.1/first.html";
        MainActivity browser = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(first))).setup().get();
        WebView page = browser.currentWebView();
        // The title reported here is what the assertion below expects as the first history item;
        // idling runs posted main-looper work before the second load.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "第一页");
        shadowOf(Looper.getMainLooper()).idle();
        browser.loadUrl("http://127.0.0.1/second.html");

        browser.onHistoryRequested();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(browser).getNextStartedActivity();
        assertEquals(BookMarkActivity.class.getName(), open.getComponent().getClassName());

        BookMarkActivity bookmarks = Robolectric.buildActivity(BookMarkActivity.class, open).setup().get();
        // Switches to the history tab, then searches the fragments; the last HistoryFragment found
        // wins, and none found leaves history null and fails the test with a NullPointerException.
        bookmarks.findViewById(R.id.bookmark_history).performClick();
        HistoryFragment history = null;
        for (Fragment fragment : bookmarks.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HistoryFragment) {
                history = (HistoryFragment) fragment;
            }
        }
        assertEquals("第一页", history.getListAdapter().getItem(0));
        shadowOf(history.getListView()).performItemClick(0);

        ShadowActivity picked = shadowOf(bookmarks);
        // receiveResult matches the result to the request through the Intent that started
        // BookMarkActivity.
        assertEquals(1, picked.getResultCode());
        shadowOf(browser).receiveResult(open, picked.getResultCode(), picked.getResultIntent());
        assertEquals(first, shadowOf(browser.currentWebView()).getLastLoadedUrl());
    }
}
