/*
 * Shows search history strings as rows and reports a tapped entry to a
 * HotSearchView.SearchHisListener. setData replaces the held list and redraws; each bind sets the
 * row text and a click handler for that row's position.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.widget.HotSearchView;
import com.renledex.browser.R;

import java.util.List;

public class SearchHisAdapter extends BaseAdapter
{
	private final String TAG = getClass().getSimpleName();
	private Activity mAct;
	private List<String> beans;

	public SearchHisAdapter(Activity act)
	{
		this.mAct = act;
	}

	@Override
	public int getCount()
	{
		return beans != null ? beans.size() : 0;
	}

	@Override
	public String getItem(int position)
	{
		return beans.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mAct).inflate(
					R.layout.adapter_item_search_his, null);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.search_his_imageview);
			holder.nameTextView = (TextView) convertView
					.findViewById(R.id.search_his_textview);

			convertView.setTag(holder);
		} else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.nameTextView.setText(beans.get(position));

        // A click passes the row's string to the listener, which must be set through
        // setSearchHisListenter before any row is tapped; with a null listener the click throws
        // NullPointerException.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchHisListener.onButtonItemClick(beans.get(position));
            }
        });

		return convertView;
	}

	class ViewHolder
	{
		public ImageView iconView;
		public TextView nameTextView;
	}

    private HotSearchView.SearchHisListener searchHisListener;

    public void setSearchHisListenter(HotSearchView.SearchHisListener searchHisListener) {
        this.searchHisListener = searchHisListener;
    }

	public void setData(List<String> beans)
	{
		// The caller's list is held directly; null gives zero rows through getCount.
		this.beans = beans;
		notifyDataSetChanged();
	}
}
