/*
 * Loading screen handed to the plugin manager: a centred vertical layout that, on LoadingStart,
 * adds a text label and a horizontal progress bar with a maximum of 100. LoadingProgress moves the
 * bar, and LoadingFinish removes both children.
 */
package com.renledex.browser.Ipaynow.game7724.layabox;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.layabox.iexternalinterface.ILoadingView;

public class LoadingView extends LinearLayout implements ILoadingView {
	private ProgressBar mProgressBar = null;
	private Context mContext = null;
	private LinearLayout mLayout = null;
	private TextView mTv = null;

	public LoadingView(Context context) {
		super(context);
		mContext = context;
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER;
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(param);
	}

	@Override
	public void LoadingStart() {
		// Children are created once and reused; LoadingFinish detaches them, so a later
		// LoadingStart can add them again.
		if (null == mTv) {
			mTv = new TextView(mContext);
		}
		// 水平进度条样式
		if (null == mProgressBar) {
			mProgressBar = new ProgressBar(mContext, null, android.R.attr.progressBarStyleHorizontal);
		}
		mTv.setText("正在加载laya引擎，请稍后...");
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 50);
		param.gravity = Gravity.CENTER;
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		mProgressBar.setVisibility(VISIBLE);
		addView(mTv);
		addView(mProgressBar,param);
	}

	@Override
	public void LoadingProgress(int Progress) {
		// Uses the 0–100 scale set in LoadingStart, which must run first because mProgressBar is
		// null until then.
		mProgressBar.setProgress(Progress);
	}

	@Override
	public void LoadingFinish() {
		removeAllViews();
	}
}
