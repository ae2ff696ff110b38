/*
 * Feeds the hint RecyclerView on the search screen: setKeyWord narrows the full name list to
 * matches of the typed text, rows show each match with the keyword in red, and tapping a row
 * passes its name to the ISearchData callback. The matching reuses a Filter subclass, but
 * setKeyWord calls performFiltering and publishResults directly, so filtering runs synchronously
 * on the caller's thread rather than through Filter.filter. mFilterList stays null, and the list
 * shows no rows, until the first filter pass publishes.
 */
package com.renledex.browser.newfram.module.search;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchHintAdapter extends RecyclerView.Adapter<SearchHintAdapter.ItemHolderView> implements Filterable {
    Context mContext;
    ArrayList<String> mAutoValues;
    ArrayFilter mFilter;
    String keyWord;
    /**
     * Receives the tapped hint text; with no callback set, taps do nothing.
     */
    ISearchData mISearchData;

    public interface ISearchData {
        void seachData(String data);
    }


    public void setmISearchData(ISearchData mISearchData) {
        this.mISearchData = mISearchData;
    }

    public SearchHintAdapter(Context mContext, ArrayList<String> mAutoValues) {
        this.mAutoValues = mAutoValues;
        this.mContext = mContext;
    }


    /**
     * Stores the keyword and filters straight away on the calling thread, so the list reflects the
     * new text as soon as the call returns.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        if (mFilter == null) {
            mFilter = new ArrayFilter();
        }
        mFilter.publishResults(keyWord,mFilter.performFiltering(keyWord));
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.search_autocomplete_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        // Highlights only when a non-empty keyword is set; otherwise the name is shown plain.
        if (keyWord != null && !keyWord.isEmpty()) {
            highlight(keyWord, mFilterList.get(position), holder.textView);
        } else {
            holder.textView.setText(mFilterList.get(position));
        }
        // The bound position is kept as a view tag and read back on click, instead of capturing it
        // in the listener.
        holder.itemView.setTag(R.id.view_tag_key,position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mISearchData!=null){
                    int data = (int) v.getTag(R.id.view_tag_key);
                    // The stored position is checked against the current list, since the list may
                    // have shrunk since this row was bound; an out-of-range index shows a toast
                    // instead of a search.
                    if(data>-1&&(data<mFilterList.size())){
                        mISearchData.seachData(mFilterList.get(data));
                    }else{
                        ToastUtils.showToast(mContext,"position > mFilterList.size() or < -1");
                    }

                }

            }
        });
    }



    @Override
    public int getItemCount() {
        // Zero until the first filter pass sets mFilterList.
        return mFilterList == null ? 0 : mFilterList.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView textView;

        public ItemHolderView(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.search_auto_text);
        }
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
         * Same matching as the list filter: case-insensitive substring search in list order, with
         * the original casing kept; it also writes keyWord for a non-empty constraint.
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (!TextUtils.isEmpty(constraint)) {
                keyWord = constraint.toString();
                String startKey = constraint.toString().toLowerCase();
                int count = mAutoValues.size();
                ArrayList<String> filterlist = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    String name = mAutoValues.get(i);
                    String lowname = name.toLowerCase();
                    if (lowname.contains(startKey)) {
                        filterlist.add(name);
                    }
                    // Checked after each add, so at most 21 matches are kept.
                    if (filterlist.size() > 20) {
                        break;
                    }
                }
                results.values = filterlist;
                results.count = filterlist.size();
                return results;
            } else {
                // An empty constraint yields the first 10 names, or all of them when there are 10
                // or fewer.
                if (mAutoValues.size() > 10) {
                    ArrayList<String> list = new ArrayList<String>(mAutoValues.subList(0, 10));
                    results.values = list;
                    results.count = list.size();
                } else {
                    ArrayList<String> list = new ArrayList<String>(mAutoValues);
                    results.values = list;
                    results.count = list.size();
                }

                return results;
            }

        }

        /**
         * Both branches refresh the list, so an empty result clears the rows on screen.
         */
        protected void publishResults(CharSequence constraint, FilterResults results) {
            mFilterList = (ArrayList<String>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();

            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the red spans from the keyWord field, not from the search argument; onBindViewHolder
     * passes keyWord itself, so the two agree. Matching is case-sensitive, so a hint found by the
     * case-insensitive filter can show without color.
     */
    public void highlight(String search, String originalText, TextView mTextView) {
        String normalizedText = originalText.toString();

        SpannableStringBuilder highlighted = new SpannableStringBuilder(normalizedText);

        // Pattern.quote treats regex characters in the keyword literally.
        Pattern pattern = Pattern.compile(Pattern.quote(keyWord + ""));
        Matcher matcher = pattern.matcher(normalizedText);

        // Check if the text contains the search string
        while (matcher.find()) {
            // highlight the current token
            highlighted.setSpan(new ForegroundColorSpan(Color.RED), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mTextView.setText(highlighted);
    }

}
