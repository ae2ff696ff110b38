/*
 * Lists gift packs. Each row shows the game logo, the pack name, an HTML description reduced to
 * plain text, a remaining-percentage bar and a claim button whose label, colours and background
 * follow the pack's get-status. Tapping the row opens the gift detail screen. Tapping the button,
 * when the status allows it, hands the claim to GiftController and reports back through an
 * optional IGiftRelateCallBack set with setOnCallBack. After a successful claim, the returned
 * remaining value is written into that row's model and the row is redrawn.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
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
import com.renledex.browser.Ipaynow.game7724.model.GiftNewModel;
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.ToastUtils;

import java.util.List;

public class GameGiftAdapter extends RecyclerView.Adapter<GameGiftAdapter.ItemHolderView> {
    /**
     * This is null after the context-only constructor until setGiftNewModels is called, and
     * getItemCount treats null as zero rows.
     */
    List<GiftNewModel> giftNewModels;
    Context mContext;
    IGiftRelateCallBack callback;

    public GameGiftAdapter(Context context) {
        this.mContext = context;

    }

    public GameGiftAdapter(Context context, List<GiftNewModel> array) {
        this.mContext = context;
        this.giftNewModels = array;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so callers must trigger a
     * redraw themselves if rows are already shown.
     */
    public void setGiftNewModels(List<GiftNewModel> giftNewModels) {
        this.giftNewModels = giftNewModels;
    }

    /**
     * Appends in place to the current list, which must already be set and modifiable.
     */
    public void addData(List<GiftNewModel> list) {
        this.giftNewModels.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        final GiftNewModel data = giftNewModels.get(position);

        // surplus must be a numeric string, since Integer.valueOf throws NumberFormatException
        // otherwise. For "35", the bar is set to 35 and the label reads "35%".
        holder.mProgressBar.setProgress(Integer.valueOf(data.getSurplus()));
        holder.progressbar_text.setText(data.getSurplus() + "%");
        holder.nameText.setText(data.getPackage_name());
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew
                (data.getGet_status()));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext,
                GiftParamsUtils.getGiftStatusTextColorNew(data.getGet_status())));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew(data.getGet_status
                ()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statuses rejected by canClick leave the button inert. Otherwise the host hears
                // onCallBackBefore with the current status before the claim starts.
                if (!GiftParamsUtils.canClick(data.getGet_status())) return;
                if (callback != null)
                    callback.onCallBackBefore(data.getGet_status());
                GiftController.startToQiang(mContext, data.getGet_status(), "" + data.getId(), new
                        GiftControllerListener() {
                    @Override
                    public void onControllerBack(final boolean isOk, final String message, String
                            surplus) {
                        ToastUtils.showToast(mContext, message);
                        if (isOk) {
                            // The new surplus is stored and the row redrawn only when a callback
                            // is registered and the returned surplus is non-empty. An empty
                            // surplus keeps the old value while the host is still told of success.
                            if (callback != null) {
                                if (!TextUtils.isEmpty(surplus)) {
                                    data.setSurplus(surplus);
                                    notifyItemChanged(position);
                                }
                                callback.onCallBackAfter(message);
                            }
                        } else {
                            if (callback != null) {
                                callback.onCallBackAfterError();
                            }
                        }
                    }
                });
            }
        });
        holder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());
        // Without a logo URL, any pending Glide load on this recycled view is cleared first, so a
        // late image from a previous row cannot replace the default picture.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        // Row taps open the detail screen by gift id, separately from the claim button, which has
        // its own listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toGiftDetailActivity(mContext, data.getId());
            }
        });

    }


    @Override
    public int getItemCount() {
        return giftNewModels == null ? 0 : giftNewModels.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView gift_btn_text;
        public TextView desc_text, progressbar_text;
        public ImageView img;
        public ProgressBar mProgressBar;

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
     * Lets the host react around a claim: before it starts, with the button status; after success,
     * with the returned message; or after a failed claim.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String btnStatus);

        void onCallBackAfter(String message);

        void onCallBackAfterError();
    }

    /**
     * Optional: with no callback set, claims still run and toasts still show, but surplus updates
     * are skipped.
     */
    public void setOnCallBack(IGiftRelateCallBack call) {
        callback = call;
    }
}
