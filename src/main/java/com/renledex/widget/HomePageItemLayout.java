/*
 * Binds a flat list of entries across child rows, each row a LinearLayout of TextViews. Row r,
 * slot i shows entry r * (slots per row) + i, so with rows of 4, slot 2 of row 1 shows entry 6;
 * slots past the list end are hidden.
 */
package com.renledex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.bean.HomeBean;

import java.util.List;

public class HomePageItemLayout extends HomePageViewGroup {

	public HomePageItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindRow(LinearLayout linearLayout, List<HomeBean> beans, int row, OnClickListener OnClickListener, String mName) {
		for (int i = 0; i < linearLayout.getChildCount(); i++) {
			int index = row * linearLayout.getChildCount() + i;
			TextView item = (TextView) linearLayout.getChildAt(i);
			if (index >= beans.size()) {
				item.setVisibility(View.GONE);
				continue;
			}
			HomeBean bean = beans.get(index);
			// Stamps the group name onto the bean itself before it becomes the tag.
			bean.setTitle(mName);
			item.setVisibility(TextView.VISIBLE);
			item.setTag(bean);
			item.setOnClickListener(OnClickListener);
			if (!TextUtils.isEmpty(bean.getTxtcolor())) {
				try {
					// substring(1) skips the first character, so "#336699" becomes 0xff336699; a
					// bad string only prints a trace and keeps the previous color.
					item.setTextColor(Integer.parseInt(bean.getTxtcolor().substring(1), 16) | 0xff000000);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			item.setText(bean.getName());
		}
	}

	public void setItems(String name, List<HomeBean> beans, OnClickListener OnClickListener) {
		for (int i = 0; i < getChildCount(); i++) {
			bindRow((LinearLayout) getChildAt(i), beans, i, OnClickListener, name);
		}
	}
}
