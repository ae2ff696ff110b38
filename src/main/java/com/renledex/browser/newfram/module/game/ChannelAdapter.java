/*
 * Binds Channel items into a list where item types 1 and 2 use the same title layout, and both
 * write the channel's title into tvTitle.
 */
package com.renledex.browser.newfram.module.game;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.Channel;

import java.util.List;

public class ChannelAdapter extends BaseMultiItemQuickAdapter<Channel, BaseViewHolder> {
    private RecyclerView mRecyclerView;

    public ChannelAdapter(List<Channel> data) {
        super(data);
        addItemType(1, R.layout.item_channel_title);
        addItemType(2, R.layout.item_channel_title);
    }
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is cast to RecyclerView, so the adapter only works when attached to one; any
        // other parent throws ClassCastException.
        mRecyclerView = (RecyclerView) parent;
        return super.onCreateViewHolder(parent, viewType);
    }
    @Override
    protected void convert(BaseViewHolder helper, Channel item) {
        // Items whose type is neither 1 nor 2 get no text set.
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tvTitle,item.title);
                break;
            case 2:
                helper.setText(R.id.tvTitle,item.title);
                break;
        }
    }
}
