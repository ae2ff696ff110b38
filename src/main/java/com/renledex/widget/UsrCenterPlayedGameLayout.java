/*
 * Fills existing child item views with played-game entries. Each child at an index inside the list
 * is shown, tagged with the entry's URL, given the shared click listener and filled by
 * bindPlayedGameItem. Children past the end of the list are set GONE, and entries beyond the child
 * count are not shown. All items share one set of image display options.
 */
package com.renledex.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.renledex.bean.PlayedGameBean;
import com.renledex.browser.R;
import com.renledex.util.ImageOptions;

import java.util.List;

public class UsrCenterPlayedGameLayout extends LinearLayout {

	public UsrCenterPlayedGameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Each item must contain the five played_game_item views; the picture loads through the
	 * Universal Image Loader singleton.
	 */
	private void bindPlayedGameItem(View item, String pic, String name, String times, String score, String ranking, DisplayImageOptions options) {
		ImageView picIV = (ImageView) item.findViewById(R.id.played_game_item_pic);
		TextView nameTV = (TextView) item.findViewById(R.id.played_game_item_name);
		TextView timesTV = (TextView) item.findViewById(R.id.played_game_item_times);
		TextView scoreTV = (TextView) item.findViewById(R.id.played_game_item_score);
		TextView rankingTV = (TextView) item.findViewById(R.id.played_game_item_ranking);
		
		ImageLoader.getInstance().displayImage(pic, picIV, options);
		nameTV.setText(name);
		// An empty or "0" score or ranking shows blank text instead of a formatted string, while
		// times is always passed to its format string.
		if (TextUtils.isEmpty(score) || score.equals("0")) {
			scoreTV.setText("");
		} else {
			scoreTV.setText(getResources().getString(R.string.text_played_game_score, score));
		}
		if (TextUtils.isEmpty(ranking) || ranking.equals("0")) {
			rankingTV.setText("");
		} else {
			rankingTV.setText(getResources().getString(R.string.text_played_game_ranking, ranking));
		}
		timesTV.setText(getResources().getString(R.string.text_played_game_times, times));
	}
	
	public void bindPlayedGames(List<PlayedGameBean> playedGames, View.OnClickListener listener) {
		DisplayImageOptions call = ImageOptions.getOptions(R.drawable.ybui_h5_moren_loading);
		View item = null;
		PlayedGameBean pgb = null;
		
		for (int i = 0; i < getChildCount(); i++) {
			item = getChildAt(i);
			
			// For example, with three entries and five children, children 3 and 4 are hidden.
			if (i >= playedGames.size()) {
				item.setVisibility(View.GONE);
			} else {
				item.setVisibility(View.VISIBLE);
				
				pgb = playedGames.get(i);
				
				item.setTag(pgb.getUrl());
				item.setOnClickListener(listener);
				bindPlayedGameItem(
						item, 
						pgb.getImg(), 
						pgb.getName(), 
						pgb.getTimes(), 
						pgb.getScore(), 
						pgb.getRanking(),
						call);
			}
		}
	}
}
