/*
 * A RecyclerView adapter for the award list shown in a dialog: each row shows an icon, a name, and
 * a time string split into a date part and a time part. setDatas replaces the list and addDatas
 * appends to it; both refresh the rows. Null or empty input to either is ignored.
 */
package com.renledex.browser.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.RMyAwards;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的奖项Dialog里的Adapter
 */
public class MyAwardAdapter extends MyBaseAdapter {
	private List<RMyAwards.Data> datas = new ArrayList<>();

	public MyAwardAdapter(Context context) {
		super(context);
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_dialog_myaward_item, viewGroup, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;

		RMyAwards.Data data = datas.get(i);
		Glide.with(context).load(data.getIconUrl()).error(R.drawable.ic_launcher).into(itemViewHolder.iViewIcon);
		itemViewHolder.tViewName.setText(data.getName());

		String time = data.getTime();

		//日期
		String dateText = time;
		// The first 10 characters are shown as the date and the rest as the time. For a
		// 19-character string, characters 0–9 go to the date view and 10–18, including any
		// separator at index 10, go to the time view. A string shorter than 10 shows whole as the
		// date, with an empty time.
		if (time.length() >= 10) {
			dateText = time.substring(0, 10);
		}
		//时间
		String timeText = "";
		if (time.length() >= 10) {
			timeText = time.substring(10);
		}
		itemViewHolder.tViewDate.setText(dateText);
		itemViewHolder.tViewTime.setText(timeText);
	}

	@Override
	public int getItemCount() {
		return datas.size();
	}

	public void setDatas(List<RMyAwards.Data> datas) {
		// Empty input returns early, so this method cannot clear a list that is already shown.
		if (datas == null || datas.size() == 0) {
			return;
		}
		this.datas.clear();
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	public void addDatas(List<RMyAwards.Data> datas) {
		if (datas == null || datas.size() == 0) {
			return;
		}
		this.datas.addAll(datas);
		notifyDataSetChanged();
	}

	@Override
	protected List<? extends BaseApk> getDatas() {
		// Returns null; the awards use their own list type, not BaseApk.
		return null;
	}

	@Override
	public long getItemId(int position) {
		// The item id is simply the position, so ids change when items shift.
		return position;
	}

	private class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
		 * 奖项图标
		 */
		ImageView iViewIcon;
		/**
		 * 奖项名称
		 */
		TextView tViewName;
		/**
		 * 获得奖项的日期
		 */
		TextView tViewDate;
		/**
		 * 获得奖项的时间
		 */
		TextView tViewTime;

		public ItemViewHolder(@NonNull View itemView) {
			super(itemView);
			iViewIcon = itemView.findViewById(R.id.box7724_dialog_myaward_item_iview_icon);
			tViewName = itemView.findViewById(R.id.box7724_dialog_myaward_item_tview_name);
			tViewDate = itemView.findViewById(R.id.box7724_dialog_myaward_item_tview_date);
			tViewTime = itemView.findViewById(R.id.box7724_dialog_myaward_item_tview_time);
			itemView.findViewById(R.id.box7724_dialog_myaward_item_iview_line).setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			itemView.setClickable(true);
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

				}
			});
		}
	}
}
