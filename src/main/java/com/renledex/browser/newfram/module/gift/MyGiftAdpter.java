/*
 * Backs a RecyclerView of the user's gift packages, one row per item, showing name, logo, validity
 * range and redemption code, with a copy button and an expired badge. Items sit in list, with a
 * matching selectList of flags that setData, addData and removeSeleteDelete keep the same length.
 * setEdit switches edit mode, which shows a per-row check image and makes any tap toggle that
 * row's flag; outside edit mode a tap opens the gift detail unless the gift has expired. The host
 * reads the chosen ids with getSeleteDelete and, after the server deletes them, calls
 * removeSeleteDelete to drop those rows.
 */
package com.renledex.browser.newfram.module.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DateUtil;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 礼包列表适配器
 */
public class MyGiftAdpter extends RecyclerView.Adapter<MyGiftAdpter.ItemHolderView> {

    /**
     * Used for inflation, Glide loads, toasts, the clipboard and starting the detail activity.
     */
    Context mContext;
    /**
     * setData stores the caller's list itself, so addData and removeSeleteDelete later change that
     * same list object.
     */
    List<MyboxModel> list = new ArrayList<>();
    /**
     * Holds one selection flag per item, at the same index as list. onBindViewHolder,
     * getSeleteDelete and removeSeleteDelete read both lists by index, so a change to one must be
     * made to the other as well.
     */
    List<Boolean> selectList = new ArrayList<>();
    boolean isEdit = false;

    public MyGiftAdpter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Leaving edit mode clears every flag, so the next edit session starts with nothing selected.
     * Entering it keeps the flags as they are. The full rebind then shows or hides the check image
     * on each row.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        if (selectList != null && !isEdit) {
            for (int i = 0; i < selectList.size(); i++) {
                selectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * A null list is ignored and the current rows stay. Otherwise all flags are rebuilt as false
     * to match the new size.
     */
    public void setData(List<MyboxModel> data) {
        if (data == null) {
            return;
        }
        list = data;
        selectList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends a page. The new items get false flags and existing selections are kept.
     */
    public void addData(List<MyboxModel> data) {
        if (data == null) {
            return;
        }
        list.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of the selected items with commas and drops the trailing comma. For example,
     * selected ids 3 and 7 build "3,7," and return "3,7". With nothing selected it returns an
     * empty string, which the fragment reads as no selection.
     */
    public String getSeleteDelete() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                sb.append(list.get(i).getId()).append(",");
            }
        }
        if (sb.lastIndexOf(",") > 0) {
            return sb.substring(0, sb.lastIndexOf(","));
        } else {
            return sb.toString();
        }
    }

    /**
     * 清除选中的
     */
    public void removeSeleteDelete() {
        // Removes each selected item from both lists together. After a removal, i is stepped back
        // because the next element shifts into index i. For example, with flags [true, true,
        // false], index 0 is checked twice and both leading items go.
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {

        final MyboxModel data = list.get(position);
        holder.nameText.setText(data.getPackage_name());
        // For a blank logo, the Glide load is cleared before the default image is set, so a
        // recycled row cannot later receive the previous item's logo.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.date_text.setText("有效期：" + data.getStart_time_str() + "至" + data.getEnd_time_str());
        // Goes through Html.fromHtml so that only the card value takes the font colour.
        holder.redeem_code_text.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + data.getCard() + "</font>"));

        // Compares today's date, formatted as yyyy-MM-dd and passed through DateUtil, with the
        // item's end-time string. A result of 1 is handled as expired: the badge shows and the
        // copy button turns gray.
        int compare_date = DateUtil.compare_date(DateUtil.getStringFromDate(null, DateUtil.stringToDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))), data.getEnd_time_str());
        if (compare_date == 1) {
            holder.outOfDate.setVisibility(View.VISIBLE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gray);
        } else {
            holder.outOfDate.setVisibility(View.GONE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gift_code_color);
        }


        holder.gift_copy_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date is checked again at tap time, so a row bound before its end date is
                // judged by the date of the tap.
                int compare_date = DateUtil.compare_date(DateUtil.getStringFromDate(null, DateUtil.stringToDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))), data.getEnd_time_str());
                if (compare_date != 1) {
                    CommonUtils.copyText(mContext, data.getCard());
                    CommonUtils.showToast(mContext, data.getCard() + " 已复制成功！");
                }else{
                    CommonUtils.showToast(mContext, " 亲，礼包已过期！");
                }
            }
        });


        // In edit mode, both the check image and the whole row flip the flag at this position,
        // then every row is rebound to redraw its image.
        if (isEdit) {
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.deleteSelectImg.setVisibility(View.GONE);
            // Outside edit mode the row uses the same expiry check: an expired gift only shows a
            // toast, and any other gift opens its detail by package id.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int compare_date = DateUtil.compare_date(DateUtil.getStringFromDate(null, DateUtil.stringToDate(new SimpleDateFormat("yyyy-MM-dd").format(new Date()))), data.getEnd_time_str());
                    if (compare_date == 1) {
                        CommonUtils.showToast(mContext, " 亲，礼包已过期！");
                    } else {
                        ActivityUtil.toGiftDetailActivity(mContext, data.getPackage_id());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each row's views once per inflated layout, so binding does no findViewById calls.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText, gift_copy_btn_text, date_text, redeem_code_text;
        public ImageView img, deleteSelectImg;
        public ImageView outOfDate;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            gift_copy_btn_text = (TextView) itemView.findViewById(R.id.gift_copy_btn_text);
            date_text = (TextView) itemView.findViewById(R.id.date_text);
            redeem_code_text = (TextView) itemView.findViewById(R.id.redeem_code_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            outOfDate = (ImageView) itemView.findViewById(R.id.imageview_out_of_date);
        }
    }

}
