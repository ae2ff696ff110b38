/*
 * Base LinearLayout for the home page grids; it holds an OnItemClickListener set through
 * setOnItemClickListener.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.renledex.browser.Ipaynow.game7724.update.OnItemClickListener;

public class HomePageViewGroup extends LinearLayout {
	private OnItemClickListener itemClickListener;

	public HomePageViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(OnItemClickListener itemListener) {
		this.itemClickListener = itemListener;
	}
}
