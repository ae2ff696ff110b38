/*
 * Backs the collected-games list, where each row shows a game's name, size, download count and
 * logo. Tapping a row opens the game's detail screen, or in edit mode toggles the row's selection.
 * Selections live in selectList, kept index-for-index with list by every method that adds or
 * removes rows, so getSeleteDelete and removeSeleteDelete can pair each flag with its game. A
 * long-press reports the row to a CancelGame listener for single removal, while batch removal
 * reads and then drops the selected rows.
 */
package com.renledex.browser.newfram.module.game.college;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.GameRecommendBean;

import java.util.ArrayList;
import java.util.List;

public class MobileGameListAdapter extends RecyclerView.Adapter<MobileGameListAdapter.ItemHolderView> {

    Context mContext;
    List<GameRecommendBean.DataBean> list;
    CancelGame mCancelGame;

    /**
     * Holds one flag per row at the same index as list; its size must equal the size of list, or
     * binding and selection lookups go out of range.
     */
    List<Boolean> selectList;
    boolean isEdit = false;

    /**
     * Leaving edit mode clears every selection, while entering it keeps existing flags. Either way
     * all rows rebind, so the selection icons appear or disappear.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (selectList != null) {
            if (!edit) {
                for (int i = 0; i < selectList.size(); i++) {
                    selectList.set(i, false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public void setmCancelGame(CancelGame mCancelGame) {
        this.mCancelGame = mCancelGame;
    }

    /**
     * The given list is kept, not copied, and addData later appends to it; each row's flag starts
     * as false.
     */
    public MobileGameListAdapter(Context context, List<GameRecommendBean.DataBean> list) {
        this.mContext = context;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    public void addData(List<GameRecommendBean.DataBean> list) {
        this.list.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * position must be a current index in both lists; removing from both keeps them aligned.
     */
    public void removeData(int position) {
        list.remove(position);
        selectList.remove(position);
        notifyDataSetChanged();
    }

    public void setDeletePosition(int position) {
        selectList.set(position, true);
        notifyDataSetChanged();
    }



    /**
     * Joins the selected ids with commas and drops the trailing one. For example, rows 0 and 2
     * selected with ids 5 and 9 give "5,9," and then "5,9"; with no selection the result is an
     * empty string.
     */
    public String getSeleteDelete() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                builder.append(list.get(i).getGame_id());
                builder.append(",");
            }
        }
        if (builder.lastIndexOf(",") > 0) {
            return builder.substring(0, builder.lastIndexOf(","));
        } else {
            return builder.toString();
        }
    }

    public void removeSeleteDelete() {

        // After a removal the next element moves into slot i, so i is stepped back to check it.
        // For example, flags [true, true, false] remove index 0 twice and keep the last row.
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_mobile_game_list_itemview, parent, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final GameRecommendBean.DataBean bean = list.get(position);
        holder.name_text.setText(bean.getGame_name());
        holder.size_text.setText(bean.getGame_size() + "M");
        holder.download_sum_text.setText(bean.getDownload_num() + "次下载");
        // With no logo, the pending Glide load is cleared before setting the default icon, so a
        // recycled row cannot later show an earlier game's image.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mContext).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        // Long-press works both in and out of edit mode and hands over the id as a string, which
        // the fragment parses back to an int.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCancelGame != null) {
                    mCancelGame.cancelGame(bean.getGame_id() + "", bean.getGame_name(),
                            position);
                }
                return true;
            }
        });
        // Listeners are set again on every bind because holders are reused across rows. In edit
        // mode both the icon and the whole row toggle the flag and redraw.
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
            holder.deleteSelectImg.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext must be an Activity because of this cast; the fragment passes
                    // mActivity to the constructor.
                    ActivityUtil.toGameDetailActivity((Activity) mContext, bean.getGame_id());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView name_text;
        public TextView size_text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public ImageView deleteSelectImg;

        public ItemHolderView(View itemView) {
            super(itemView);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
        }
    }

    /**
     * A long-pressed row calls this to ask its owner to confirm removing that single game.
     */
    public interface CancelGame {
        public void cancelGame(String gameId, String gameName , int position);
    }
}
