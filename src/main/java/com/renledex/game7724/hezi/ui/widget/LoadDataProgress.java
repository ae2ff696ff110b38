/*
 * Loading indicator whose annotated ImageView is spun by a rotate animation loaded from resources,
 * started by callers through startAnimation.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.annotation.ViewInject;

/**
 * 加载数据菊花动画
 */
@ContentViewInject(name = "layout_load_progress")
public class LoadDataProgress extends BaseRelativeLayout {
	@ViewInject(name = "iview_load_data_loading")
	private ImageView iviewLoading;
	private Animation rotateAnim;

	public LoadDataProgress(Context context) {
		super(context);
	}

	public LoadDataProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LoadDataProgress(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void initLayout(Context context) {
		// The animation is loaded during layout setup, so it exists before startAnimation is
		// called.
		super.initLayout(context);
		rotateAnim = AnimationUtils.loadAnimation(context, getResId("hezhi_anim_load_data_progress_rotate"));
	}

	/**
	 * Takes no argument, so it does not override View.startAnimation(Animation). It only starts
	 * the inner image's animation.
	 */
	public void startAnimation() {
		iviewLoading.startAnimation(rotateAnim);
	}
}
