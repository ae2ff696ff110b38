/*
 * Fills list rows from gift package entries: a remaining-amount bar parsed from the surplus text,
 * the game and package names, a claim button styled by its status, a plain-text description and a
 * logo loaded with Glide. When GiftParamsUtils allows the status, tapping the button tells the
 * optional callback before GiftController.startToQiang runs and again when it finishes. On success
 * a returned surplus is written back into the entry and the row is redrawn. Tapping the row opens
 * the gift detail screen for its package id. The backing list must be set through the constructor
 * or setGiftNewModels before addData, which appends to that same list object.
 */
package com.renledex.browser.newfram.module.gift;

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
import com.renledex.browser.Ipaynow.game7724.utils.GiftController;
import com.renledex.browser.Ipaynow.game7724.utils.GiftParamsUtils;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.GiftListModel;

import java.util.List;

public class GameGiftLuxuryAdapter extends RecyclerView.Adapter<GameGiftLuxuryAdapter.ItemHolderView> {

    Context mContext;
    /**
     * Optional listener; every use is null-checked, so claims still run when none is set.
     */
    IGiftRelateCallBack callback;
    /**
     * May stay null, in which case getItemCount reports 0; the adapter holds the caller's list
     * itself, so appends through addData change that list too.
     */
    List<GiftListModel.DataBean> giftNewModels;


    public GameGiftLuxuryAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public GameGiftLuxuryAdapter(Context mContext, List<GiftListModel.DataBean> giftNewModels) {
        this.mContext = mContext;
        this.giftNewModels = giftNewModels;
    }

    public void setGiftNewModels(List<GiftListModel.DataBean> giftNewModels) {
        this.giftNewModels = giftNewModels;
    }

    /**
     * Requires giftNewModels to be set already, since addAll is called on it directly; redraws
     * every row, not just the new ones.
     */
    public void addData(List<GiftListModel.DataBean> list) {
        this.giftNewModels.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_itemview, parent, false);
        ItemHolderView holder = new ItemHolderView(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final GiftListModel.DataBean data = giftNewModels.get(position);
        String surplus = data.getSurplus();
        // Drops the last character of surplus and parses the rest, so "75%" gives 75; an empty or
        // non-numeric surplus throws here.
        int percent = Integer.valueOf(surplus.substring(0, surplus.length() - 1));
        holder.mProgressBar.setProgress(percent);
        holder.progressbar_text.setText(data.getSurplus());
        holder.nameText.setText(data.getGame_name() + ":" + data.getPackage_name());
        // The status is turned into a string with "" + so the same key feeds the text, colour and
        // background lookups below.
        holder.gift_btn_text.setText(GiftParamsUtils.getGiftStatusNew("" + data.getGet_status()));
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftParamsUtils.getGiftStatusTextColorNew("" + data.getGet_status())));
        holder.gift_btn_text.setBackgroundResource(GiftParamsUtils.getGiftStatusBgNew("" + data.getGet_status()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is checked again at tap time, so the button does nothing for statuses
                // GiftParamsUtils rejects.
                boolean canClick = GiftParamsUtils.canClick("" + data.getGet_status());
                if (canClick) {
                    if (GameGiftLuxuryAdapter.this.callback != null)
                        GameGiftLuxuryAdapter.this.callback.onCallBackBefore("" + data.getGet_status());
                    GiftController.startToQiang(GameGiftLuxuryAdapter.this.mContext, "" + data.getGet_status(), "" + data.getPackage_id(), new GiftControllerListener() {
                        @Override
                        public void onControllerBack(boolean success, String result, final String surplus) {
                            if (success) {
                                // The surplus write-back and the after callback both sit inside
                                // this null check, so with no callback registered a success leaves
                                // the row as it was.
                                if (GameGiftLuxuryAdapter.this.callback != null){
                                    if (!TextUtils.isEmpty(surplus)) {
                                        data.setSurplus(surplus);
                                        // Uses the position captured at bind time; the rebind
                                        // parses the new surplus text into the bar again.
                                        notifyItemChanged(position);
                                    }
                                    GameGiftLuxuryAdapter.this.callback.onCallBackAfter(result);
                                }
                            } else {
                                if (GameGiftLuxuryAdapter.this.callback != null)
                                    GameGiftLuxuryAdapter.this.callback.onCallBackAfterError();
                            }
                        }
                    });
                }
            }
        });


        // Html.fromHtml turns the HTML description into a Spanned, and toString keeps only its
        // text, without styling.
        holder.desc_text.setText(Html.fromHtml(data.getPackage_des()).toString());
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            // Clearing first stops a pending logo load from an earlier binding of this recycled
            // view from overwriting the placeholder.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toGiftDetailActivity(mContext, data.getPackage_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return giftNewModels == null ? 0 : giftNewModels.size();
    }

    /**
     * Looks up the row's child views once per inflated view so each rebind only sets values on
     * them.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView desc_text;
        public TextView gift_btn_text;
        public TextView progressbar_text;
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


    public void setOnCallBack(IGiftRelateCallBack callback) {
        this.callback = callback;
    }

    /**
     * Before gets the status string ahead of the request; after gets the result text on success;
     * the error method gets no details on failure.
     */
    public interface IGiftRelateCallBack {
        void onCallBackBefore(String status);

        void onCallBackAfter(String result);

        void onCallBackAfterError();
    }

}
