/*
 * Reuses list rows the way a ListView adapter expects. get inflates a new row and stores the
 * holder in the row's tag when convertView is null; otherwise it recovers the holder from the tag
 * and updates its position. getView finds child views by resource name and keeps them in a
 * 50-entry LruCache, so repeated binds skip findViewById.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renledex.game7724.hezi.common.ResNames;

/**
 * 通用列表项的ViewHolder
 */

public class ViewHolder {

    private Context context;
    private final LruCache<String, View> mViews;
    private View mConvertView;
    private int postion;
    private ResNames resNames;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int postion) {
        if (context == null) {
            throw new NullPointerException("context is null");
        }
        this.context = context;
        this.postion = postion;
        // Holds at most 50 name-to-view entries; the least recently used is dropped and looked up
        // again when needed.
        this.mViews = new LruCache<>(50);
        this.resNames = new ResNames(context);
        //传递parent,不attachToRoot,这样可以保证在LayoutParams设置的width属性有效
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // This tag is how get recovers the holder from a reused row.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId,
                                 int position) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutId, position);
        } else {
            // A convertView not inflated by this class has a different tag and the cast throws
            // ClassCastException.
            holder = (ViewHolder) convertView.getTag();
            // layoutId is ignored on reuse, so the recycled row must come from the same layout.
            holder.postion = position;
        }
        return holder;

    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return postion;
    }

    /**
     * 通过view的id来获取控件resId为泛型
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(String resIdName) {
        View view = mViews.get(resIdName);
        if (view == null) {
            // The name must match a view in this row: findViewById would return null, and
            // LruCache.put rejects null values with NullPointerException.
            view = mConvertView.findViewById(resNames.getResId(resIdName));
            mViews.put(resIdName, view);
        }
        return (T) view;
    }
}
