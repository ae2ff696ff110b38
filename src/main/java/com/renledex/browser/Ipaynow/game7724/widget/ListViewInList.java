/*
 * A ListView that lays out every row at full height, so it can be nested inside another scrolling
 * container; HotSearchView uses it for the search history.
 */
package com.renledex.browser.Ipaynow.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ListViewInList extends ListView {

	public ListViewInList(Context context) {
		super(context);
	}
	
	
	public ListViewInList(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public ListViewInList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(){
	}
	
	//支持listview嵌套
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	     // 重写这个方法来让ListView的行为有些改变
	  int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
	 // Measuring with AT_MOST and a huge limit makes the list report the total height of its rows,
	 // so the outer scroll view does the scrolling.
	 super.onMeasure(widthMeasureSpec, expandSpec);
	 }
}
