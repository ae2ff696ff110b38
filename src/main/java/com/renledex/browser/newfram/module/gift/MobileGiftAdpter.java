/*
 * Shows the signed-in user's gift codes as a RecyclerView list and keeps a selection flag for each
 * row, used when deleting in edit mode. The fragment fills the adapter with setData for a first
 * page and addData for later pages, switches edit mode with setEdit, and reads the checked ids
 * with getSeleteDelete. Once the server confirms a delete, the fragment calls removeSeleteDelete.
 * Each bind works out whether the gift has expired. That result decides the badge and button
 * colour, and a tap either copies the code, opens the gift detail screen or shows an expiry toast.
 */
package com.renledex.browser.newfram.module.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DateUtil;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.MobileGameboxModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MobileGiftAdpter extends RecyclerView.Adapter<MobileGiftAdpter.ItemHolderView> {

    Context mContext;
    /**
     * list and selectList run in parallel: index i of selectList is the checked state of row i in
     * list, so every method that adds or removes rows changes both.
     */
    List<MobileGameboxModel.DataBean> list = new ArrayList<>();
    List<Boolean> selectList = new ArrayList<>();
    /**
     * When true, rows show a check image and taps toggle selection. When false, taps copy a code
     * or open the detail screen.
     */
    boolean isEdit = false;

    public MobileGiftAdpter(Context context) {
        mContext = context;
    }

    /**
     * Leaving edit mode clears every flag, so the next edit session starts with nothing checked,
     * while entering it keeps the flags. All rows are redrawn because each row's click behaviour
     * depends on the mode.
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
     * A null list is ignored and the current rows stay. Otherwise the given list becomes the
     * backing list and the flags are rebuilt as all false, which drops any earlier selection.
     */
    public void setData(List<MobileGameboxModel.DataBean> data) {
        if (data == null) {
            return;
        }
        this.list = data;
        this.selectList = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows and one false flag per row, so both lists keep the same length. A null list is
     * ignored.
     */
    public void addData(List<MobileGameboxModel.DataBean> data) {
        if (data == null) {
            return;
        }
        this.list.addAll(data);
        for (int i = 0; i < data.size(); i++) {
            selectList.add(false);
        }

        notifyDataSetChanged();
    }

    /**
     * Joins the code ids of checked rows in row order. For example, checked rows with ids 12 and
     * 30 build "12,30," and the trailing comma is cut to give "12,30". With nothing checked the
     * result is empty, which the fragment takes to mean there is nothing to delete.
     */
    public String getSeleteDelete() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                sb.append(list.get(i).getCode_id());
                sb.append(",");
            }
        }
        String codeIds;
        // When nothing was appended, lastIndexOf returns -1 and the empty builder is returned as
        // it is.
        if (sb.lastIndexOf(",") > 0) {
            codeIds = sb.substring(0, sb.lastIndexOf(","));
        } else {
            codeIds = sb.toString();
            notifyDataSetChanged();
        }
        return codeIds;
    }

    /**
     * Removes checked rows from both lists together. Stepping i back after a removal re-checks the
     * index that now holds the next row. With flags [true, true, false], index 0 is removed twice
     * and then the unchecked row is kept.
     */
    public void removeSeleteDelete() {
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
        // The row is inflated against the parent for layout parameters but not attached, because
        // RecyclerView attaches it itself.
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_gift_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {

        final MobileGameboxModel.DataBean data = list.get(position);
        holder.nameText.setText(data.getName());
        // An empty logo skips the load and shows the default image instead.
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }
        holder.date_text.setText("有效期：" + data.getExpire_date());
        // Html.fromHtml shows the code in green after the label.
        holder.redeem_code_text.setText(Html.fromHtml("兑换码：<font color='#38af47'>" + data.getCode() + "</font>"));
        //比较时间高亮
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Today's date is formatted as yyyy-MM-dd and then parsed and re-formatted through
        // DateUtil, so currentDate has the string form DateUtil produces.
        String dateString = sdf.format(new Date());
        String currentDate = DateUtil.getStringFromDate(null, DateUtil.stringToDate(dateString));
        String expireDate = data.getExpire_date();
        // Takes the last 11 characters of the expiry text. The text must be at least 11 characters
        // long, or substring throws StringIndexOutOfBoundsException.
        String endDate = expireDate.substring(expireDate.length() - 11);
        LogHelper.e("endDate--jiequ-->>", endDate);
        int compareResult = DateUtil.compare_date(currentDate, endDate);
        // A comparison result of 1 is treated as expired: the out-of-date badge shows and the copy
        // button turns grey. Any other result counts as still valid.
        if(compareResult == 1){
            holder.outOfDate.setVisibility(View.VISIBLE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gray);
        }else{
            holder.outOfDate.setVisibility(View.GONE);
            holder.gift_copy_btn_text.setBackgroundResource(R.color.gift_code_color);
        }

        // The same date comparison is run again when the button is tapped, using the date at that
        // moment. A valid code is put on the clipboard and shown in a toast.
        holder.gift_copy_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                String dateString = sdf.format(new Date());
                String currentDate = DateUtil.getStringFromDate(null, DateUtil.stringToDate(dateString));

                String expireDate = data.getExpire_date();
                String endDate = expireDate.substring(expireDate.length() - 11);
                int compareResult = DateUtil.compare_date(currentDate, endDate);
                if(compareResult == 1){
                    CommonUtils.showToast(mContext," 亲，礼包已过期！");
                }else{
                    CommonUtils.copyText(mContext, data.getCode());
                    CommonUtils.showToast(mContext, data.getCode() + " 已复制成功！");
                }
            }
        });
        // In edit mode the check image reflects the row's flag, and both the image and the whole
        // row toggle that same flag.
        if (isEdit) {
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is the one captured at bind time. notifyDataSetChanged rebinds
                    // every row, so the listeners are recreated with current positions after any
                    // change.
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            // Outside edit mode the check image is hidden, and a row tap opens GiftDetailActivity
            // with the gift id unless the date check finds the gift expired.
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String dateString = sdf.format(new Date());
                    String currentDate = DateUtil.getStringFromDate(null, DateUtil.stringToDate(dateString));

                    String expireDate = data.getExpire_date();
                    String endDate = expireDate.substring(expireDate.length() - 11);
                    int compareResult = DateUtil.compare_date(currentDate, endDate);
                    if(compareResult == 1){
                        CommonUtils.showToast(mContext," 亲，礼包已过期！");
                    }else{
                        Intent intent = new Intent(mContext, GiftDetailActivity.class);
                        intent.putExtra("gift_id", data.getGift_id());
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView gift_copy_btn_text;
        public TextView date_text;
        public TextView redeem_code_text;
        public ImageView img;
        public ImageView deleteSelectImg;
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
