/*
 * Binds a list of games into rows showing the name, tags, category with player count, short
 * description and logo. Tapping a row opens DiscountGameDetailActivity with the game id, and the
 * row's button sends logged-out users to LoginActivity. The list passed to the constructor is kept
 * as given, so addData appends into the caller's list.
 */
package com.renledex.browser.newfram.module.main.discount;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.newfram.utils.NumUtil;
import com.renledex.browser.newfram.utils.TagUtil;

import java.util.List;

public class DiscountClassifyListAdapter extends RecyclerView.Adapter<DiscountClassifyListAdapter.ItemHolderView>{
    Context mContext;
    List<RecommendationModel> list;

    public DiscountClassifyListAdapter(Context context, List<RecommendationModel> list) {
        this.mContext = context;
        this.list = list;
    }

    /**
     * Appends to the stored list, so the constructor's list must be non-null and mutable.
     * notifyDataSetChanged then rebinds every visible row, not only the new range.
     */
    public void addData(List<RecommendationModel> data) {
        list.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public DiscountClassifyListAdapter.ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.game_discount_list_itemview,parent,false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        // Declared final so the click listeners below can capture this row's data. They are
        // replaced on every bind, so a recycled holder never opens the previous row's game.
        final RecommendationModel data = list.get(position);

        holder.nameText.setText(data.game_name);
        holder.nameText.setText(data.game_name);

        if(!TextUtils.isEmpty(data.ext_tag)){
            holder.tag_text.setText(TagUtil.toTagSpannableStringBuilder(data.ext_tag));

        }else {
            // Cleared explicitly because holders are reused; without this, a row with no tags
            // would keep another row's tags.
            holder.tag_text.setText("");

        }

        holder.type_text.setText(data.tag + " | " + NumUtil.getMun(data.rand_visits)+ "人在玩");
        holder.desc_text.setText(data.short_desc);

        if(!TextUtils.isEmpty(data.getGame_logo())){
            Glide.with(mContext)
                    .load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(holder.img);
        }else {
            // Glide.clear cancels any load still pending for this recycled ImageView, so an
            // earlier row's logo cannot arrive after the default icon is set.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, DiscountGameDetailActivity.class);
                // DiscountGameDetailActivity reads this extra as a String and falls back to an
                // int, so a game_id of either type reaches it.
                intent.putExtra("gameId", data.game_id);
                mContext.startActivity(intent);
            }
        });

        holder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login state is read at click time, so a user who logs in afterwards gets the
                // toast on the next tap without the row being rebound.
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    mContext.startActivity(intent);

                }else {
                    Toast.makeText(mContext,"开始下载----",Toast.LENGTH_SHORT).show();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return list==null?0:list.size();
    }

    /**
     * Looks up each child view once, when the holder is created, so binding only sets values.
     */
    public static class ItemHolderView extends RecyclerView.ViewHolder{
        public ImageView img;
        public TextView tag_text;
        public TextView desc_text;
        public TextView type_text;
        public TextView nameText;
        public TextView btn_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            desc_text = (TextView) itemView.findViewById(R.id.desc_text);
            type_text = (TextView) itemView.findViewById(R.id.type_text);
            tag_text = (TextView) itemView.findViewById(R.id.tag_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
