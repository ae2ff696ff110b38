/*
 * Binds a list of gift packages into RecyclerView cards, each showing the game and package name,
 * an image, a remaining-amount progress bar and a status button. Tapping a card opens the gift
 * detail screen for its package id. Tapping the button, when GiftParamsUtils allows it for the
 * current get_status, runs GiftController.startToQiang and reports through the optional
 * IGiftRelateCallBack: onCallBackBefore before the request, then onCallBackAfter with the new
 * state on success or onCallBackAfterError on failure. The list is stored as passed, and bound
 * items are changed in place when a claim returns a new surplus.
 */
package com.renledex.browser.newfram.module.main.gift;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.utils.ResourceUtils;

import java.util.List;

public class GiftLuxurySubAdapter extends RecyclerView.Adapter<GiftLuxurySubAdapter.ItemViewHolder> {
    private List<GiftListModel.DataBean> list;
    Context mContext;
    MainGiftAdapter.IGiftRelateCallBack callback;

    public GiftLuxurySubAdapter(Context mContext, List<GiftListModel.DataBean> list, MainGiftAdapter.IGiftRelateCallBack callback) {
        this.mContext = mContext;
        this.list = list;
        this.callback = callback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gift_luxury_sub_itemview_h5, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final GiftListModel.DataBean data = list.get(position);

        holder.itemView.setTag(data);
        holder.text.setText("《"+data.getGame_name()+"》"+ data.getPackage_name());
        // Card width is a third of ResourceUtils.getWidth plus 60 px, e.g. 1080 gives 420. It is
        // set again on every bind.
        holder.contentView.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext)/3 + 60, FrameLayout.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(data.getPackage_img())) {
            Glide.with(mContext).load(data.getPackage_img())
                    .placeholder(R.drawable.tribal_defult)
                    .error(R.drawable.tribal_defult)
                    .into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.tribal_defult);
        }
        // surplus is expected as a number followed by one character, e.g. "45%". The last
        // character is dropped, so "45" becomes progress 45, while the full string is shown as the
        // label.
        String surplus = data.getSurplus();
        String substring = surplus.substring(0, surplus.length() - 1);
        int progressbarInt = Integer.valueOf(substring);
        holder.mProgressBar.setProgress(progressbarInt);
        holder.progressbar_text.setText(data.getSurplus());

        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toGiftDetailActivity(mContext, data.getPackage_id());
            }
        });


        // get_status is turned into a string, and that same value picks the button's text, text
        // color and background, so all three stay consistent.
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew(data.getGet_status() + ""));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status() + "")));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status() + ""));

        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When canClick rejects the status, the tap does nothing and no callback fires.
                if (GiftParamsUtils.canClick(data.getGet_status() + "")) {
                    if (callback != null) callback.onCallBackBefore(data.getGet_status() + "");
                    GiftController.startToQiang(mContext, data.getGet_status() + "", data.getPackage_id() + "", new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean isSuccess, String state, String surplus) {
                            // The new surplus is stored with a % appended, so the parse in
                            // onBindViewHolder can strip it again. notifyItemChanged then rebinds
                            // the row at the position captured during this bind. Both the refresh
                            // and onCallBackAfter happen only when a callback was supplied, and an
                            // empty surplus skips the refresh.
                            if (isSuccess) {
                                if (callback != null) {
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus + "%");
                                        notifyItemChanged(position);
                                    }
                                    callback.onCallBackAfter(state);
                                }
                            } else {
                                if (callback != null) callback.onCallBackAfterError();
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the card's child views once per inflated row, so each bind can use the stored
     * references.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private View contentView;
        private ImageView img;
        public ProgressBar mProgressBar;
        private TextView text;
        private TextView progressbar_text;
        private TextView gift_btn_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content_view);
            img = (ImageView) itemView.findViewById(R.id.img);
            text = (TextView) itemView.findViewById(R.id.text);
            gift_btn_text = (TextView) itemView.findViewById(R.id.gift_btn_text);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
        }
    }

}
