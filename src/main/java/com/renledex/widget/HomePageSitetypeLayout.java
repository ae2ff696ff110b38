/*
 * Binds entries to its existing TextView children in order, hiding children past the list's end.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.renledex.bean.HomeBean;

import java.util.List;

public class HomePageSitetypeLayout extends HomePageViewGroup {

	public HomePageSitetypeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<HomeBean> beans, OnClickListener OnClickListener) {
		for (int i = 0; i < getChildCount(); i++) {
			TextView item = (TextView) getChildAt(i);
			if (i >= beans.size()) {
				item.setVisibility(View.GONE);
				continue;
			}
			item.setVisibility(View.VISIBLE);
			item.setOnClickListener(OnClickListener);
			HomeBean bean = beans.get(i);
			item.setText(bean.getName());
			// The whole bean is the tag, so the shared click listener reads the entry from the
			// clicked view.
			item.setTag(bean);
		}
	}
}
