/*
 * Lists customer-service contacts as cards with avatar, nickname, number, working hours and a chat
 * button. setDatas fills the list; binding stores each contact on its chat button, and the
 * button's listener reads it back to reach the contact by type: add a QQ friend, join a QQ group,
 * or copy a WeChat ID to the clipboard.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.utils.QQUtil;
import com.renledex.browser.request.RCustomers;
import com.renledex.browser.widget.RoundImageView2;

import java.util.ArrayList;
import java.util.List;

public class CustomersAdapter extends MyBaseAdapter {
    private List<RCustomers.Data.KefuData> datas;
    /**
     * Kept as an Activity for Glide, QQUtil and the clipboard service lookup.
     */
    private Activity activity;

    public CustomersAdapter(Activity activity) {
        super(activity);
        this.activity = activity;
        datas = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.box7724_item_customer, parent, false));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemHolder = (ItemViewHolder) holder;
        RCustomers.Data.KefuData data = datas.get(position);
        // The default icon is shown while the avatar loads and stays if loading fails.
        Glide.with(activity).load(data.getHeadImage())
                .placeholder(R.drawable.box7724_default_icon_customer).error(R.drawable.box7724_default_icon_customer)
                .into(itemHolder.iview);
        itemHolder.tviewNickName.setText(data.getNickName());
        itemHolder.tviewNumber.setText(data.getNumber());
        // An empty time string shows the default hours 9:00-20:00 instead.
        itemHolder.tviewTime.setText("工作时间: " + (data.getTime().isEmpty() ? "9:00-20:00" : data.getTime()));

        // The chat listener finds its contact through this tag, since holders are reused across
        // rows.
        itemHolder.btnChat.setTag(data);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public void setDatas(List<RCustomers.Data.KefuData> data) {
        // Null or empty input keeps the current contacts unchanged.
        if (data == null || data.size() == 0) return;
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return new ArrayList<>();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        RoundImageView2 iview;
        TextView tviewNickName;
        TextView tviewNumber;
        TextView tviewTime;
        Button btnChat;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            iview = itemView.findViewById(R.id.box7724_item_customer_iview_icon);
            tviewNickName = itemView.findViewById(R.id.box7724_item_customer_tview_nick_name);
            tviewNumber = itemView.findViewById(R.id.box7724_item_customer_tview_number);
            tviewTime = itemView.findViewById(R.id.box7724_item_customer_tview_time);
            btnChat = itemView.findViewById(R.id.box7724_item_customer_btn_chat);
            btnChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was set in onBindViewHolder for the row this button belongs to.
                    RCustomers.Data.KefuData data = (RCustomers.Data.KefuData) v.getTag();
                    printMessage(data.toString());
                    // Type 1 adds a QQ friend by number, 0 joins a QQ group by its key, 2 copies
                    // the number for WeChat; any other type only reaches printMessage above.
                    if(data.getType() == 1){// QQ号添加好友
                        QQUtil.joinQQ(activity,data.getNumber());
                    } else if (data.getType() == 0) {// 添加QQ群
                        QQUtil.joinQQGroup(activity,data.getQQKey());
                    } else if (data.getType() == 2) {// 复制微信
                        // The copy result is not checked, so the message is shown even if copying
                        // failed.
                        copyStr(data.getNumber());
                        showMessage("已复制,请前往微信app添加客服");
                    }
                }
            });
        }
    }

    //复制字符串
    private boolean copyStr(String spString) {
        // Returns true once the clip is set and false if any step throws.
        try {
            ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // "Label" is only the clip's description; the copied text is spString.
            ClipData data = ClipData.newPlainText("Label", spString);
            cm.setPrimaryClip(data);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
