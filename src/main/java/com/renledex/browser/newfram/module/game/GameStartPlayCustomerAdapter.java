/*
 * Shows a list of contact entries, each with a nickname and an avatar, and acts on a tap according
 * to the entry's type. setDatas replaces the adapter's own list and refreshes the whole view.
 * onBindViewHolder stores each entry as the row view's tag, and the click listener, set once per
 * holder in ItemHolderView, reads that tag back. A recycled row therefore acts on the entry it was
 * last bound to. Type 1 passes the number to QQUtil.joinQQ, type 0 passes the key to
 * QQUtil.joinQQGroup, and type 2 copies the number to the clipboard and shows a toast.
 */
package com.renledex.browser.newfram.module.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.newfram.utils.QQUtil;
import com.renledex.browser.request.RCustomers;

import java.util.ArrayList;
import java.util.List;

public class GameStartPlayCustomerAdapter extends RecyclerView.Adapter<GameStartPlayCustomerAdapter.ItemHolderView> {
    private Context mContext;
    /**
     * The adapter owns this list. setDatas copies the caller's entries into it, so later changes
     * to the caller's list do not show up here until setDatas is called again.
     */
    private List<RCustomers.Data.KefuData> datas;
    int type = 0;

    public GameStartPlayCustomerAdapter(Context context) {
        this.datas = new ArrayList<>();
        this.mContext = context;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDatas(List<RCustomers.Data.KefuData> datas) {
        // The list is cleared first, so a null or empty argument leaves an empty adapter instead
        // of keeping the previous entries.
        this.datas.clear();

        if (datas == null || datas.size() == 0) {
            this.notifyDataSetChanged();
            return;
        }
        this.datas.addAll(datas);

        this.notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.game_start_customer_itemview, parent, false);
        ItemHolderView viewHolder = new ItemHolderView(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        RCustomers.Data.KefuData data = datas.get(position);
        holder.titleText.setText(data.getNickName());
        // TextUtils.isEmpty treats both a null and an empty URL as missing; in that case the
        // default drawable is set instead of loading anything.
        if (!TextUtils.isEmpty(data.getHeadImage())) {
            Glide.with(mContext).load(data.getHeadImage())
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.box7724_default_icon_customer);
        }
        // The click listener reads the entry from this tag. It must be set on every bind because
        // the listener is attached only once, when the holder is created.
        holder.itemView.setTag(data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RCustomers.Data.KefuData data = (RCustomers.Data.KefuData) v.getTag();
                    LogHelper.e("", data.toString());

                    // A type other than 0, 1 or 2 makes a tap do nothing apart from the log line.
                    if (data.getType() == 1) {
                        QQUtil.joinQQ(mContext, data.getNumber());
                    } else if (data.getType() == 0) {
                        QQUtil.joinQQGroup(mContext, data.getQQKey());
                    }else if (data.getType() == 2){
                        copyStr(data.getNumber());
                        ToastUtils.showToast(mContext,"已复制,请前往微信app添加客服");
                    }
                }
            });

        }

        /**
         * 复制字符串，
         *
         * @param text            要复制的字符串
         */
        private boolean copyStr(String text) {
            // Any exception while getting the clipboard service or setting the clip is caught and
            // reported as false instead of being thrown.
            try {
                ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Label", text);
                //将ClipData内容放到系统剪贴板里。
                clip.setPrimaryClip(myClip);
                return true;
            } catch (Exception e) {
                return false;
            }

        }

    }


}
