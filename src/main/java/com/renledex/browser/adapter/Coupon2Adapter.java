/*
 * Lists coupons in RecyclerView rows, styling each one as common or special and labelling its
 * action button by btn_style. One CouponInfoDialog, created with the adapter, serves every row: a
 * click on the row or its button loads that coupon into it, sets a callback and shows it. Results
 * from the dialog update the coupon's btn_style and redraw the list, and a close is also forwarded
 * to the optional ICallback. Each row's countdown view removes its coupon from the list when it
 * reaches the end.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.dialog.CouponInfoDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.RCoupon2;
import com.renledex.browser.widget.JuanTimeView;
import com.renledex.browser.widget.MTextView;

import java.util.ArrayList;
import java.util.List;

public class Coupon2Adapter extends MyBaseAdapter {
    private List<RCoupon2.Data> datas = new ArrayList<>();
    /**
     * Shared by every row, so each click overwrites the coupon data and callback left by the
     * previous click before showing the dialog.
     */
    private CouponInfoDialog couponInfoDialog;
    /**
     * Colors are parsed once per adapter; common coupons use normalColor for the amount text and
     * all others use specialColor.
     */
    private int normalColor = Color.parseColor("#2bbbc1"); //通用券颜色
    private int specialColor = Color.parseColor("#f17b12"); //专属劵颜色
    /**
     * Optional, and told only when the detail dialog closes; it may stay null.
     */
    private ICallback callback;
    public Coupon2Adapter(Activity context) {
        super(context);
        couponInfoDialog = new CouponInfoDialog(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_paygame_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        final RCoupon2.Data data = datas.get(position);
        ((View) itemHolder.tviewType.getParent()).setBackgroundResource(
                data.isCommon() ? R.drawable.box7724_item_coupon_left_1 : R.drawable.box7724_item_coupon_left_2);
        itemHolder.tviewType.setText(data.isCommon() ? "通\n用" : "专\n属\n劵");
        itemHolder.tViewAmount.setTextColor(data.isCommon() ? normalColor : specialColor);
        itemHolder.tViewAmount.setAmount(data.getAmount());
        itemHolder.tViewTitle.setText(data.getName());
        itemHolder.tviewPlatform.setText(data.getPlatform());
        itemHolder.tviewContent.setText(data.getIgnore_game_name());
        // The countdown's end callback reads this tag to find which coupon to remove, so it is
        // refreshed on each bind of a reused row.
        itemHolder.juanTimeView.setTag(data);
        itemHolder.juanTimeView.setEndTime(data.getSurplus(), data.getValidity());
        String coditonHtml = "满足条件: " + data.getAmount_can_use();
        // The condition text is parsed as HTML, so any markup inside amount_can_use is rendered
        // rather than shown literally.
        itemHolder.tviewCondition.setText(Html.fromHtml(coditonHtml));
        // Styles 1 to 4 each pick a background and a label. Style 2 and any value outside 1 to 4
        // share the disabled background and the same label.
        if (data.getBtn_style() == 2) {
            itemHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            itemHolder.btnStatus.setText("未生效");
        } else if (data.getBtn_style() == 3) {
            itemHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_use_bg);
            itemHolder.btnStatus.setText("去使用");

        } else if (data.getBtn_style() == 1) {
            itemHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_get_bg);
            itemHolder.btnStatus.setText("领取");
        } else if (data.getBtn_style() == 4) {
            itemHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            itemHolder.btnStatus.setText("已使用");

        } else {
            itemHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            itemHolder.btnStatus.setText("未生效");

        }

        // Both the row and its button carry the coupon, so the shared click listener works the
        // same from either view.
        itemHolder.itemView.setTag(data);
        itemHolder.btnStatus.setTag(data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<RCoupon2.Data> data) {
        // Null or empty input leaves the current coupons in place; clearDatas is the way to empty
        // the list.
        if (data == null || data.size() == 0) {
            return;
        }
        this.datas.clear();
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addDatas(List<RCoupon2.Data> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Appends and redraws every row rather than notifying an inserted range.
        this.datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 清空优惠券
     */
    public void clearDatas() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    @Override
    public long getItemId(int position) {
        // Item ids equal positions, so an id is not tied to a coupon when rows are removed.
        return position;
    }

    public interface ICallback{
        void onClose();
    }
    // 设置回调
    public Coupon2Adapter setCallback(ICallback callback){
       this.callback = callback;
       return this;
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tviewType;
        MTextView tViewAmount;
        TextView tViewTitle;
        TextView tviewPlatform;
        TextView tviewContent;
        JuanTimeView juanTimeView;
        TextView tviewCondition;
        Button btnStatus;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            tviewType = itemView.findViewById(R.id.box7724_item_playgame_coupon_tview_type);
            tViewAmount = itemView.findViewById(R.id.box7724_item_playgame_coupon_tview_amount);
            tViewTitle = itemView.findViewById(R.id.box7724_item_playgame_coupon_tview_title);
            tviewPlatform = itemView.findViewById(R.id.box7724_item_playgame_coupon_tview_platform);
            tviewContent = itemView.findViewById(R.id.box7724_item_playgame_coupon_tview_content);
            juanTimeView = itemView.findViewById(R.id.box7724_item_playgame_coupon_JuanTimeView);
            juanTimeView.setCallback(new JuanTimeView.ICallback() {
                @Override
                public void onEnd(JuanTimeView juanTimeView) {
                    // Removing the tagged object rather than a position keeps this correct after
                    // earlier removals have shifted the rows.
                    RCoupon2.Data data = (RCoupon2.Data) juanTimeView.getTag();
                    datas.remove(data);
                    notifyDataSetChanged();
                }
            });
            tviewCondition = itemView.findViewById(R.id.box7724_item_playgame_coupon_tview_condition);
            btnStatus = itemView.findViewById(R.id.box7724_item_playgame_coupon_btn_status);
            itemView.setClickable(true);
            // onClickListener is a field initializer, which Java runs after super() and before the
            // rest of this constructor, so it is already set here.
            itemView.setOnClickListener(onClickListener);
            btnStatus.setOnClickListener(onClickListener);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RCoupon2.Data data = (RCoupon2.Data) view.getTag();
                couponInfoDialog.setData(
                        data.getName(),
                        data.getAmount(),
                        data.getAmount_can_use_detail(),
                        data.getDes(),
                        data.getTag_style(),
                        data.getBtn_style(),
                        data.getValidity1(),
                        data.getIgnore_game_name_all(),
                        data.getObj_type(),
                        data.getObj_id(),
                        data.getDirect_url(),
                        data.getCode(),
                        data.getNumber(),
                        data.getSurplus(),
                        true,
                        data.getPlatform()

                );
                couponInfoDialog.setFromWay(2);
                couponInfoDialog.setCallback(new CouponInfoDialog.ICallback() {
                    @Override
                    public void onClose(int newBtnStyle) {
                        // On close the dialog reports the coupon's new button style. The row is
                        // redrawn, and the outer callback is told if one is set.
                        data.setBtn_style(newBtnStyle);
                        notifyDataSetChanged();
                        if(callback!=null){
                            callback.onClose();
                        }
                    }

                    @Override
                    public void onReceiveOk() {
                        // A successful receive sets style 3, which the bind maps to the use
                        // background and label; the outer callback is not notified here.
                        data.setBtn_style(3);
                        notifyDataSetChanged();
                    }
                });
                couponInfoDialog.show();
            }
        };

    }
}
