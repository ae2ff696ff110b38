/*
 * Fills a list with one row per GiftGameModel, showing the game logo, name, total gift count and,
 * in red, the number of gifts still claimable. Rows follow the ViewHolder pattern: a new row is
 * inflated once and its child views are cached in its tag, and recycled rows reuse that cache.
 * setData either replaces the held list or appends to it, then asks the list to redraw.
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

import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.List;

public class GiftCollectionAdapter extends BaseAdapter
{
	private final String TAG = getClass().getSimpleName();
	private Activity mAct;
	private List<GiftGameModel> beans;

	public GiftCollectionAdapter(Activity act)
	{
		this.mAct = act;
	}

	@Override
	public int getCount()
	{
		// A null list, as before the first setData, counts as empty.
		return beans != null ? beans.size() : 0;
	}

	@Override
	public GiftGameModel getItem(int position)
	{
		try
		{
			// An index outside the list yields null instead of an exception.
			return beans.get(position);
		} catch (IndexOutOfBoundsException e)
		{
			return null;
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.adapter_item_gift, null);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.gamelist_title_imageview);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.gamelist_title_textview);
			holder.category_layout = (TextView) convertView
					.findViewById(R.id.category_layout);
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

		DasBitmap.getInstance().display(holder.iconView, beans.get(position).getGame_logo());
		holder.nameTextView.setText(beans.get(position).getGame_name());

		holder.category_layout.setText("礼包数:" + beans.get(position).getCount_val());

		// Html.fromHtml turns the font tag into styled text, so only the number is red; a get_val
		// of 3 shows the label followed by a red 3.
		holder.zhuanban_textview.setText(Html.fromHtml("可领礼包数:"
				+ "<font color='red'>"
				+ beans.get(position).getGet_val() + "</font>"));
		return convertView;
	}

	class ViewHolder
	{
		public ImageView iconView;
		public TextView zhuanban_textview;
		public ImageView adapter_item_my_button;
		public TextView nameTextView;
		public TextView renqiTextView;
		public TextView category_layout;
	}

	public void setData(List<GiftGameModel> beans, boolean isClear)
	{
		// true keeps the caller's list object itself, so later edits to that list show here; false
		// appends to the held list, which needs a prior call with true so that beans is not null.
		if (isClear)
		{
			// 清空
			this.beans = beans;
		} else
		{
			this.beans.addAll(beans);
		}

		notifyDataSetChanged();
	}
}
