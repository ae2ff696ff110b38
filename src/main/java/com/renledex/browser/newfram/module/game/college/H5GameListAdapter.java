/*
 * Binds a list of games to rows and adds an edit mode for picking several rows to delete.
 * selectList holds one flag per game at the same index, and every method that adds or removes
 * games changes both lists in step so the indexes stay aligned. Outside edit mode a row tap opens
 * the game detail and the button starts the game. In edit mode both the row and its check image
 * toggle that row's flag. A long-press on any row is passed to the CancelGame listener, and
 * getSeleteDelete turns the flagged rows into a comma-separated id string.
 */
package com.renledex.browser.newfram.module.game.college;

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
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * H5游戏
 */

public class H5GameListAdapter extends RecyclerView.Adapter<H5GameListAdapter.ItemHolderView> {

    Context mContext;
    List<RecommendationModel> list;
    boolean isEdit = false;
    CancelGame mCancelGame;
    /**
     * One flag per entry of list, at the same index; true means the row is marked for deletion.
     */
    List<Boolean> selectList;

    /**
     * The caller's list is kept by reference and changed by addData and the removals; it must not
     * be null, and every game starts unmarked.
     */
    public H5GameListAdapter(Context context, List<RecommendationModel> list) {
        this.mContext = context;
        this.list = list;
        selectList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    /**
     * Leaving edit mode clears every mark; entering it keeps existing marks.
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

    public void setmCancelGame(CancelGame mCancelGame) {
        this.mCancelGame = mCancelGame;
    }


    /**
     * One false flag is added per new game so the two lists keep the same length.
     */
    public void addData(List<RecommendationModel> list) {
        this.list.addAll(list);
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Both lists lose the same index, keeping later flags aligned with their games.
     */
    public void removeData(int position) {
        list.remove(position);
        selectList.remove(position);
        notifyDataSetChanged();
    }

    /*设置删除的位置*/
    public void setDeletePosition(int position) {
        selectList.set(position, true);
        notifyDataSetChanged();
    }

    /*检测删除*/
    public String getSeleteDelete() {
        // Example: flags true, false, true on games with ids 5, 8, 9 build "5,9,", and the
        // trailing comma is cut to give "5,9"; with nothing marked the result is empty.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                builder.append(list.get(i).game_id);
                builder.append(",");
            }
        }
        if (builder.lastIndexOf(",") > 0) {
            return builder.substring(0, builder.lastIndexOf(","));
        }
        return builder.toString();
    }
    public void removeSeleteDelete() {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                // Stepping back after a removal rechecks the index the next entry moved into:
                // flags true, true, false remove index 0 twice and keep the last game.
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolderView itemHolderView = new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.my_game_list_itemview, parent, false));
        return itemHolderView;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        // position is captured by the listeners below; each add or removal calls
        // notifyDataSetChanged, which rebinds the rows so the captured positions are renewed.
        final RecommendationModel data = list.get(position);
        holder.nameText.setText(data.game_name);
        if (!TextUtils.isEmpty(data.ext_tag)) {
            holder.tag_text.setText(TagUtil.toTagSpannableStringBuilder(data.ext_tag));
        } else {
            holder.tag_text.setText("");
        }
        holder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits) + "人在玩");
        holder.desc_text.setText(data.short_desc);
        if (!TextUtils.isEmpty(data.getGame_logo())) {
            Glide.with(mContext)
                    .load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            // Clearing any pending load keeps a recycled row from showing an earlier game's image.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mCancelGame != null) {
                    mCancelGame.cancelGame(data.game_id + "", data.game_name,position);
                }
                // Returning true consumes the long-press, so no click follows it.
                return true;
            }
        });
        if (isEdit) {
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            // In edit mode the play button does nothing, and the row and its check image both
            // toggle the flag for this position.
            holder.btn_text.setOnClickListener(null);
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
            });//设置删除的位置;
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
                    // mContext must be an Activity, because it is cast here and below.
                    ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
                }
            });
            holder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An is_jump of 1 is passed as true, and any other value as false.
                    ActivityUtil.playWebGame((Activity) mContext, data.game_id, data.url, data.style, false, data.getIs_jump() == 1);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView btn_text;
        public TextView desc_text;
        public TextView type_text;
        public ImageView img;
        public TextView tag_text;
        public ImageView deleteSelectImg;

        /**
         * Views are looked up once per holder and reused on each bind.
         */
        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
        }
    }

    /**
     * Receives the game id as a string, the game's name and the adapter position of the
     * long-pressed row.
     */
    public interface CancelGame {
        public void cancelGame(String gid,String gameName, int postion);
    }
}
