/*
 * Shows a list of comments in a RecyclerView. Each row has the comment text, author, time and
 * avatar, a nested list of replies and a horizontal strip of images. Some rows also show a floor
 * number, and every row shows a praise count with an icon. Rows live in the public datas list,
 * which the addData, setData and setPraiseData methods change before calling notifyDataSetChanged.
 * Taps on a row, on a reply or on the praise label go to the IsendCommentData callback along with
 * the row position, so the caller can later update that same row through setData or setPraiseData.
 * isPraise and savePraise read and rewrite a serialized list of ids kept in a local file whose
 * location comes from OptManager.
 */
package com.renledex.browser.newfram.module.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.EventCommentListModel;
import com.renledex.browser.newfram.module.game.GameDetailImgAdapter;

import java.util.ArrayList;
import java.util.List;

public class EventCommentAdapter extends MyBaseAdapter {
    /**
     * The list that getItemCount and onBindViewHolder actually read, and the one the caller may
     * also touch directly since it is public.
     */
    public List<EventCommentListModel.DataBean> datas = new ArrayList<>();
    /**
     * May stay null; every click listener checks it first and then does nothing.
     */
    IsendCommentData mIsendCommentData;

    public EventCommentAdapter(Context context) {
        super(context);
    }

    public void setmIsendCommentData(IsendCommentData mIsendCommentData) {
        this.mIsendCommentData = mIsendCommentData;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Rows are not taken from this base-class hook, so it returns null and the adapter works
        // from datas instead.
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a recycled holder is only reused for the same
        // row index.
        return position;
    }

    public void addData(List<EventCommentListModel.DataBean> list, boolean isRefresh) {
        // A null or empty page returns before the clear. A refresh that brings no rows therefore
        // keeps the old rows; for example, 5 rows stay 5.
        if (list == null || list.size() == 0) {
            return;
        }
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(list);

        notifyDataSetChanged();
    }

    public void addData(EventCommentListModel.DataBean bean) {
        if (bean == null) {
            return;
        }

        // Puts the new comment at the top, so every existing row moves down by one and earlier
        // stored positions become stale.
        datas.add(0, bean);

        notifyDataSetChanged();
    }

    public void setData(EventCommentListModel.DataBean bean, int position) {
        // Only indexes 0 to size-1 are accepted; anything else is ignored without notice.
        if (bean == null || position < 0 || position > datas.size() - 1) {
            return;
        }

        datas.set(position, bean);
        notifyDataSetChanged();
    }

    public void setPraiseData(String count, int position) {
        if (position < 0 || position > datas.size() - 1) {
            return;
        }

        EventCommentListModel.DataBean dataBean = datas.get(position);
        // Adds exactly one to the stored count whatever count holds; for example, 7 becomes 8.
        dataBean.setDing(dataBean.getDing() + 1);
        notifyDataSetChanged();
    }

    public void setPraiseData(String count, int position, int isPraise, int ding) {
        if (position < 0 || position > datas.size() - 1) {
            return;
        }

        EventCommentListModel.DataBean dataBean = datas.get(position);
        // Writes isPraise into the shown count and ding into the status that bind uses to choose
        // the icon, where 1 selects the highlighted one.
        dataBean.setDing(isPraise);
        dataBean.setDing_status(ding);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 99999 inflates the empty layout; every other type inflates a comment row.
        if (viewType == 99999) {
            return new EmptyHolder(LayoutInflater.from
                    (context).inflate(R.layout.empty_layout, parent, false));
        }
        return new ItemHolderView(LayoutInflater.from
                (context).inflate(R.layout.event_comment_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof EmptyHolder) {
            EmptyHolder emptyHolder = (EmptyHolder) holder;
        } else if (holder instanceof ItemHolderView) {
            final ItemHolderView itemHolderView = (ItemHolderView) holder;
            // Final because the click listeners created below capture this row and its position.
            final EventCommentListModel.DataBean data = datas.get(position);
            itemHolderView.contentText.setText(data.getContent());
            itemHolderView.nameText.setText(data.getUsername());
            // If the time string is empty, the label keeps whatever text it already had.
            if (!TextUtils.isEmpty(data.getCreate_time_str())) {
                itemHolderView.datetimeText.setText(data.getCreate_time_str());
            }

            // An empty avatar URL is turned into null before it is handed to Glide.
            Glide.with(context).load(TextUtils.isEmpty(data.getUser_avatar()) ? null : data.getUser_avatar()).into(itemHolderView.roundImg);

            itemHolderView.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            if (data.getReply() != null && !data.getReply().isEmpty()) {
                itemHolderView.recyclerView.setVisibility(View.VISIBLE);
                // A new reply adapter is built on every bind. It is given this row's position so
                // that taps on a reply report the parent comment's index.
                EventCommentSubAdapter eventCommentSubAdapter = new EventCommentSubAdapter(context, data.getReply(), position);
                if (null != mIsendCommentData)
                    eventCommentSubAdapter.setmIsendCommentData(mIsendCommentData);
                itemHolderView.recyclerView.setAdapter(eventCommentSubAdapter);
            } else {
                // Clearing the adapter before hiding stops a reused holder from showing replies
                // left over from another row.
                itemHolderView.recyclerView.setAdapter(null);
                itemHolderView.recyclerView.setVisibility(View.GONE);
            }
            // Stops the inner reply list from scrolling on its own inside the outer list.
            itemHolderView.recyclerView.setNestedScrollingEnabled(false);


            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            itemHolderView.imgRecyclerView.setLayoutManager(linearLayoutManager);
            if (data.getImg() != null && !data.getImg().isEmpty()) {

                GameDetailImgAdapter gameDetailImgAdapter = new GameDetailImgAdapter(context, data.getImg());
                itemHolderView.imgRecyclerView.setAdapter(gameDetailImgAdapter);
            } else {
                itemHolderView.imgRecyclerView.setAdapter(null);
            }


            itemHolderView.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mIsendCommentData)
                        mIsendCommentData.sendCommentData(data.getId(), "", "", "", position);
                }
            });

            // The floor label is shown only when tid equals "10"; for example, building_num 3
            // shows "3 楼".
            if (data.getTid().equals("10")) {
                itemHolderView.floor_text.setText(data.getBuilding_num() + " 楼");
                itemHolderView.floor_text.setVisibility(View.VISIBLE);
            } else {
                itemHolderView.floor_text.setVisibility(View.GONE);
            }


            // The leading space keeps the number apart from the icon drawn to its left.
            itemHolderView.praise_text.setText(" " + data.getDing());
            Drawable drawable = null;
            if (data.getDing_status() == 1) {
                drawable = context.getResources().getDrawable(R.drawable.ic_praise_select);
            } else {
                drawable = context.getResources().getDrawable(R.drawable.ic_praise);
            }
            // setCompoundDrawables draws nothing for a drawable without bounds, so its size is set
            // from its minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            itemHolderView.praise_text.setCompoundDrawables(drawable, null, null, null);


            itemHolderView.praise_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点赞
                    if (null != mIsendCommentData) {
                        // A user who is not logged in is sent to LoginActivity, and the praise
                        // request goes out only after login. Nothing happens if no callback is
                        // set.
                        if (!isLogin()) {
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);
                        } else {
                            mIsendCommentData.praiseCommentData(data.getId(), position);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up each child view once when the holder is created, so binding does not search the
     * layout again.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView nameText;
        public TextView contentText;
        public TextView datetimeText;
        public ImageView roundImg;
        public RecyclerView recyclerView, imgRecyclerView;
        public TextView floor_text, praise_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            contentText = (TextView) itemView.findViewById(R.id.content_text);
            datetimeText = (TextView) itemView.findViewById(R.id.date_text);
            roundImg = (ImageView) itemView.findViewById(R.id.round_Img);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            imgRecyclerView = (RecyclerView) itemView.findViewById(R.id.img_recyclerView);
            praise_text = (TextView) itemView.findViewById(R.id.praise_text);
            floor_text = (TextView) itemView.findViewById(R.id.floor_text);
        }
    }

    /**
     * Returns false when the id is already in the stored list and true otherwise. It also returns
     * true when no list could be read.
     */
    public boolean isPraise(String id) {
        List<String> list = (List<String>) FileUtil.readFromLocal(OptManager.getInstance().getPraiseFileDirs());
        if (list != null) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                if (list.get(i).equals(id)) {
                    return false;
                }
            }
        }
        return true;
    }

    public void savePraise(String id) {
        // Reads the whole stored list, appends the id without checking for duplicates and writes
        // the whole list back.
        List<String> list = (List<String>) FileUtil.readFromLocal(OptManager.getInstance().getPraiseFileDirs());
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(id);
        FileUtil.serialize2Local(list, OptManager.getInstance().getPraiseFileDirs());
    }
}
