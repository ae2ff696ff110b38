/*
 * Builds a four-column grid of tool icons from a list. setItems discards all children and inflates
 * one item view per entry, keeping the list for getHomeBeans. onMeasure sizes each item to a
 * quarter of the width and the grid to rows times the tallest item; onLayout then splits the
 * measured height evenly across the rows.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.bean.HomeBean;
import com.renledex.browser.R;
import com.renledex.util.ImageOptions;

import java.util.List;

public class HomePageToolListLayout extends HomePageViewGroup {
	private List<HomeBean> items;

	public HomePageToolListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(List<HomeBean> items, OnClickListener OnClickListener) {
		this.items = items;
		// Children are rebuilt from scratch, so the grid always matches the latest list.
		removeAllViews();

		LayoutInflater mInflater = LayoutInflater.from(getContext());
		DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ybui_gridview_default_icon);
		for (int i = 0; i < items.size(); i++) {
			HomeBean homeBean = items.get(i);
			// Inflated with no parent, so layout params from the item's root are not applied.
			View view = mInflater.inflate(R.layout.home_page_toollist_item, null);
			view.setOnClickListener(OnClickListener);
			ImageView img = (ImageView) view.findViewById(R.id.home_page_toollist_item_pic);
			TextView name = (TextView) view.findViewById(R.id.home_page_toollist_item_name);
			ImageLoader.getInstance().displayImage(homeBean.getImg(), img, options);
			name.setText(homeBean.getName());
			view.setTag(homeBean);
			addView(view);
		}
	}

	public List<HomeBean> getHomeBeans() {
		return items;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Ceiling of children / 4; with no children the loop below never runs, so the division by
		// child_row is never reached.
		int child_row = getChildCount() / 4;
		if (getChildCount() % 4 != 0) {
			child_row++;
		}

		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(getWidth() / 4 * (i % 4), getHeight() / child_row * (i / 4), getWidth() / 4 * (i % 4 + 1),
					getHeight() / child_row * (i / 4 + 1));
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = 0;
		int childheight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			// A zero spec is UNSPECIFIED with size 0, letting each item choose its own height.
			view.measure(MeasureSpec.makeMeasureSpec(width / 4, MeasureSpec.EXACTLY), 0);

			childheight = childheight <= view.getMeasuredHeight() ? view.getMeasuredHeight() : childheight;
			// Uses the tallest child for every row, once all children are measured.
			if (i == getChildCount() - 1)
				height = childheight * (i / 4 + 1);
		}
		// E.g. 6 items: the last index 5 gives 5 / 4 + 1 = 2 rows; no children leave the height at
		// 0.
		setMeasuredDimension(width, height);
	}

}
