/*
 * Builds and arranges a two-column grid of H5 app entries. setItems replaces all children with one
 * inflated item per bean, tags each item with its bean, gives every item the same click listener,
 * then binds image, name and description. onMeasure sizes the columns from an exact width and
 * records the tallest child as itemHeight. onLayout reuses that height for every cell, so it
 * relies on the preceding measure pass.
 */
package com.renledex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.bean.HomePageH5ClassifyBean;
import com.renledex.browser.R;
import com.renledex.util.DensityUtil;
import com.renledex.util.ImageOptions;

import java.util.List;

/**
 * H5应用容器，负责H5应用适宜显示的布局
 */
public class HomePageH5ClassifyLayout extends LinearLayout {

	private int columns = 2;
	private int itemHeight;

	public HomePageH5ClassifyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The item layout must contain the three ids below. The image loads through the universal
	 * image loader singleton with the shared placeholder options.
	 */
	private void bindItem(View contentItemView ,String pic , String name , String describe , DisplayImageOptions options){
		ImageView itemPicIv = (ImageView)contentItemView.findViewById(R.id.home_page_h5_classify_content_item_pic);
		TextView itemNameTv = (TextView)contentItemView.findViewById(R.id.home_page_h5_classify_content_item_name);
		TextView itemDescribeTv = (TextView)contentItemView.findViewById(R.id.home_page_h5_classify_content_item_describe);

		ImageLoader.getInstance().displayImage(pic, itemPicIv, options);
		itemNameTv.setText(name);
		itemDescribeTv.setText(describe);
	}

	public void setItems(List<HomePageH5ClassifyBean> classifyBeans , View.OnClickListener onClickListener){
		// Old children are removed first so repeated calls do not accumulate. An empty list leaves
		// no children and a measured height of 0.
		removeAllViews();

		DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ybui_h5_moren_loading);
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());

		for(int i = 0 ; i<classifyBeans.size() ; i++){
			// Inflated without a parent, so addView gives it LinearLayout's default params, whose
			// height is not positive, and onMeasure measures it with the parent's height spec.
			View contentItemView = layoutInflater.inflate(R.layout.home_page_h5_classify_content_item,null);
			addView(contentItemView);

			HomePageH5ClassifyBean bean = classifyBeans.get(i);
			contentItemView.setTag(bean);
			contentItemView.setOnClickListener(onClickListener);

			bindItem(contentItemView , bean.getImg() , bean.getName() , bean.getDescribe() , options);
		}
	}



	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int gap = DensityUtil.dip2px(getContext(), 3.0F);// 图片间间距
		// With width 720 and a gap of 6 px, itemWidth is (720 - 6) / 2 = 357, so columns start at
		// x 0 and 363.
		int itemWidth = (getWidth() - gap * (columns - 1)) / columns;
		for (int i = 0; i < getChildCount(); i++) {
			// Child i goes to column i % 2 and row i / 2; child 3 lands at column 1, row 1.
			int x = i % columns;
			int y = i / columns;
			getChildAt(i).layout(x * (itemWidth + gap), y * (itemHeight + gap),
					x * (itemWidth + gap) + itemWidth,
					y * (itemHeight + gap) + itemHeight);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Any width mode other than EXACTLY is treated as zero width.
		width = (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) ? width
				: 0;
		int gap = DensityUtil.dip2px(getContext(), 3.0F);// 图片间间距
		int itemWidth = (width - gap * (columns - 1)) / columns;
		itemHeight = 0;
		// Rounds rows up: 5 children in 2 columns give 3 rows.
		int rowLine = getChildCount() / columns;
		if (getChildCount() % columns != 0) {
			rowLine++;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View itemView = getChildAt(i);
			LinearLayout.LayoutParams params = (LayoutParams) itemView
					.getLayoutParams();
			// A positive fixed height is measured exactly. Otherwise the child gets the parent's
			// height spec.
			if (params.height > 0) {
				measureChild(
						itemView,
						MeasureSpec.makeMeasureSpec(itemWidth,
								MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(params.height,
								MeasureSpec.EXACTLY));
			} else {
				measureChild(
						itemView,
						MeasureSpec.makeMeasureSpec(itemWidth,
								MeasureSpec.EXACTLY), heightMeasureSpec);
			}
			itemHeight = itemHeight > itemView.getMeasuredHeight() ? itemHeight
					: itemView.getMeasuredHeight();
		}
		// Height is rows x itemHeight plus the gaps between rows: 3 rows of 200 with a 6 px gap
		// give 612.
		setMeasuredDimension(width, rowLine == 0 ? 0 : itemHeight * rowLine + (rowLine - 1) * gap);
	}
}
