/*
 * Binds a grid of GiftGameModel cells, each showing a rounded game logo, the game name and a gift
 * count in red. The adapter keeps its own ArrayList, so the count is never read from a null list,
 * and setData clears or extends that list before redrawing.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift Grid
 */
public class GiftGridAdapter extends BaseAdapter {
	private ArrayList<GiftGameModel> items = new ArrayList<GiftGameModel>();
	private Context mContext;

	public GiftGridAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public GiftGameModel getItem(int position) {
		// Out-of-range positions throw, as ArrayList.get does.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every cell reports id 0, so ids can't tell cells apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a freshly inflated cell gets a new holder; recycled cells take theirs back from the
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.adapter_gift_grid_item, null);
			holder.gift_num = (TextView) convertView.findViewById(R.id.gift_num);
			holder.iconView = (RoundedImageView) convertView
					.findViewById(R.id.gift_adapter_inner_griditem_imageview);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.title.setText(items.get(position).getGame_name());
		holder.gift_num.setText(Html.fromHtml("礼包数:"+"<font color='red'>"
				+ items.get(position).getCount_val() + "</font>"));

		DasBitmap.getInstance().display(holder.iconView, items.get(position).getGame_logo());

		return convertView;
	}

	static class ViewHolder {
		public RoundedImageView iconView;
		private TextView title,gift_num;
	}

	/**
	 * Elements are copied into the adapter's own list; with isClear false, holding [x] and passing
	 * [a, b] gives [x, a, b].
	 */
	public void setData(boolean isClear, List<GiftGameModel> list) {
		if (isClear) {
			items.clear();
		}

		items.addAll(list);
		notifyDataSetChanged();
	}
}
