/*
 * Shows games in a RecyclerView, each row with a name, a logo loaded through Glide and a button.
 * Tapping the button passes the row's position and game id, as a string, to the
 * IsGroupBindGameSelect callback given at construction. The adapter keeps the list it was given,
 * and addData appends later pages into that same list.
 */
package com.renledex.browser.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.newfram.model.ClassifiMobileGameModel;

import java.util.List;

/**
 * 选择这社部落其他游戏
 * 保存社部落选择的游戏类型
 */

public class TribalGroupGameAdapter extends RecyclerView.Adapter<TribalGroupGameAdapter.ItemViewHolder> {

    /**
     * The caller's list is stored as is, not copied, so appends made by addData also show in the
     * caller's list.
     */
    private List<ClassifiMobileGameModel.DataBean.DataBeans> beans;
    private Context mAct;
    /**
     * May be null; button taps then do nothing.
     */
    IsGroupBindGameSelect mIsGroupBindGameSelect;

    public TribalGroupGameAdapter(Context context, List<ClassifiMobileGameModel.DataBean.DataBeans> beans , IsGroupBindGameSelect mIsGroupBindGameSelect) {
        this.beans = beans;
        this.mAct = context;
        this.mIsGroupBindGameSelect = mIsGroupBindGameSelect;
        notifyDataSetChanged();
    }

    /**
     * 追加数据
     * @param collect
     */
    public void addData( List<ClassifiMobileGameModel.DataBean.DataBeans> collect) {
        // Appends in place, so the list must be non-null and mutable, or addAll throws.
        beans.addAll(collect);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_game_list_item, null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ClassifiMobileGameModel.DataBean.DataBeans bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // A Glide load, with the default drawable as placeholder, starts only for a non-null,
        // non-empty logo URL.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }
        holder.btn_text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                if (mIsGroupBindGameSelect != null) {
                    // The id becomes a string here, and the activity's listener parses it back to
                    // an int for the bind request. The position is the one this row was bound
                    // with, and the activity later reads the game name at that index.
                    mIsGroupBindGameSelect.selectGroupBindGame(position, bean.getGame_id() + "");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView btn_text;
        public TextView name_text;
        public ImageView icon_img;

        public ItemViewHolder(View view) {
            super(view);
            name_text = (TextView) view.findViewById(R.id.name_text);
            btn_text = (TextView) view.findViewById(R.id.btn_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
        }
    }
}
