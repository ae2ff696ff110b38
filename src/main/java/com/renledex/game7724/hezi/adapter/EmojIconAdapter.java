/*
 * Binds EmojIcon items to grid cells and reports taps by position. Each cell shows either the
 * plain emoji text or, when EmojIconUtil maps the item's key to a non-empty resource name, that
 * text covered by an EmojIconSpan drawn from the resource at itemHeight pixels. Clicks work
 * through a tag: onBindViewHolder stores the bound position on the cell view under VIEW_TAG_KEY,
 * and the click handler made in onCreateViewHolder reads it back. The listener must be set before
 * holders are created, since the handler is only attached if mOnItemClickListener is non-null at
 * creation time.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.utils.DensityUtil;

import java.util.List;

/**
 * 表情的适配器
 */

public class EmojIconAdapter extends CommonAdapter<EmojIcon> {

    /**
     * The default is replaced in the constructor by 30dp converted to pixels with
     * DensityUtil.dip2px.
     */
    private int itemHeight = 60;
    /**
     * Used as the key for View.setTag(int, Object), which Android requires to be a resource id;
     * any other key makes setTag throw IllegalArgumentException.
     */
    private final int VIEW_TAG_KEY;//列表项id值和view中tag的key值

    public EmojIconAdapter(Context context, List<EmojIcon> list) {
        super(context, list, "item_grid_emoji");
        this.itemHeight = DensityUtil.dip2px(context, 30.0F);
        this.VIEW_TAG_KEY = getResId("view_tag_key");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolderView itemHolderView = new ItemHolderView();
        //列表项点击事件
        if (this.mOnItemClickListener != null) {
            itemHolderView.getItemView().setClickable(true);
            itemHolderView.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the position stored at bind time, so a recycled cell reports the item
                    // it currently shows; the boxed Integer tag is turned back into an int by
                    // toString and parseInt.
                    int position = Integer.parseInt(v.getTag(VIEW_TAG_KEY).toString());
                    mOnItemClickListener.onClick(v, position);
                }
            });
        }
        return itemHolderView;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemHolderView) {
            ItemHolderView itemHolderView = (ItemHolderView) holder;
            EmojIcon itemData = getItem(position);
            String resName = EmojIconUtil.getResName(itemData.getKey());
            // An empty resource name means no image exists for this key, so the raw emoji text is
            // shown.
            if (resName.isEmpty()) {
                itemHolderView.tviewIcon.setText(itemData.getEmoji());
            } else {
                //表情
                EmojIconSpan emojIconSpan = new EmojIconSpan(context, itemData.getEmoji(), getResId(resName), itemHeight, 0);
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(itemData.getEmoji());
                // The span covers the whole text, so the image takes the place of every character
                // of the emoji.
                spannableStringBuilder.setSpan(emojIconSpan, 0, spannableStringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolderView.tviewIcon.setText(spannableStringBuilder);
            }
            // Set on every bind because recycled cells are rebound to new positions.
            itemHolderView.getItemView().setTag(VIEW_TAG_KEY, position);//为列表项的View设置一个Tag
        }
    }

    private class ItemHolderView extends RecyclerView.ViewHolder {
        private TextView tviewIcon;//表情项

        public ItemHolderView() {
            // Inflated with a null parent, so the layout parameters on the XML root are not
            // applied.
            super(LayoutInflater.from(context).inflate(mItemLayoutId, null));
            tviewIcon = (TextView) itemView.findViewById(getResId("item_grid_emoji_tview_icon"));
        }

        public final View getItemView() {
            return itemView;
        }
    }

    /**
     * ListView的Item点击事件
     */
    private OnItemClickListener mOnItemClickListener;

    /**
     * Call before the list creates its holders; holders made earlier keep no click handler.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }
}
