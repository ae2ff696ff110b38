/*
 * Lists the user's coupons, one card per RMyCoupon.Data held in this adapter's own list. Binding
 * styles each card from isCommon and btn_style, starts its countdown, and tags the card and its
 * button with the coupon. A tap on either reads that tag and opens CouponInfoDialog. When a card's
 * countdown ends, the coupon is removed and the list redrawn; getDatas returns a new empty list,
 * so the base class refresh only redraws here.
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
import com.renledex.browser.request.RMyCoupon;
import com.renledex.browser.widget.JuanTimeView;
import com.renledex.browser.widget.MTextView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponAdapter extends MyBaseAdapter{
    private CouponInfoDialog couponInfoDialog;
    private List<RMyCoupon.Data> datas=new ArrayList<>();
    /**
     * The amount is drawn in normalColor for common coupons and specialColor for exclusive ones;
     * the same flag picks the card background and the side label.
     */
    private int normalColor =Color.parseColor("#2bbbc1");
    private int specialColor =Color.parseColor("#f17b12");
    private Activity activity;
    public MyCouponAdapter(Activity activity){
        super(activity);
        this.activity=activity;
        couponInfoDialog=new CouponInfoDialog(activity);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_my_coupon,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder viewHolder=(ItemViewHolder)holder;
        RMyCoupon.Data data=datas.get(position);
            ((View)viewHolder.tviewType.getParent()).setBackgroundResource(
                    data.isCommon()?R.drawable.box7724_item_coupon_left_1: R.drawable.box7724_item_coupon_left_2
            );
        // Newlines put each character on its own line, so the label reads vertically.
        viewHolder.tviewType.setText(data.isCommon() ? "通\n用" : "专\n属\n劵");
        viewHolder.tViewAmount.setTextColor(data.isCommon()?normalColor:specialColor);
        viewHolder.tViewAmount.setAmount(data.getAmount());
        viewHolder.tViewTitle.setText(data.getName());
        viewHolder.tviewPlatform.setText(data.getPlatform());
        viewHolder.tviewContent.setText(data.getIgnore_game_name());

        // The tag is reset on every bind because holders are recycled, so the countdown's onEnd
        // always removes the coupon the card now shows.
        viewHolder.juanTimeView.setTag(data);
        viewHolder.juanTimeView.setEndTime(data.getSurplus(),data.getValidity());
        String content="满足条件: "+data.getAmount_can_use();
        // Html.fromHtml renders any markup in the condition text instead of showing it literally.
        viewHolder.tviewCondition.setText(
                Html.fromHtml(content)
        );
        if(data.getBtn_style()==2){//不可领取
            viewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            viewHolder.btnStatus.setText("未生效");
        }else if(data.getBtn_style()==3){//可使用
            viewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_use_bg);
            viewHolder.btnStatus.setText("去使用");
        }else if(data.getBtn_style()==1){//可领取
            viewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_get_bg);
            viewHolder.btnStatus.setText("领取");
        }else if(data.getBtn_style()==4){//已使用
            viewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            viewHolder.btnStatus.setText("已使用");
        }else{
            // Any other btn_style, such as 0 or 5, falls back to the disabled look with the same
            // 未生效 text as style 2.
            viewHolder.btnStatus.setBackgroundResource(R.drawable.box7724_item_coupon_btn_disabled_bg);
            viewHolder.btnStatus.setText("未生效");
        }
        // Both views carry the coupon, so the shared click listener finds it whichever one was
        // tapped.
        viewHolder.itemView.setTag(data);
        viewHolder.btnStatus.setTag(data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * A null or empty list is ignored and the current rows stay; clearData is the way to empty the
     * list.
     */
    public void setDatas(List<RMyCoupon.Data> datas) {
        if(datas==null||datas.size()==0)
            return;
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clearData() {
        this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Duplicates are checked by reference with ==, so an equal but separate object is still added.
     * The list is redrawn either way.
     */
    public void addData(RMyCoupon.Data data) {
        if(data==null)return;
        boolean isin=false;
        for(RMyCoupon.Data row:datas){
            if(row==data){
                isin=true;
                break;
            }
        }
        if(!isin)datas.add(data);
        notifyDataSetChanged();
    }
    /**
     * Appends without any duplicate check; a null or empty list changes nothing.
     */
    public void addDatas(List<RMyCoupon.Data> datas) {
        if(datas==null||datas.size()==0)
            return;
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    /**
     * The position serves as the id, so a coupon's id shifts when one before it is removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * This is an inner class, so its listeners reach the adapter's datas and couponInfoDialog
     * directly.
     */
    private class ItemViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        TextView tviewType;
        MTextView tViewAmount;
        TextView tViewTitle;
        TextView tviewPlatform;
        TextView tviewContent;
        TextView tviewCondition;
        JuanTimeView juanTimeView;
        Button btnStatus;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView =itemView;
            tviewType=itemView.findViewById(R.id.box7724_item_my_coupon_tview_type);
            tViewAmount=itemView.findViewById(R.id.box7724_item_my_coupon_tview_amount);
            tViewTitle=itemView.findViewById(R.id.box7724_item_my_coupon_tview_title);
            tviewPlatform=itemView.findViewById(R.id.box7724_item_my_coupon_tview_platform);
            tviewContent=itemView.findViewById(R.id.box7724_item_my_coupon_tview_content);

            juanTimeView=itemView.findViewById(R.id.box7724_item_my_coupon_JuanTimeView);
            // When a countdown finishes, the tagged coupon is removed with List.remove and the
            // whole list redrawn, so expired coupons drop out while the screen is open.
            juanTimeView.setCallback(new JuanTimeView.ICallback() {
                @Override
                public void onEnd(JuanTimeView juanTimeView) {
                    RMyCoupon.Data data=(RMyCoupon.Data)juanTimeView.getTag();
                    datas.remove(data);
                    notifyDataSetChanged();
                }
            });

            tviewCondition=itemView.findViewById(R.id.box7724_item_my_coupon_tview_condition);
            btnStatus=itemView.findViewById(R.id.box7724_item_my_coupon_btn_status);
            itemView.setClickable(true);
            // onClickListener is set by a field initializer, which runs before this constructor
            // body, so it is already assigned here.
            itemView.setOnClickListener(onClickListener);
            btnStatus.setOnClickListener(onClickListener);
        }

        /**
         * One listener per holder serves both the card and its button. It passes the coupon's
         * fields to the dialog, with two empty strings between the direct URL and the surplus,
         * then sets fromWay to 1 before showing it.
         */
        View.OnClickListener onClickListener=new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RMyCoupon.Data data=(RMyCoupon.Data)view.getTag();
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
                        data.getDirect_url(),""
                        ,""
                ,data.getSurplus(), data.isH5Game(),data.getPlatform());
                couponInfoDialog.setFromWay(1);
                couponInfoDialog.show();
            }
        };
    }
}
