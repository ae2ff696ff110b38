/*
 * A GridView that measures itself tall enough for all of its rows, so it can sit inside a
 * scrolling parent and show every item without scrolling on its own.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GridViewInList extends GridView {

	public GridViewInList(Context context) {
		super(context);
	}
	
	
	public GridViewInList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public GridViewInList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * The height spec is AT_MOST with the largest size that fits a MeasureSpec's size bits, so the
	 * grid reports the full height of its content instead of a clipped, scrollable height.
	 */
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     // 重写这个方法来让GridView的行为有些改变
	  int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	 super.onMeasure(widthMeasureSpec, expandSpec);
	 }

	@Override
	public Object getItemAtPosition(int position) {
		return super.getItemAtPosition(position);
	}
}
