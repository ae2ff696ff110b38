package com.renledex.browser.newfram.module.main.user;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.ToastUtils;
import com.renledex.browser.entity.JumpParams;
import com.renledex.browser.newfram.model.SystemNoticeModel;

import java.util.List;

/**
 * Shows system notices. A long press asks for confirmation before deleting, and a tap opens the
 * notice's target through ActivityUtil.
 */
public class MySystemNoticeAdapter extends RecyclerView.Adapter<MySystemNoticeAdapter.ItemHolderView> {

    Context mContext;
    List<SystemNoticeModel.DataBean> list;

    public void setLongClick(LongClick longClick) {
        this.longClick = longClick;
    }

    private LongClick longClick;

    /**
     * Keeps the given list itself, so addData and clearData change the caller's list. The context
     * must be an Activity, because the click handler casts it.
     */
    public MySystemNoticeAdapter(Context context, List<SystemNoticeModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    /**
     * Does not notify the RecyclerView. The caller has to refresh the view.
     */
    public void addData(List<SystemNoticeModel.DataBean> list) {
        this.list.addAll(list);
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView contentText, nameText, datetimeText;
        public ImageView roundImg;

        public ItemHolderView(View rootView) {
            super(rootView);
            nameText = (TextView) rootView.findViewById(R.id.name_Text);
            contentText = (TextView) rootView.findViewById(R.id.content_Text);
            datetimeText = (TextView) rootView.findViewById(R.id.date_Text);
            roundImg = (ImageView) rootView.findViewById(R.id.round_Img);
        }

    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.my_comment_list_itemview, parent, false);
        return new ItemHolderView(layoutView);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final SystemNoticeModel.DataBean data = list.get(position);
        holder.contentText.setText("- " + data.getContent());
        holder.nameText.setText(data.getUsername());
        holder.datetimeText.setText(data.getReceive_time());
        // The avatar is loaded only when its URL is non-empty.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            Glide.with(mContext).load(data.getAvatar()).into(holder.roundImg);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The delete runs only after the user confirms, and only when a LongClick has been
                // set.
                new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                    @Override
                    public void onSureClick() {
                        if (longClick != null) {
                            longClick.longClick(data);
                        }
                    }

                    @Override
                    public void cancelClick() {

                    }
                }, "是否删除本条消息").showDialog();

                // Returning true consumes the long press, so the tap handler does not also run.
                return true;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the notice's target fields into JumpParams for ActivityUtil.toActivity.
                final JumpParams params = new JumpParams();
                params.setObjType(data.getObj_type()).setObjId(data.getObj_id())
                        .setUrl(data.getUrl())
                        .setTitle(data.getGroupTitle())
                        .setGroupId(data.getGroupId())
                        .setGameName(data.getGameName())
                        .setGameLogo(data.getGameLogo())
                        .setWy_dj_flag(data.getWy_dj_flag())
                        .setDownloadUrl(data.getDownloadUrl());
                ActivityUtil.toActivity((Activity) mContext, params, new ActivityUtil.ICallback() {
                    @Override
                    public void onCallbackOfNone() {
                        // Called when ActivityUtil has no handler for the notice's obj_type. The
                        // toast shows that value.
                        ToastUtils.showToast(mContext, "obj_type 不存在 " + params.getObjType());
                    }

                    @Override
                    public void doAfter() {

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return list == null ? 0 : list.size();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    private ICallback callback;

    interface LongClick {
        void longClick(SystemNoticeModel.DataBean data);
    }

    public interface ICallback {
        void showMainBTTabUi();
    }

}
