/*
 * Fills child views already present in this layout with hot game entries instead of creating new
 * ones. setGames walks the children in pairs and binds the even child of each pair to a bean.
 * bindGameItem sets the image, name, formatted player count and star rating. It tags both the item
 * and its start button with the bean's url, so one click listener serves both and can read the url
 * from the tag.
 */
package com.renledex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.bean.HomePageH5HotGameBean;
import com.renledex.browser.R;
import com.renledex.util.ImageOptions;

import java.util.List;

/**
 * h5热门应用H5应用item容器，负责H5应用item间的布局
 */
public class HomePageH5HotGameItemLayout extends LinearLayout {

	public HomePageH5HotGameItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	
	/**
	 * Each child bound here must contain the picture, name, describe, start button and
	 * CustomRatingBar ids looked up below.
	 */
	private void bindGameItem(View gameItemView, String name, String pic, DisplayImageOptions options , 
		String star, String player, View.OnClickListener onClickListener, String downloadUrl){
		gameItemView.setTag(downloadUrl);
		gameItemView.setOnClickListener(onClickListener);
		
		ImageView picIv = (ImageView) gameItemView.findViewById(R.id.home_page_h5_hot_game_item_pic);
		ImageLoader.getInstance().displayImage(pic , picIv, options);

		TextView nameTv = (TextView) gameItemView.findViewById(R.id.home_page_h5_hot_game_item_name);
		nameTv.setText(name);

		TextView privilegeTv = (TextView) gameItemView.findViewById(R.id.home_page_h5_hot_game_item_describe);
		// The player value is inserted into the text_play_num format string.
		privilegeTv.setText(getResources().getString(R.string.text_play_num, player));
		
		Button gameStartBtn = (Button)gameItemView.findViewById(R.id.home_page_h5_hot_game_item_start);
		gameStartBtn.setTag(downloadUrl);
		gameStartBtn.setOnClickListener(onClickListener);
		
		// A null, empty or unparsable star value leaves the rating at 0; "4.5" gives 4.5.
		float newStar = 0f;
		try {
			if(!TextUtils.isEmpty(star)){
				newStar = Float.parseFloat(star);
			}
		} catch (Exception e) {
		}
		CustomRatingBar ratingBar = (CustomRatingBar)gameItemView.findViewById(R.id.home_page_h5_hot_game_item_ratingbar);
		ratingBar.setRating(newStar);
	}

	public void setGames(List<HomePageH5HotGameBean> gameBeans ,View.OnClickListener onClickListener){
		DisplayImageOptions options = ImageOptions.getOptions(R.drawable.ybui_h5_moren_loading);
		View gameItemView;
		HomePageH5HotGameBean gameBean;
		// Children come in pairs: even index i shows bean i/2 and odd children are left as they
		// are. Pairs beyond the list are hidden; for example, 3 beans and 8 children hide children
		// 6 and 7. Pairs within the list are shown again.
		for(int i = 0 ; i<getChildCount() ; i++){
			gameItemView = getChildAt(i);
			if (i/2>= gameBeans.size()) {
				gameItemView.setVisibility(GONE);
			}else{
				// Odd children inside the list's range are made visible too, but keep whatever
				// content they already show.
				gameItemView.setVisibility(VISIBLE);
				if (i%2 != 1) {//奇数位的子View不绑定数据
					gameBean = gameBeans.get(i/2);
					bindGameItem(gameItemView, gameBean.getName(), gameBean.getImg(), options, gameBean.getStar(), gameBean.getPlayer(), onClickListener, gameBean.getUrl());
				}
			}
		}
	}
}
