/*
 * Converts between dp and px with the display density; both directions add 0.5 before truncating,
 * rounding non-negative values half up.
 */
package com.renledex.browser.common.utils;

import android.content.Context;

/**
 * Converts between dp and px with the display density of the given context.
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 1.5, 10dp is 15.0 + 0.5 = 15.5, which truncates to 15 px.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dp2px(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int dipToPx(Context context, float dpValue) {
		return dip2px(context, dpValue);
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// At density 2.0, 15px is 7.5 + 0.5 = 8.0, which becomes 8 dp.
		return (int) (pxValue / scale + 0.5f);
	}
}
