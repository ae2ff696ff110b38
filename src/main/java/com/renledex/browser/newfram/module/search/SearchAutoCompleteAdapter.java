/*
 * Supplies suggestion rows for a list that calls getFilter, such as an AutoCompleteTextView: the
 * filter picks matching names from the full list, and getView shows each one with the typed text
 * in red. Under the Filter contract, performFiltering runs off the UI thread and publishResults on
 * it, where mFilterList and keyWord are swapped before the view is notified. getCount treats a
 * null mFilterList as empty, so no rows appear until the first filter pass publishes.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchAutoCompleteAdapter extends BaseAdapter implements Filterable {
    Context mContext;
    /**
     * Full candidate list given to the constructor; only read here, never changed.
     */
    ArrayList<String> mAutoValues;
    ArrayFilter mFilter;
    /**
     * Set only by publishResults and only for a non-empty constraint, so it keeps the last
     * non-empty text typed.
     */
    String keyWord;

    public SearchAutoCompleteAdapter(Context mContext, ArrayList<String> mAutoValues) {
        this.mAutoValues = mAutoValues;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mFilterList == null?0:mFilterList.size();
    }

    @Override
    public String getItem(int position) {
        return mFilterList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    static class ViewHolder {
        TextView textView;
    }

    /**
     * Reuses convertView and its ViewHolder tag when the list recycles a row, and inflates a new
     * row only when none is passed in.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.search_autocomplete_itemview, parent, false);
            holder.textView = (TextView) convertView.findViewById(R.id.search_auto_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are highlighted only once a non-empty keyword has been published; otherwise the
        // plain name is shown.
        if(keyWord != null && !keyWord.isEmpty()){
            highlight(keyWord,getItem(position),holder.textView);
        }else{
            holder.textView.setText(getItem(position));
        }
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        return mFilter;
    }

    private List<String> mFilterList;
    private class ArrayFilter extends Filter {

        /**
         * A non-empty constraint keeps names that contain it ignoring case, in list order, and
         * keeps the original casing for display.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (!TextUtils.isEmpty(constraint)) {
                String startKey = constraint.toString().toLowerCase();
                int count = mAutoValues.size();
                ArrayList<String> filterlist = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String name = mAutoValues.get(i);
                    String lowname = name.toLowerCase();
                    if (lowname.contains(startKey)) {
                        filterlist.add(name);
                    }
                    // The size check runs after each add, so at most 21 names are returned:
                    // matches 1 to 21 are added, then the loop stops.
                    if (filterlist.size() > 20) {
                        break;
                    }
                }
                results.values = filterlist;
                results.count = filterlist.size();
                return results;
            } else {
                // An empty constraint returns the first 10 names as a new list, or a copy of all
                // of them when there are 10 or fewer.
                if(mAutoValues.size()>10){
                    ArrayList<String> list =new ArrayList<String>(mAutoValues.subList(0, 10));
                    results.values = list;
                    results.count = list.size();
                }else {
                    ArrayList<String> list =new ArrayList<String>(mAutoValues);
                    results.values = list;
                    results.count = list.size();
                }

                return results;
            }

        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // An empty constraint leaves keyWord as it was, so the first-10 list can still be
            // highlighted with the earlier text.
            if (!TextUtils.isEmpty(constraint)) {
                keyWord = constraint.toString();
            }
            mFilterList = (ArrayList<String>) results.values;
            // Zero results invalidate the data set rather than just refreshing it.
            if (results.count > 0) {
                notifyDataSetChanged();

            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * Colors each exact occurrence of search in red. Unlike the filter, this match is
     * case-sensitive: keyword "ab" selects "AB Game" but colors nothing in it.
     */
    public void highlight(String search, String originalText,TextView mTextView) {
        String normalizedText = originalText.toString();

        SpannableStringBuilder highlighted = new SpannableStringBuilder(normalizedText);

        // Pattern.quote makes regex characters in the typed text match literally.
        Pattern pattern = Pattern.compile(Pattern.quote(search));
        Matcher matcher = pattern.matcher(normalizedText);

        // Check if the text contains the search string
        while (matcher.find()) {
            // highlight the current token
            highlighted.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(highlighted);
    }

}
