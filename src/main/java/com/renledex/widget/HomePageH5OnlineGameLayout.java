/*
 * Lays out its existing children in a four-column grid with 10 dp gaps and binds online-game
 * entries, each with an image and a name. setItems creates one image-options object, binds
 * children in list order, tags each with the entry's URL and hides those past the list's end.
 * onMeasure saves the tallest visible child in rowHeight for onLayout, so a measure pass must come
 * before layout.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.bean.HomePageH5OnlineGameBean;
import com.renledex.browser.R;
import com.renledex.util.DensityUtil;
import com.renledex.util.ImageOptions;

import java.util.List;

public class HomePageH5OnlineGameLayout extends LinearLayout {
	private int rowHeight;
	private int columnCount = 4;

	public HomePageH5OnlineGameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void bindItem(View convertView, String imgUrl, String name, DisplayImageOptions options) {
		ImageView img = (ImageView) convertView.findViewById(R.id.home_page_h5_online_game_content_item_pic);
		TextView itemName = (TextView) convertView.findViewById(R.id.home_page_h5_online_game_content_item_name);
		ImageLoader.getInstance().displayImage(imgUrl, img, options);
		itemName.setText(name);
	}

	public void setItems(List<HomePageH5OnlineGameBean> items, OnClickListener OnClickListener) {
		// One options object shared by every child bound in this call.
		DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ybui_h5_moren_loading);
		for (int i = 0; i < getChildCount(); i++) {
			if (i >= items.size()) {
				getChildAt(i).setVisibility(View.GONE);
				continue;
			}
			HomePageH5OnlineGameBean bean = items.get(i);
			// Made visible again in case an earlier, shorter list hid this child.
			View convertView = getChildAt(i);
			convertView.setVisibility(View.VISIBLE);
			convertView.setTag(bean.getUrl());
			convertView.setOnClickListener(OnClickListener);
			bindItem(convertView, bean.getImg(), bean.getName(), options);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int space = DensityUtil.dip2px(getContext(), 10.0F);
		// Width left after the three gaps, split four ways; a 1000 px width with 30 px gaps gives
		// 227 px cells.
		int itemWidth = (getWidth() - (columnCount - 1) * space) / columnCount;
		for (int i = 0; i < getChildCount(); i++) {
			int column = i % columnCount;
			// Row and column come from the child's index alone, so children hidden at the end
			// never shift the visible ones.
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
		// Non-exact width modes give zero width.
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
			// A positive fixed height wins over the parent's height spec.
			if (params.height > 0) {
				measureChild(item, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
			} else {
				measureChild(item, MeasureSpec.makeMeasureSpec(itemWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
			}
			rowHeight = rowHeight > item.getMeasuredHeight() ? rowHeight : item.getMeasuredHeight();
		}
		// Ceiling of the visible child count / columnCount.
		int rowCount = visibleCount / columnCount;
		if (visibleCount % columnCount != 0) {
			rowCount++;
		}
		// Math.max keeps the gap term at 0 when there are no rows; e.g. 3 rows of 100 px with 30
		// px gaps give 300 + 60 = 360 px.
		setMeasuredDimension(width, rowHeight * rowCount + space * Math.max(rowCount - 1, 0));
	}

}
