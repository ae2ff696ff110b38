/*
 * Base RecyclerView adapter holding the context, the data list and an item layout id that ResNames
 * resolves by name in the constructor. Subclasses must provide onCreateViewHolder and do their
 * binding by overriding onBindViewHolder, which does nothing here.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.renledex.game7724.hezi.common.ResNames;

import java.util.List;

/**
 * RecyclerView 通用适配器：列表项布局按名称查找，子类创建并绑定 ViewHolder。
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected List<T> mDatas;
    protected int mItemLayoutId;
    private ResNames mResNames;

    public CommonAdapter(Context context, List<T> list, String itemLayoutName) {
        this.context = context;
        this.mDatas = list;
        this.mResNames = new ResNames(context);
        this.mItemLayoutId = getResId(itemLayoutName);
    }

    /**
     * Subclasses can resolve further resource names the same way.
     */
    protected int getResId(String name) {
        return mResNames.getResId(name);
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mDatas == null ? 0 : mDatas.size();
    }
}
