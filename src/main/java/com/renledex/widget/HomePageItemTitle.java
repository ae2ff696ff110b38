/*
 * Title row for a home page section that binds an optional icon, a name, a description and an
 * arrow angle to child views found by id. bindTitle looks the children up on every call and builds
 * fresh image options each time.
 */
package com.renledex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.browser.R;
import com.renledex.util.ImageOptions;

public class HomePageItemTitle extends LinearLayout {

	public HomePageItemTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bindTitle(String url, String name, String describe, float rotationDegrees) {
		DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ybui_default_icon);
		ImageView img = (ImageView) findViewById(R.id.home_page_item_title_img);
		TextView title = (TextView) findViewById(R.id.home_page_item_title);
		TextView viewDescribe = (TextView) findViewById(R.id.home_page_item_describe);
		ArrowImageView arrow = (ArrowImageView) findViewById(R.id.home_page_item_arrow);
		// No URL hides the icon; a URL shows it again and starts the load.
		if (TextUtils.isEmpty(url)) {
			img.setVisibility(View.GONE);
		}else {
			img.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(url, img, options);
		}
		title.setText(name);
		viewDescribe.setText(describe);
		arrow.setdegrees(rotationDegrees);
	}
	
	/**
	 * The value goes straight to setTextColor as a full color int.
	 */
	public void setTextColor(int alpha) {
		TextView title = (TextView) findViewById(R.id.home_page_item_title);
		title.setTextColor(alpha);
	}

}
