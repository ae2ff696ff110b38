/*
 * Binds gift-package beans to fixed-width cards, each showing the game and package names, an
 * image, a remaining-stock bar, a points cost and a status button. Tapping a card opens
 * GiftDetailActivity with the package id. Tapping the status button shows a confirmation dialog,
 * but only when GiftNewParamsUtils allows the current status. The dialog's positive button passes
 * that status and the id to GiftNewController.startToQiang. The list is held by reference, so
 * changes to it show after the usual notify calls.
 */
package com.renledex.browser.newfram.module.main.mobilegame;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.GiftListModel;
import com.renledex.browser.newfram.module.download.Gift.GiftDetailActivity;
import com.renledex.browser.newfram.utils.GiftNewController;
import com.renledex.browser.newfram.utils.GiftNewParamsUtils;
import com.renledex.browser.newfram.utils.ResourceUtils;

import java.util.List;

public class GiftLuxurySubAdapter extends RecyclerView.Adapter<GiftLuxurySubAdapter.ItemViewHolder> {

    private List<GiftListModel.DataBean> list;
    MainMobileGiftAdapter.IGiftRelateCallBack callback;
    Context mContext;

    public GiftLuxurySubAdapter(Context context, List<GiftListModel.DataBean> beanList, MainMobileGiftAdapter.IGiftRelateCallBack relateCallBack) {
        mContext = context;
        list = beanList;
        callback = relateCallBack;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.gift_luxury_sub_itemview_new, parent,
                false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The bean is final so the listeners created below can capture it. Both listeners are
        // replaced on every bind, so a recycled holder never keeps an earlier item's clicks.
        final GiftListModel.DataBean data = list.get(position);
        holder.itemView.setTag(data);
        holder.text.setText("《" + data.getGame_name() + "》" + data.getPackage_name());
        // The card width is one third of ResourceUtils.getWidth plus 60 pixels. If that reports
        // 1080, each card is 360 + 60 = 420 wide.
        holder.contentView.setLayoutParams(new FrameLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 3 + 60,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        if (!TextUtils.isEmpty(data.getPackage_img())) {
            Glide.with(mContext)
                    .load(data.getPackage_img())
                    .placeholder(R.drawable.tribal_defult)
                    .error(R.drawable.tribal_defult)
                    .into(holder.img);
        } else {
            // Clearing cancels any load still pending on this recycled ImageView, so an earlier
            // row's image cannot arrive after the default is set.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.tribal_defult);
        }
        // The bar value is the surplus text minus its last character: "85%" becomes "85", giving
        // progress 85. An empty or non-numeric remainder makes Integer.valueOf throw, and a null
        // surplus throws at substring.
        String persent = data.getSurplus();
        //去掉最后一个字符串
        String pers = persent.substring(0, persent.length() - 1);
        int progress = Integer.valueOf(pers);
        holder.mProgressBar.setProgress(progress);
        holder.progressbar_text.setText(data.getSurplus());
        holder.itemView.setTag(data);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetailActivity(data.getPackage_id() + "");
            }
        });
        holder.points.setText(data.getPoints() + "");
        holder.gift_btn_text.setText(data.getGet_status());
        // Both the text colour and the background are chosen from the status string, so the
        // button's look follows getGet_status.
        holder.gift_btn_text.setTextColor(ContextCompat.getColorStateList(mContext, GiftNewParamsUtils
                .getGiftStatusTextColorNew(data.getGet_status
                        ())));
        holder.gift_btn_text.setBackgroundResource(GiftNewParamsUtils.getGiftStatusBgNew(data.getGet_status()));
        holder.gift_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialogShow(data);
            }
        });
    }

    /**
     * Returns without a dialog when canClick rejects the status. The message shows the points cost
     * and the package name.
     */
    private void giftDialogShow(final GiftListModel.DataBean data) {
        if (!GiftNewParamsUtils.canClick(data.getGet_status())) {
            return;
        }
        new AlertDialog.Builder(mContext).setMessage("是否消耗" + data.getPoints() + "积分兑换" + data.getPackage_name())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The status is read again when the user confirms, so a bean whose status
                        // changed while the dialog was open is not submitted.
                        if (!GiftNewParamsUtils.canClick(data.getGet_status())) {
                            return;
                        }
                        GiftNewController.startToQiang(mContext, data.getGet_status(), data.getPackage_id() + "",
                                new GiftControllerListener() {
                                    @Override
                                    public void onControllerBack(boolean success, String text, String content) {
                                        if (success && !TextUtils.isEmpty(content)) {
                                            data.getGet_status().equals("抢礼包");
                                        }
                                    }
                                });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
            }
        }).show();
    }

    /**
     * The id travels as a String extra under the key gift_id.
     */
    private void goDetailActivity(String id) {
        Intent intent = new Intent(mContext, GiftDetailActivity.class);
        intent.putExtra("gift_id", id);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView points;
        private TextView text;
        private ImageView img;
        private View contentView;
        private TextView gift_btn_text;
        public ProgressBar mProgressBar;
        private TextView progressbar_text;

        public ItemViewHolder(View view) {
            super(view);
            points = (TextView) view.findViewById(R.id.points);
            contentView = view.findViewById(R.id.content_view);
            img = (ImageView) view.findViewById(R.id.img);
            text = (TextView) view.findViewById(R.id.text);
            gift_btn_text = (TextView) view.findViewById(R.id.gift_btn_text);
            // These two lookups go through itemView, which super has just set to view, so they
            // search the same tree as the others.
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.horizontal_progressBar);
            progressbar_text = (TextView) itemView.findViewById(R.id.progressbar_text);
        }
    }
}
