/*
 * Shows gift entries in a RecyclerView, each row with a remaining-amount bar, a status button, a
 * plain-text description and a logo. The list is replaced through setGiftNewModels or extended
 * through addData, and both redraw every row. When the status allows it, pressing the status
 * button hands the gift to GiftNewController and reports through the optional IGiftRelateCallBack
 * before and after the request. On success the returned surplus is written back into the row's
 * bean and that row is rebound. Tapping anywhere else on the row opens GiftDetailActivity for that
 * gift.
 */
package com.renledex.browser.newfram.module.download.searchmobilegame;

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
import com.renledex.browser.newfram.model.MobileGiftModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;

import java.util.List;

public class SearchMobileGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    private int TYPE_ITEM_HEADER=1000;
    private int TYPE_ITEM_GAME=TYPE_ITEM_HEADER+1;
    private int TYPE_ITEM_GIFT=TYPE_ITEM_GAME+1;
    private int TYPE_ITEM_GIFT_TITLE=TYPE_ITEM_GIFT+1;
    Context mContext;
    List<MobileGiftModel.DataBean> giftNewModels;
    IGiftRelateCallBack callback;
    /**
     * Leaves the list null, so getItemCount reports zero until setGiftNewModels supplies one;
     * addData must not be called before then, since it appends to the list directly.
     */
    public SearchMobileGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public SearchMobileGiftAdapter(Context mContext, List<MobileGiftModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        // The list is held by reference, so a later addData appends into the caller's own list.
        this.giftNewModels=giftNewModels;
    }

    /**
     * Takes the caller's list as it is and redraws every row; a null list shows nothing.
     */
    public void setGiftNewModels(List<MobileGiftModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
        notifyDataSetChanged();
    }


    /**
     * Appends into whichever list is held, which requires one to have been set first.
     */
    public void addData(List<MobileGiftModel.DataBean> list){
        giftNewModels.addAll(list);
        notifyDataSetChanged();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same layout and holder, which is why the cast in
        // onBindViewHolder holds.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final MobileGiftModel.DataBean data = giftNewModels.get(position);

        ItemHolderView hold= (ItemHolderView) holder;
        String percent = data.getSurplus();
        // Surplus is expected as a whole number followed by one trailing character, for example
        // "35%" becomes "35" and then 35 for the bar; an empty or non-numeric value throws here.
        int texpercent = Integer.valueOf(percent.substring(0, percent.length() - 1));

        hold.mProgressBar.setProgress(texpercent);
        // The bar takes the parsed number, while the text beside it shows the full surplus string
        // with its suffix.
        hold.progressbar_text.setText(data.getSurplus());


        hold.nameText.setText(data.getGift_name());
        hold.gift_btn_text.setText(data.getStatus());
        // Both the text colour and the background are chosen from the status string by
        // GiftNewParamsUtils.
        hold.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils.getGiftStatusTextColorNew(data.getStatus())));
        hold.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getStatus()));

        hold.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only statuses accepted by canClick start a request; for any other status the tap
                // does nothing.
                if (GiftNewParamsUtils.canClick(data.getStatus())){
                    // Runs before the request starts, so the listener can show progress while it
                    // is pending.
                    if (callback!=null)
                        callback.onCallBackBefore(data.getStatus());
                    // The result arrives later through the listener, when this row may have moved,
                    // so the bean is looked up again instead of reusing the bound position.
                    GiftNewController.startToQiang(mContext,data.getStatus(), data.getGift_id(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String status, String surplus) {

                            if (isSuccess){
                                if (callback!=null) {

                                    // The new surplus is written into the bean and the item's
                                    // current position is rebound, so the bar and text show the server
                                    // value. This only happens when a callback is set.
                                    if (!TextUtils.isEmpty(surplus)){

                                        data.setSurplus(surplus);
                                        // indexOf returns -1 if the list was replaced meanwhile;
                                        // the bean still gets the new surplus but no row is
                                        // rebound.
                                        int current = giftNewModels.indexOf(data);
                                        if (current >= 0)
                                            notifyItemChanged(current);
                                    }
                                    // Reached on any success with a callback set, even when the
                                    // returned surplus is empty.
                                    callback.onCallBackAfter(status);
                                }

                            } else {
                                // On failure the row is left unchanged and only the error callback
                                // runs.
                                if (callback!=null)
                                    callback.onCallBackAfterError();
                            }
                        }
                    });
                }
            }
        });
        // The description may carry HTML, which is parsed and reduced to plain text so that markup
        // does not appear.
        hold.desc_text.setText(Html.fromHtml(data.getGift_desc()).toString());

        // Without a logo, any pending Glide load on the recycled ImageView is cleared first, so an
        // image requested for an earlier row cannot arrive later and overwrite the default.
        if (!TextUtils.isEmpty(data.getGame_logo())){
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(hold.img);
        } else {
            Glide.clear(hold.img);
            hold.img.setImageResource(R.drawable.ic_default);
        }


        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, GiftDetailActivity.class);
                // The detail screen receives only the gift id, under the key "gift_id".
                intent.putExtra("gift_id",data.getGift_id());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return giftNewModels!=null?giftNewModels.size():0;
    }

    public void setOnCallBack(IGiftRelateCallBack callback){
        this.callback=callback;
    }
    /**
     * onCallBackBefore runs when a request starts; afterwards, exactly one of onCallBackAfter
     * (success) or onCallBackAfterError (failure) follows.
     */
    public interface IGiftRelateCallBack{
        void onCallBackAfter(String mMGift_status);
        void onCallBackBefore(String mMGift_status);
        void onCallBackAfterError();
    }

    /**
     * Looks up the row's views once, so rebinding a recycled row only sets values.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder{
        public TextView nameText,gift_btn_text,progressbar_text,desc_text,points;
        public ImageView img;
        public ProgressBar mProgressBar;


        public ItemHolderView(View itemView) {

            super(itemView);
            points = (TextView) itemView.findViewById(R.id.points);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
        }
    }



}
