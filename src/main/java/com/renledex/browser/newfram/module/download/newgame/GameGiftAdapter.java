/*
 * Shows a game's gifts as rows with a surplus progress bar, a status button and a description.
 * Tapping the button claims a gift, and tapping the row opens GiftDetailActivity. The list starts
 * null or as passed to the constructor; setGiftNewModels replaces it and addData extends it, and
 * both redraw the whole list. A claim goes through GiftNewController.startToQiang, and
 * IGiftRelateCallBack tells the host before the claim starts and after it succeeds or fails. On
 * success with a surplus, that gift's entry in the list is updated and only its row is redrawn.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.newfram.model.GameGiftModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class GameGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;

    private int TYPE_ITEM_HEADER = 1000;
    private int TYPE_ITEM_GAME = TYPE_ITEM_HEADER + 1;
    private int TYPE_ITEM_GIFT = TYPE_ITEM_GAME + 1;
    private int TYPE_ITEM_GIFT_TITLE = TYPE_ITEM_GIFT + 1;

    List<GameGiftModel.DataBean> giftNewModels ;

    public GameGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GameGiftAdapter(Context mContext,List<GameGiftModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }
    /**
     * Keeps the given list by reference, so a later addData appends to that same list object.
     */
    public void setGiftNewModels(List<GameGiftModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }
    /**
     * Appends in place, so a list must already be set through the constructor or setGiftNewModels;
     * until then giftNewModels is null.
     */
    public void addData(List<GameGiftModel.DataBean> list) {
        giftNewModels.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored and every row gets ItemHolderView, which is why onBindViewHolder
        // casts without checking.
        RecyclerView.ViewHolder viewHolder = new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final  GameGiftModel.DataBean data = giftNewModels.get(position);
        ItemHolderView newHolder = (ItemHolderView) holder;
        String progressStr = data.getSurplus();
        // Drops the last character of surplus and parses the rest, so "35%" sets progress 35.
        // Surplus must be an integer plus one trailing character, or this line throws.
        int progressCount = Integer.valueOf(progressStr.substring(0, progressStr.length() - 1));
        newHolder.mProgressBar.setProgress(progressCount);
        newHolder.progressbar_text.setText(data.getSurplus());
        newHolder.nameText.setText(data.getGamename());
        newHolder.gift_btn_text.setText(data.getStatus());
        // Status alone picks the text color, the background and, in the click handler, whether the
        // button reacts, all through GiftNewParamsUtils.
        newHolder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        newHolder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));
        newHolder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GiftNewParamsUtils.canClick(data.getStatus())){
                    if(callback!=null){
                        // onCallBackBefore runs before the claim request starts; the outcome comes
                        // back later through onCallBackAfter or onCallBackAfterError.
                        callback.onCallBackBefore(data.getStatus());
                    }
                    GiftNewController.startToQiang(mContext, data.getStatus(), data.getId(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String msg ,String surplus) {
                            if(isSuccess){
                                // The surplus update is nested inside the callback check, so with
                                // no callback set a successful claim changes neither the data nor
                                // the row.
                                if(callback!=null){
                                    // An empty surplus from the server keeps the old value.
                                    // Otherwise the row is redrawn at the gift's current position.
                                    if(!TextUtils.isEmpty(surplus)){

                                        data.setSurplus(surplus);
                                        // indexOf is used instead of the bound position because
                                        // the list may have been replaced or extended since
                                        // binding; -1 means the gift is no longer listed.
                                        int current = giftNewModels.indexOf(data);
                                        if (current >= 0)
                                            notifyItemChanged(current);
                                    }
                                    callback.onCallBackAfter(msg);
                                }

                            }else{
                                if(callback!=null){
                                    callback.onCallBackAfterError();
                                }

                            }
                        }
                    });
                }
            }
        });
        // Html.fromHtml parses the description markup and toString keeps only its text, so any
        // styling is discarded.
        newHolder.desc_text.setText(Html.fromHtml(data.getGift_des()).toString());
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(newHolder.img);
        } else {
            // Clearing first cancels any Glide load still pending on a recycled holder, which
            // could otherwise overwrite the default image.
            Glide.clear(newHolder.img);
            newHolder.img.setImageResource(R.drawable.ic_default);
        }
        newHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GiftDetailActivity.class);
                intent.putExtra("gift_id", data.getId());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 while no list is set, so no row is bound before the first page arrives.
        return giftNewModels != null ? giftNewModels.size():0;
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView gift_btn_text;
        public ImageView img;
        public ProgressBar mProgressBar;
        public TextView progressbar_text,desc_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);

        }

    }

    IGiftRelateCallBack callback;

    public void setOnCallBack(IGiftRelateCallBack callBack) {
        this.callback = callBack;
    }

    /**
     * Lets the host react around a claim: before the request, after success with the server's
     * message, and after failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String status);

        void onCallBackAfter(String msg);
        void onCallBackAfterError();

    }

}
