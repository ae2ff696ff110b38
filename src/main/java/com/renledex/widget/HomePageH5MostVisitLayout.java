/*
 * Lays out its existing children in a four-column grid with 10 dp gaps and binds most-visited
 * entries to them, each with an image and a name. setItems creates one image-options object, binds
 * children in list order and hides any past the list's end. onMeasure saves the tallest visible
 * child in rowHeight, which onLayout uses for every row, so layout relies on a prior measure pass.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.bean.HomeUrlBean;
import com.renledex.browser.R;
import com.renledex.util.DensityUtil;
import com.renledex.util.ImageOptions;

import java.util.List;

public class HomePageH5MostVisitLayout extends LinearLayout {
	private int rowHeight;
	private int columnCount = 4;

	public HomePageH5MostVisitLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindItem(View convertView, String imgUrl, String name, DisplayImageOptions options, String type) {
		HomePageH5MostVisityImageView img = (HomePageH5MostVisityImageView) convertView
				.findViewById(R.id.home_page_h5_most_visit_content_item_pic);
		TextView itemName = (TextView) convertView.findViewById(R.id.home_page_h5_most_visit_content_item_name);
		// The type is set before the image load starts, so the next draw already knows whether to
		// paint the placeholder overlay.
		img.setType(type);
		ImageLoader.getInstance().displayImage(imgUrl, img, options);
		itemName.setText(name);
	}

	public void setItems(List<HomeUrlBean> items, OnClickListener OnClickListener) {
		// Built once per call and shared by every bound child.
		DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ybui_h5_moren_loading);
		for (int i = 0; i < getChildCount(); i++) {
			if (i >= items.size()) {
				getChildAt(i).setVisibility(View.GONE);
				continue;
			}
			HomeUrlBean bean = items.get(i);
			View convertView = getChildAt(i);
			convertView.setVisibility(View.VISIBLE);
			// The tag holds the URL for the shared click listener to read.
			convertView.setTag(bean.getUrl());
			convertView.setOnClickListener(OnClickListener);
			bindItem(convertView, bean.getImg(), bean.getName(), options, bean.getType());
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int space = DensityUtil.dip2px(getContext(), 10.0F);
		// Column c starts at c * (itemWidth + space); e.g. 247 px cells and 30 px gaps put column
		// 2 at 554 px.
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
		// Only an exact width is used; any other mode reports zero width.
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
			// A positive layout-params height is forced exactly; otherwise the parent's height
			// spec is passed on.
			if (params.height > 0) {
				measureChild(item, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
			} else {
				measureChild(item, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
			rowHeight = rowHeight > item.getMeasuredHeight() ? rowHeight : item.getMeasuredHeight();
		}
		// Rounds up, so 5 visible children in 4 columns take 2 rows.
		int rowCount = visibleCount / columnCount;
		if (visibleCount % columnCount != 0) {
			rowCount++;
		}
		// The zero-row check avoids a negative height from space * (rowCount - 1).
		setMeasuredDimension(width, rowCount == 0 ? 0 : rowHeight * rowCount + space * (rowCount - 1));
	}

}
