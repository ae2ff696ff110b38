/*
 * Shows RecommendationModel rows with a game logo, a name, the game type and a popularity figure
 * in red, reading the model's public fields directly. It inflates the progress-bar row layout but
 * fills only these four views. setData swaps in the given list and redraws.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.List;

public class GiftProgressBarAdapter extends BaseAdapter
{
	private final String TAG = getClass().getSimpleName();
	private Activity mAct;
	private List<RecommendationModel> beans;

	public GiftProgressBarAdapter(Activity act)
	{
		this.mAct = act;
	}

	@Override
	public int getCount()
	{
		// A null list, including the initial state, gives zero rows.
		return beans != null ? beans.size() : 0;
	}

	@Override
	public RecommendationModel getItem(int position)
	{
		return beans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			// Holder views are looked up only when a row is first inflated; recycled rows fetch
			// the holder from their tag.
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.adapter_item_gift_progressbar, null);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.gamelist_title_imageview);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.gamelist_title_textview);

			holder.zhuanban_textview = (TextView) convertView
					.findViewById(R.id.zhuanban_textview);
			holder.renqiTextView = (TextView) convertView
					.findViewById(R.id.renqi_textview);

			holder.adapter_item_my_button = (ImageView) convertView
					.findViewById(R.id.adapter_item_my_button);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		DasBitmap.getInstance().display(holder.iconView, beans.get(position).game_logo);
		holder.nameTextView.setText(beans.get(position).game_name);
		holder.zhuanban_textview.setText(beans.get(position).game_type);
		// Html.fromHtml renders the font tag, so a rand_visits of 1200 shows the label followed by
		// a red 1200.
		holder.renqiTextView.setText(Html.fromHtml("人气:" + "<font color='red'>"
                + beans.get(position).rand_visits + "</font>"));

		return convertView;
	}

	class ViewHolder
	{
		public ImageView iconView;
		public TextView zhuanban_textview;
		public ImageView adapter_item_my_button;
		public TextView nameTextView;
		public TextView renqiTextView;
	}

	public void setData(List<RecommendationModel> beans)
	{
		// The given list is held as it is, with no copy and no append; passing null empties the
		// view.
		this.beans = beans;

		notifyDataSetChanged();
	}
}
