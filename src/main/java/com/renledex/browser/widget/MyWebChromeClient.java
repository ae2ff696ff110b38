/*
 * Writes each JavaScript console message to the log at error level, tagged with the runtime
 * class's simple name, then lets the platform handle it; progress changes only pass through.
 */
package com.renledex.browser.widget;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renledex.browser.common.utils.LogHelper;

public class MyWebChromeClient extends WebChromeClient {
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        printInfo("onConsoleMessage " + consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    private void printInfo(String info) {
        LogHelper.e(getClass().getSimpleName(), info);
    }
}
