/*
 * Binds a list of gift entries into identical RecyclerView rows, each showing a game name, logo,
 * plain-text description, a remaining-stock progress bar and a status button. Tapping the button,
 * when GiftNewParamsUtils allows the status, starts a claim through GiftNewController and reports
 * before, after and failure through an optional IGiftRelateCallBack; tapping elsewhere on the row
 * opens GiftDetailActivity for that gift's id. The list is held by reference, replaced by
 * setGiftNewModels or extended by addData, and both redraw every row, while a successful claim can
 * update one row in place.
 */
package com.renledex.browser.newfram.module.download.Gift;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.R;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;
    List<GiftModel.DataBean> giftNewModels;


    Context mContext;

    /**
     * Keeps the caller's list itself, so later changes to it by the caller show up at the next
     * redraw.
     */
    public GiftAdapter(Context mContext, List<GiftModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    /**
     * Leaves the list null: getItemCount reports 0 until setGiftNewModels supplies one, and
     * addData must not be called before that.
     */
    public GiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Hooks around a claim: onCallBackBefore gets the status the button showed, onCallBackAfter
     * gets the status returned by a successful claim, and onCallBackAfterError runs when the claim
     * reports failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String str);

        void onCallBackAfter(String str);

        void onCallBackAfterError();
    }

    IGiftRelateCallBack callback;

    public void setGiftNewModels(List<GiftModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list already held, so that list must be non-null and support addAll.
     */
    public void addData(List<GiftModel.DataBean> list) {
        this.giftNewModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every position inflates the same row layout and ItemHolderView.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Captured as final so the click listeners below act on this entry even after the row is
        // recycled for another position.
        final GiftModel.DataBean data = this.giftNewModels.get(position);
        ItemHolderView viewHolder = (ItemHolderView) holder;
        String surplus = data.getSurplus();
        // surplus ends with a unit character; the rest is the progress value
        viewHolder.mProgressBar.setProgress(Integer.valueOf(surplus.substring(0, surplus.length() - 1)));
        viewHolder.progressbar_text.setText(data.getSurplus());
        viewHolder.nameText.setText(data.getGamename());
        viewHolder.gift_btn_text.setText(data.getStatus());
        viewHolder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        viewHolder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        viewHolder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses that canClick rejects make the button a no-op: no callback fires and no
                // request is sent.
                if (GiftNewParamsUtils.canClick(data.getStatus())) {
                    if (GiftAdapter.this.callback != null) {
                        callback.onCallBackBefore(data.getStatus());
                    }
                    GiftNewController.startToQiang(GiftAdapter.this.mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean success, String status, String surplus) {
                            if (success) {
                                if (GiftAdapter.this.callback != null) {
                                    // The new surplus is written into the bound data object and
                                    // the row at its current position is re-bound, which reparses
                                    // it for the progress bar. This happens only when a callback
                                    // is registered.
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus);
                                        // Looked up again instead of reusing the bound position,
                                        // because the list may have been replaced or grown while
                                        // the request ran; -1 means the entry is gone and nothing
                                        // is redrawn.
                                        int current = giftNewModels.indexOf(data);
                                        if (current >= 0)
                                            notifyItemChanged(current);
                                    }
                                    GiftAdapter.this.callback.onCallBackAfter(status);
                                }
                            } else {
                                if (GiftAdapter.this.callback != null) {
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Html.fromHtml parses markup in the description and toString keeps only its text, so tags
        // are dropped and styling is lost.
        viewHolder.desc_text.setText(Html.fromHtml(data.getGift_des()).toString());
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(GiftAdapter.this.mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(viewHolder.img);
        } else {
            // Cancels any pending load on the recycled ImageView so a logo requested for an
            // earlier row cannot land here after the default image is set.
            Glide.clear(viewHolder.img);
            viewHolder.img.setImageResource(R.drawable.ic_default);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                // The id goes into the intent as GiftModel's getId returns it; GiftDetailActivity
                // accepts it as either a String or an int extra.
                intent.putExtra(GiftDetailActivity.GIFT_ID_KEY, data.getId());
                GiftAdapter.this.mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return this.giftNewModels != null ? this.giftNewModels.size() : 0;
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text;
        public TextView progressbar_text;
        public ProgressBar mProgressBar;
        public ImageView img;

        public ItemHolderView(View view) {
            super(view);

            nameText = (TextView) view.findViewById(R.id.name_text);
            gift_btn_text = (TextView) view.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) view.findViewById(R.id.desc_text);
            progressbar_text = (TextView) view.findViewById(R.id.progressbar_text);

            img = (ImageView) view.findViewById(R.id.img);
            mProgressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressBar);


        }
    }

    /**
     * Passing null turns off all three notifications; claims still run.
     */
    public void setOnCallBack(IGiftRelateCallBack callback) {
        this.callback = callback;
    }

}
