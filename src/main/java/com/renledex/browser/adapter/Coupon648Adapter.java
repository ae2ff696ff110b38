/*
 * Feeds a RecyclerView with a banner row followed by one card per coupon, taken from a private
 * list that setDatas, addDatas and clearDatas replace, extend or empty. Position 0 is always the
 * banner, and coupon i sits at position i + 1, so counts and lookups carry that offset. Binding
 * stores each Data in view tags, and the click listener and countdown callback read those tags
 * back. A click opens the one shared detail dialog, whose callbacks write the resulting button
 * state into that Data and refresh the list.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.dialog.CouponInfoDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.RCoupon648.Data;
import com.renledex.browser.widget.JuanTimeView;
import com.renledex.browser.widget.MTextView;

import java.util.ArrayList;
import java.util.List;

public class Coupon648Adapter extends MyBaseAdapter{
    /**
     * Two view types: 0 for the banner and 1 for coupon cards; getItemViewType picks one by
     * position alone.
     */
    private int ITEM_TYPE_HEAD = 0;
    private int ITEM_TYPE_NORMAL = ITEM_TYPE_HEAD + 1;
    private CouponInfoDialog couponInfoDialog;
    private int normalColor;
    private int specialColor;
    /**
     * Coupons in display order; index i is shown at adapter position i + 1 because of the banner.
     */
    private List<Data> datas;
    private String headImageUrl;
    private ICallback callback;

    /**
     * One CouponInfoDialog is built here and reused for every card, so each click must reload its
     * data and callback before showing it.
     */
    public Coupon648Adapter(Activity context) {
        super(context);
        datas = new ArrayList<>();
        normalColor = Color.parseColor("#2bbbc1");
        specialColor = Color.parseColor("#f17b12");
        couponInfoDialog = new CouponInfoDialog(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_coupon648_head, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_coupon648, parent, false));
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a row's id changes whenever coupons above it are added
        // or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadViewHolder) {
            HeadViewHolder headViewHolder = (HeadViewHolder) holder;
            // trim() makes a whitespace-only URL count as missing, so Glide is only asked to load
            // a non-blank URL.
            if (headImageUrl == null || headImageUrl.trim().isEmpty()) {
                headViewHolder.iview.setImageResource(R.drawable.box7724_item_coupon648_head_iview_image_default);
            } else {
                Glide.with(context).load(headImageUrl).placeholder(R.drawable.box7724_item_coupon648_head_iview_image_default)
                        .error(R.drawable.box7724_item_coupon648_head_iview_image_default)
                        .into(headViewHolder.iview);
            }
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Subtract one for the banner; for example, position 3 shows datas.get(2).
            Data data = datas.get(position - 1);
            ((View)itemViewHolder.tviewType.getParent()).setBackgroundResource(R.drawable.box7724_item_coupon_left_2);
            itemViewHolder.tviewType.setText("专\n属\n劵");
            itemViewHolder.tViewAmount.setTextColor(data.isCommon() ? normalColor : specialColor);
            itemViewHolder.tViewAmount.setAmount(data.getAmount());
            itemViewHolder.tViewTitle.setText(data.getName());


            itemViewHolder.tviewPlatform.setText(data.getPlatform());
            itemViewHolder.tviewContent.setText(data.getIgnore_game_name());
            // The tag lets the countdown's onEnd callback find which coupon expired, since holders
            // are recycled across coupons.
            itemViewHolder.juanTimeView.setTag(data);
            itemViewHolder.juanTimeView.setEndTime(data.getSurplus(), data.getValidity());

            String amoutStr = "满足条件: " + data.getAmount_can_use();
            // Html.fromHtml renders any markup in amount_can_use instead of showing it as literal
            // text.
            itemViewHolder.tviewCondition.setText(Html.fromHtml(amoutStr));
            // Button look by btn_style: 1 gets the get background, 3 the use background, and 2 and
            // 4 the disabled background with different labels; any other value falls back to the
            // same look and label as 2.
            if (data.getBtn_style() == 2) {
                itemViewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
                itemViewHolder.btnStatus.setText("未生效");
            } else if (data.getBtn_style() == 3) {
                itemViewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_use_bg);
                itemViewHolder.btnStatus.setText("去使用");
            } else if (data.getBtn_style() == 1) {
                itemViewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_get_bg);
                itemViewHolder.btnStatus.setText("领取");
            } else if (data.getBtn_style() == 4) {
                itemViewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
                itemViewHolder.btnStatus.setText("已使用");
            } else {
                itemViewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
                itemViewHolder.btnStatus.setText("未生效");
            }

            itemViewHolder.itemView.setTag(data);
            itemViewHolder.btnStatus.setTag(data);
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the banner, so an empty coupon list still shows the banner alone.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return ITEM_TYPE_HEAD;
        }
        return ITEM_TYPE_NORMAL;
    }

    /**
     * Does not notify the adapter; the new URL shows the next time the banner row is bound, for
     * example after setDatas.
     */
    public void setHeadImageUrl(String url) {
        headImageUrl = url;
    }

    public void setDatas(List<Data> data) {
        // A null or empty list is ignored and the current coupons stay; only clearDatas empties
        // the list.
        if (data == null || data.size() == 0) return;
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<Data> data) {
        if (data == null || data.size() == 0) return;
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void clearDatas() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns a fresh empty list on each call; the coupons are held in datas rather than
        // returned here.
        return new ArrayList<>();
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView iview;

        public HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            iview = itemView.findViewById(R.id.box7724_item_coupon648_head_iview_image);
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // The banner height is 0.43 times the screen width; a 1080-pixel-wide screen gives
            // (int) 464.4 = 464 pixels.
            float ratio = 0.43f;
            int deviceH = (int) (dm.widthPixels * ratio);
            iview.getLayoutParams().height = deviceH;
            iview.requestLayout();
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tviewType;
        MTextView tViewAmount;
        TextView tViewTitle;
        TextView tviewContent;
        JuanTimeView juanTimeView;
        TextView tviewCondition;
        Button btnStatus;
        TextView tviewPlatform;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tviewType = itemView.findViewById(R.id.box7724_item_coupon648_tview_type);
            tViewAmount = itemView.findViewById(R.id.box7724_item_coupon648_tview_amount);
            tViewTitle = itemView.findViewById(R.id.box7724_item_coupon648_tview_title);
            tviewContent = itemView.findViewById(R.id.box7724_item_coupon648_tview_content);
            juanTimeView = itemView.findViewById(R.id.box7724_item_coupon648_JuanTimeView);
            tviewCondition = itemView.findViewById(R.id.box7724_item_coupon648_tview_condition);
            btnStatus = itemView.findViewById(R.id.box7724_item_coupon648_btn_status);
            tviewPlatform = itemView.findViewById(R.id.box7724_item_coupon648_tview_platform);

            itemView.setClickable(true);
            // The card and its button share one listener, so tapping either opens the same dialog
            // for that coupon.
            itemView.setOnClickListener(onClickListener);
            btnStatus.setOnClickListener(onClickListener);

            juanTimeView.setCallback(new JuanTimeView.ICallback() {
                @Override
                public void onEnd(JuanTimeView v) {
                    Data data = (Data) v.getTag();
                    // The expired coupon is removed by equals() and the whole list is redrawn,
                    // which also shifts the position-based ids.
                    datas.remove(data);
                    notifyDataSetChanged();
                }
            });
        }

        private View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag was set in onBindViewHolder; the final local lets the dialog callbacks
                // below update this same coupon.
                final Data data = (Data) v.getTag();
                couponInfoDialog.setData(data.getName(), data.getAmount(), data.getAmount_can_use_detail(), data.getDes()
                        , data.getTag_style(), data.getBtn_style(), data.getValidity1(), data.getIgnore_game_name_all(), data.getObj_type(),
                        data.getObj_id(), data.getDirect_url(), data.getCode(), data.getNumber(),data.getSurplus(),data.isH5Game(),data.getPlatform());
                couponInfoDialog.setFromWay(1);
                // The callback is replaced on every click, so the shared dialog always reports
                // back to the coupon opened last.
                couponInfoDialog.setCallback(new CouponInfoDialog.ICallback() {
                    @Override
                    public void onClose(int btnStyle) {
                        data.setBtn_style(btnStyle);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onReceiveOk() {
                        // A successful receive moves the coupon to style 3, the use state, then
                        // passes it to the outer listener if one is set.
                        data.setBtn_style(3);
                        notifyDataSetChanged();
                        if (callback != null) callback.onReceiveOk(data);
                    }
                });
                couponInfoDialog.show();
            }
        };
    }

    public interface ICallback {
        public void onReceiveOk(Data data);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }
}
