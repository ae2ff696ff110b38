/*
 * Supplies case-insensitive substring suggestions from a fixed list of strings. The list given to
 * the constructor stays in mOriginalValues, and ArrayFilter builds a new list of matching entries,
 * capped at maxMatch. publishResults swaps that list into mObjects. getCount, getItem and getView
 * read only mObjects, so the rows always come from the latest filter result.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 在构造器中定义AutoCompleteAdatper的完整数据集
 */
public class AutoCompleteAdapter extends BaseAdapter implements Filterable {

	/**
	 * Lock held only while the empty-prefix branch copies mOriginalValues; the non-empty branch
	 * reads the list without it.
	 */
	private final Object mLock = new Object();
	/**
	 * Current filter result. It is replaced as a whole on each publishResults and never edited in
	 * place.
	 */
	private List<String> mObjects;
	private Context context;
	/**
	 * 最大匹配
	 */
	private int maxMatch = 1000;
	/**
	 * Created lazily by getFilter, then reused for every later filter call.
	 */
	private ArrayFilter mFilter;
	/**
	 * The caller's list itself, not a copy, so changes the caller makes to it show up in the next
	 * filter pass and in getAllItems.
	 */
	private ArrayList<String> mOriginalValues;
	/**
	 * Shared holder field that getView resets and reassigns on every call.
	 */
	ViewHolder holder = null;

	/**
	 * A maxMatch of 0 or less turns the cap off, because the filter loop only checks the cap when
	 * maxMatch > 0.
	 */
	public AutoCompleteAdapter(Context context,
			ArrayList<String> mOriginalValues, int maxMatch) {

		this.context = context;
		this.mOriginalValues = mOriginalValues;
		this.maxMatch = maxMatch;
	}



	
	
	
	
	@Override
	public Filter getFilter() {
		
		// A single ArrayFilter per adapter, so repeated getFilter calls return the same instance.
		if (mFilter == null) {
			mFilter = new ArrayFilter();
		}
		return mFilter;
	}
	
	/**
	 * Android's Filter runs performFiltering on a worker thread and publishResults on the UI
	 * thread, so mObjects changes only on the UI thread.
	 */
	private class ArrayFilter extends Filter {
		@Override
		protected FilterResults performFiltering(CharSequence prefix) {
			FilterResults results = new FilterResults();
            // An empty or null prefix returns a copy of every original value, and the maxMatch cap
            // does not apply here.
            if (prefix == null || prefix.length() == 0) {
                synchronized (mLock) {
                	LogHelper.i("tag", "mOriginalValues.size="+mOriginalValues.size());
                    ArrayList<String> list = new ArrayList<String>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
            	// The prefix and each value are lowercased, and contains is used rather than
            	// startsWith, so "Ab" matches "crab".
            	String prefixString = prefix.toString().toLowerCase();
                
                final ArrayList<String> values = mOriginalValues;
                final int count = values.size();
                
                final ArrayList<String> newValues = new ArrayList<String>(count);
                
                for (int i = 0; i < count; i++) { 
                	final String value = values.get(i);
                	final String valueText = value.toLowerCase();

                	// First match against the whole , non-splitted value					
                    if (valueText.contains(prefixString)) { 
                		newValues.add(value);                        
                    } 
                    //如果取出的前maxMatch条记录已经大于等于maxMatch，则结束循环 
                    if (maxMatch > 0 && newValues.size() > maxMatch - 1) { 
                    	// Stops once maxMatch matches are collected. With maxMatch 3, the third
                    	// match makes the size 3, 3 > 2 holds, and the loop ends.
                    	break;
                    }
                }
                
                results.values = newValues;
                results.count = newValues.size();
            }
			return results;
		}
        
        
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			//noinspection unchecked
			mObjects = (List<String>) results.values;
			// A non-empty result refreshes the rows. Zero matches call notifyDataSetInvalidated
			// instead.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}		
	}

	
	
	
	
	@Override
	public int getCount() {

		return mObjects.size();
	}

	@Override
	public Object getItem(int position) {
		return mObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across filter passes.
		return position;
	}

	class ViewHolder {

		TextView tv;
		LinearLayout linearLayout;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		holder = null;

		// A row is inflated only when there is no recycled view. Otherwise its ViewHolder comes
		// back from the view tag.
		if (convertView == null) {

			holder = new ViewHolder();

			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = inflater.inflate(R.layout.autocomplete, null);

			holder.tv = (TextView) convertView
					.findViewById(R.id.simple_item_0);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.search_adapter);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv.setText(mObjects.get(position));

		return convertView;
	}
	
	/**
	 * Returns the same list object held in mOriginalValues, not a copy.
	 */
	public ArrayList<String> getAllItems() {

		return mOriginalValues;
	}
}
