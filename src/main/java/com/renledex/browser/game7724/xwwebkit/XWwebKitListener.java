package com.renledex.browser.game7724.xwwebkit;

import android.graphics.Bitmap;

import org.xwalk.core.XWalkView;

/**
 * Page events of a Crosswalk view, passed on by XWalkResourceClientListener to the screen that
 * shows it.
 */
public interface XWwebKitListener {
    void onPageFinished(XWalkView view, String url);

    void onPageStarted(XWalkView view, String url, Bitmap favicon);

    void onProgressChanged(XWalkView view, int progressInPercent);

    void onReceivedError(XWalkView view, int errorCode, String description, String failingUrl);

    void showShareView(String title, String url, String imgUrl, String desc, String type);
}
