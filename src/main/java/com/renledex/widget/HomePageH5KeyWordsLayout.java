/*
 * Arranges its existing children into a four-column grid with 10 dp gaps and binds keyword entries
 * to them. setItems fills children in list order and hides every child past the list's end;
 * bindItem sets the label and a colored background. onMeasure stores the tallest visible child in
 * rowHeight, which onLayout then uses for every row, so layout relies on a prior measure pass.
 */
package com.renledex.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.bean.HomePageH5KeyWordsBean;
import com.renledex.browser.R;
import com.renledex.util.DensityUtil;

import java.util.List;

public class HomePageH5KeyWordsLayout extends LinearLayout {
	private int rowHeight;
	private int columnCount = 4;

	public HomePageH5KeyWordsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindItem(View convertView, String name, String bgColor) {
		TextView itemName = (TextView) convertView.findViewById(R.id.home_page_h5_keywords_item_name);
		itemName.setText(name);
		if (!TextUtils.isEmpty(bgColor)) {
			int normalColor = 0;
			try {
				// Reads bare hex digits and forces full alpha, so "ff0000" gives 0xffff0000; a
				// failed parse leaves 0.
				normalColor = Integer.parseInt(bgColor, 16) | 0xff000000;
			} catch (Exception e) {
				// malformed color: background stays unchanged
			}
			// A successful parse always has the alpha bits set, so 0 here means the parse failed.
			if (normalColor != 0) {
				// Same RGB at alpha 0x80 for the pressed and focused states, e.g. 0xffff0000
				// becomes 0x80ff0000.
				int selectedColor = normalColor & 0x80ffffff;
				StateListDrawable stateListDrawable = new StateListDrawable();
				stateListDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(selectedColor));
				stateListDrawable.addState(new int[] { android.R.attr.state_focused }, new ColorDrawable(selectedColor));
				// The empty state set matches any state and a StateListDrawable takes the first
				// match, so this entry must be added last.
				stateListDrawable.addState(new int[0], new ColorDrawable(normalColor & 0xffffffff));
				convertView.setBackgroundDrawable(stateListDrawable);
			}
		}else {
			// Clears a background that an earlier entry left on this child.
			convertView.setBackground(null);
		}
	}

	public void setItems(List<HomePageH5KeyWordsBean> items, OnClickListener OnClickListener) {
		for (int i = 0; i < getChildCount(); i++) {
			if (i >= items.size()) {
				getChildAt(i).setVisibility(View.GONE);
				continue;
			}
			HomePageH5KeyWordsBean bean = items.get(i);
			View convertView = getChildAt(i);
			convertView.setVisibility(View.VISIBLE);
			// The tag carries the name so the shared listener can tell items apart.
			convertView.setTag(bean.getName());
			convertView.setOnClickListener(OnClickListener);
			bindItem(convertView, bean.getName(), bean.getBgcolor());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int space = DensityUtil.dip2px(getContext(), 10.0F);
		// E.g. 1080 px width and a 30 px gap: (1080 - 90) / 4 = 247 px per cell.
		int itemWidth = (getWidth() - (columnCount - 1) * space) / columnCount;
		for (int i = 0; i < getChildCount(); i++) {
			int column = i % columnCount;
			int row = i / columnCount;
			getChildAt(i).layout(column * (itemWidth + space), row * (rowHeight + space), column * (itemWidth + space) + itemWidth,
					row * (rowHeight + space) + rowHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = 0;
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		width = MeasureSpec.getSize(widthMeasureSpec);
		if (widthMode != MeasureSpec.EXACTLY) {
			width = 0;
		}
		int space = DensityUtil.dip2px(getContext(), 10.0F);
		int itemWidth = (width - (columnCount - 1) * space) / columnCount;
		rowHeight = 0;
		int visibleCount = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View item = getChildAt(i);
			if (item.getVisibility() == View.GONE) {
				continue;
			}
			visibleCount++;
			LayoutParams params = (LayoutParams) item.getLayoutParams();
			// A positive height in the child's layout params is imposed exactly; otherwise the
			// parent's height spec is passed on.
			if (params.height > 0) {
				measureChild(item, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
			} else {
				measureChild(item, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
			rowHeight = rowHeight > item.getMeasuredHeight() ? rowHeight : item.getMeasuredHeight();
		}
		int rowCount = visibleCount / columnCount;
		if (visibleCount % columnCount != 0) {
			rowCount++;
		}
		// E.g. 2 rows of 100 px plus one 30 px gap give 230 px; no visible children give 0 rather
		// than a negative gap.
		setMeasuredDimension(width, rowCount == 0 ? 0 : rowHeight * rowCount + space * (rowCount - 1));
	}

}
