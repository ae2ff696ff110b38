/*
 * Binds gift-package search rows: name, surplus bar, description, logo and a claim button styled
 * by the row's status. The list is null unless passed in; setGiftNewModels replaces it and addData
 * appends into it, so a list must be set before addData is called. Claim taps go through
 * GiftController and report before and after to the optional IGiftRelateCallBack, and row taps
 * open a gift detail screen.
 */
package com.renledex.browser.newfram.module.search;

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
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.SearchGiftModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;

import java.util.List;

public class GiftSearchAdapter extends
        RecyclerView.Adapter<GiftSearchAdapter.ItemHolderView> {
    Context mContext;
    List<SearchGiftModel.DataBean.ResultBean> giftNewModels;

    public GiftSearchAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GiftSearchAdapter(Context mContext, List<SearchGiftModel.DataBean.ResultBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    public void setGiftNewModels(List<SearchGiftModel.DataBean.ResultBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }

    public void addData(List<SearchGiftModel.DataBean.ResultBean> list) {
        this.giftNewModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup viewGroup, int i) {
        ItemHolderView mHolderView = new ItemHolderView(LayoutInflater.from(mContext).inflate(
                R.layout.main_gift_list_itemview, viewGroup, false));
        return mHolderView;
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final SearchGiftModel.DataBean.ResultBean data = giftNewModels.get(position);
        // Surplus is a numeric string used both as the bar value and as the label: "35" gives
        // progress 35 and the text "35%". A non-numeric value throws here.
        holder.mProgressBar.setProgress(Integer.valueOf(data.getSurplus()));
        holder.progressbar_text.setText(data.getSurplus() + "%");
        holder.nameText.setText(data.getPackage_name());

        // The button's text, colour and background all derive from the same get_status value
        // through GiftParamsUtils.
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew(data.getGet_status()));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status())));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap is ignored when GiftParamsUtils rejects the status, so no callback fires.
                if (GiftParamsUtils.canClick(data.getGet_status())) {
                    if (callback != null) {
                        callback.onCallBackBefore(data.getGet_status());
                    }
                    // The id is sent as a string; the listener reports a success flag, a status
                    // and a surplus value.
                    GiftController.startToQiang(mContext, data.getGet_status(), data.getId() + "", new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean success, String status, String surplus) {
                            if (success) {
                                if (callback != null) {
                                    // The new surplus is written into the row model, and that row
                                    // redrawn, only when a callback is registered and the value is
                                    // non-empty.
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus);
                                        notifyItemChanged(position);
                                    }
                                    callback.onCallBackAfter(status);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onCallBackAfterError();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Html.fromHtml parses the description markup, and toString keeps only its plain text,
        // dropping any styling.
        holder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());
        // ic_default shows while the logo loads; with an empty URL the model is null and
        // ic_default stays.
        Glide.with(mContext).load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo()).placeholder(
                R.drawable.ic_default).into(holder.img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Type "2" opens GiftDetailActivity directly with the id as a "gift_id" string
                // extra; every other type goes through ActivityUtil with the raw id. getType must
                // be non-null here.
                if (data.getType().equals("2")) {
                    goDetailActivity("" + data.getId());
                } else {
                    ActivityUtil.toGiftDetailActivity(mContext, data.getId());
                }
            }
        });
    }

    private void goDetailActivity(String giftId) {
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("gift_id", giftId);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can render before any data is set.
        return giftNewModels == null ? 0 : giftNewModels.size();
    }


    /**
     * Optional hooks around a claim: one before the request with the old status, one after success
     * with the new status, and one on failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String status);

        void onCallBackAfter(String status);

        void onCallBackAfterError();
    }

    IGiftRelateCallBack callback;

    public void setOnCallBack(IGiftRelateCallBack callback) {
        this.callback = callback;
    }

    /**
     * Looks up the row's views once per inflated layout, so binding needs no lookups.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, gift_btn_text, desc_text, progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;

        public ItemHolderView(View view) {
            super(view);
            this.nameText = (TextView) view.findViewById(R.id.name_text);
            this.gift_btn_text = (TextView) view.findViewById(R.id.gift_btn_text);
            this.desc_text = (TextView) view.findViewById(R.id.desc_text);
            this.progressbar_text = (TextView) view.findViewById(R.id.progressbar_text);
            this.img = (ImageView) view.findViewById(R.id.img);
            this.mProgressBar = (ProgressBar) view.findViewById(R.id.horizontal_progressBar);
        }
    }
}
