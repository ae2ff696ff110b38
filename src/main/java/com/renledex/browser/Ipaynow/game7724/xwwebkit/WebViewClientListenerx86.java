/*
 * Forwards page-start, page-finish and load-error events from a WebView to a WebKitListenerx86,
 * and tags each intercepted resource URL with an extra parameter before delegating; the remaining
 * overrides keep WebViewClient defaults.
 */
package com.renledex.browser.Ipaynow.game7724.xwwebkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.webkit.HttpAuthHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewClientListenerx86 extends WebViewClient {
	private WebKitListenerx86 mWebKitListener;

	public WebViewClientListenerx86(WebKitListenerx86 webKitListener) {
		super();
		this.mWebKitListener = webKitListener;

	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// Start and finish are guarded against a null listener, unlike the error callback below.
		if (mWebKitListener != null)
			mWebKitListener.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (mWebKitListener != null)
			mWebKitListener.onPageFinished(view, url);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		// No superclass call and no null check: the listener alone handles errors and must be set.
		mWebKitListener.onReceivedError(view, errorCode, description, failingUrl);
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	/**
	 * Empty body, so login requests produce no action here.
	 */
	@Override
	public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
	}

	@Override
	public void onScaleChanged(WebView view, float oldScale, float newScale) {
		super.onScaleChanged(view, oldScale, newScale);
	}

	@Override
	public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
		super.onReceivedHttpAuthRequest(view, handler, host, realm);
	}

	@SuppressLint("NewApi")
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			url = url + "&opentype=7724";
			return super.shouldInterceptRequest(view, url);
	}
}
