/*
 * Bridge object that a WebView page calls to report its images and to trigger the long-press menu.
 * onLoadStart clears the collected list and addImgUrl adds one normalised URL. onLoadFinish reads
 * the hit-test type, link URL and image source saved in preferences, then asks the WebKitListener
 * to show a menu. Linked-image and plain-image hits get different menus. An extra view-image entry
 * appears only when the pressed image's source is in the collected list.
 */
package com.renledex.js;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebView.HitTestResult;

import com.renledex.browser.R;
import com.renledex.browser.listener.WebKitListener;
import com.renledex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageJS {

	private Context mContext;
	private WebKitListener mWebKitListener;

	public ImageJS(Context context, WebKitListener mWebKitListener) {
		this.mContext = context;
		this.mWebKitListener = mWebKitListener;
	}

	private List<String> mImageUrls = new ArrayList<String>();

	@JavascriptInterface
	public void addImgUrl(String url) {
		url = url.replaceAll("[/]+[/]+", "/");
		url = url.replaceAll(":/", "://");
		mImageUrls.add(url);
	}

	@JavascriptInterface
	public void onLoadFinish() {
		int mHitTestResult = PrefUtils.getInt(mContext, "renledex_default",
				"hitTestResult_type", WebView.HitTestResult.UNKNOWN_TYPE);
		String linkUrl = PrefUtils.getString(mContext, "renledex_default",
				"onlongclick_url", "");
		String imgUrl = PrefUtils.getString(mContext, "renledex_default",
				"onlongclick_src", "");
		// This is an exact string match against the normalised URLs, so the saved source only
		// matches when it has the same form.
		boolean contain = mImageUrls.contains(imgUrl);
		switch (mHitTestResult) {
		case HitTestResult.SRC_IMAGE_ANCHOR_TYPE: // 带图片的超链接
			if (contain && mWebKitListener != null) {
				String[] menu = { mContext.getResources().getString(R.string.text_open_new_window),
						mContext.getResources().getString(R.string.text_open_behind_window),
						mContext.getResources().getString(R.string.text_see_about_image),
						mContext.getResources().getString(R.string.text_save_image),
						mContext.getResources().getString(R.string.text_share_image) };
				mWebKitListener.showImageMenu(menu, mImageUrls, linkUrl, imgUrl);
			} else if (mWebKitListener != null) {
				String[] menu = { mContext.getResources().getString(R.string.text_open_new_window),
						mContext.getResources().getString(R.string.text_open_behind_window),
						mContext.getResources().getString(R.string.text_save_image),
						mContext.getResources().getString(R.string.text_share_image) };
				mWebKitListener.showImageMenu(menu, mImageUrls, linkUrl, imgUrl);
			}

			break;
		case HitTestResult.IMAGE_TYPE: // 图片
			if (contain && mWebKitListener != null) {
				String[] menu = { mContext.getResources().getString(R.string.text_see_about_image),
						mContext.getResources().getString(R.string.text_save_image),
						mContext.getResources().getString(R.string.text_share_image) };
				mWebKitListener.showImageMenu(menu, mImageUrls, linkUrl, imgUrl);
			} else if (mWebKitListener != null) {
				String[] menu = { mContext.getResources().getString(R.string.text_save_image),
						mContext.getResources().getString(R.string.text_share_image) };
				mWebKitListener.showImageMenu(menu, mImageUrls, linkUrl, imgUrl);
			}

			break;

		// Any other hit type, unknown included, shows no menu.
		default:

			break;
		}
	}

	@JavascriptInterface
	public void onLoadStart() {
		mImageUrls.clear();
	}
}
