/*
 * Adapts WebView chrome events to a WebKitListenerx86: progress, title and icon callbacks first
 * run the WebChromeClient default and then pass the same arguments to the listener given at
 * construction. Every other override only calls the superclass, so windows, JavaScript dialogs,
 * geolocation prompts, console messages, custom views and video placeholders keep the platform's
 * default handling. The listener is the only state and is read on each forwarded callback.
 */
package com.renledex.browser.Ipaynow.game7724.xwwebkit;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Message;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class WebViewChromeClientListenerx86 extends WebChromeClient {

	/**
	 * Set once in the constructor and never null-checked here, so passing null makes the first
	 * progress, title or icon callback throw a NullPointerException.
	 */
	private WebKitListenerx86 mWebKitListener;

	public WebViewChromeClientListenerx86(WebKitListenerx86 webKitListener) {
		super();
		this.mWebKitListener = webKitListener;
	}

	@Override
	public void onProgressChanged(WebView webview, int newwProcess) {
		// newwProcess is the load progress WebView reports, in the 0 to 100 range, passed through
		// unchanged.
		super.onProgressChanged(webview, newwProcess);
		mWebKitListener.onProgressChanged(webview, newwProcess);
	}

	@Override
	public void onReceivedTitle(WebView webview, String title) {
		super.onReceivedTitle(webview, title);
		mWebKitListener.onReceivedTitle(webview, title);
	}

	@Override
	public void onReceivedIcon(WebView webview, Bitmap icon) {
		super.onReceivedIcon(webview, icon);
		mWebKitListener.onReceivedIcon(webview, icon);
	}

	@Override
	public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
		super.onReceivedTouchIconUrl(view, url, precomposed);
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		super.onShowCustomView(view, callback);
	}

	@Override
	public void onHideCustomView() {
		super.onHideCustomView();
	}

	/**
	 * Delegating keeps the default result, which declines to open a new window, so requests for
	 * one get no separate WebView.
	 */
	@Override
	public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
		return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
	}

	@Override
	public void onRequestFocus(WebView view) {
		super.onRequestFocus(view);
	}

	@Override
	public void onCloseWindow(WebView view) {
		super.onCloseWindow(view);
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
		return super.onJsBeforeUnload(view, url, message, result);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
		super.onGeolocationPermissionsShowPrompt(origin, callback);
	}

	@Override
	public void onGeolocationPermissionsHidePrompt() {
		super.onGeolocationPermissionsHidePrompt();
	}

	@SuppressLint("NewApi")
	@Override
	public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
		return super.onConsoleMessage(consoleMessage);
	}

	@Override
	public Bitmap getDefaultVideoPoster() {
		return super.getDefaultVideoPoster();
	}

	@Override
	public View getVideoLoadingProgressView() {
		return super.getVideoLoadingProgressView();
	}

	@Override
	public void getVisitedHistory(ValueCallback<String[]> callback) {
		super.getVisitedHistory(callback);
	}
}
