/*
 * Binds a list of GiftGameModel entries to rows showing a game's name, logo, gift total and a
 * second value, and opens GameGiftListActivity for the tapped game. The list comes in through
 * setGameModels, later pages are appended through addData, and getItemCount reads that same list,
 * so the adapter shows no rows until a list is set.
 */
package com.renledex.browser.newfram.module.gift;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.GiftGameModel;
import com.renledex.browser.R;

import java.util.List;

public class CollectGameGiftAdapter extends RecyclerView.Adapter<CollectGameGiftAdapter.ItemGameHolderView> {
    Context mContext;

    public CollectGameGiftAdapter(Context mContext) {
        this.mContext = mContext;
    }

    List<GiftGameModel> gameModels;

    public void setGameModels(List<GiftGameModel> gameModels) {
        // Keeps the caller's list object itself rather than a copy, so later addData calls also
        // grow the caller's list.
        this.gameModels = gameModels;
    }

    public void addData(List<GiftGameModel> GiftGameBeans) {
        // Appends into the list handed to setGameModels, so setGameModels must have been called
        // first. The whole list is then redrawn rather than only the new range.
        gameModels.addAll(GiftGameBeans);
        notifyDataSetChanged();
    }

    @Override
    public ItemGameHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemGameHolderView(LayoutInflater.from(mContext).inflate(R.layout.main_gift_list_game_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemGameHolderView holder, int position) {
        final GiftGameModel giftGameModel = gameModels.get(position);
        holder.nameText.setText(giftGameModel.getGame_name());
        // The total count is shown after a fixed label in the row's type text.
        holder.typeText.setText("礼包总数：" + giftGameModel.getCount_val());
        holder.sumText.setText(giftGameModel.getGet_val());
        // An empty logo URL skips loading and shows the default image for that row.
        if (!TextUtils.isEmpty(giftGameModel.getGame_logo())) {
            Glide.with(mContext).load(giftGameModel.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.img);
        } else {
            // Clearing first cancels any Glide load still pending for this recycled ImageView, so
            // a logo requested for an earlier row cannot land over the default image.
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.ic_default);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, GameGiftListActivity.class);
                // The game id travels under GameGiftListActivity.ID_KEY, which that activity reads
                // in onCreate to request this game's gifts.
                intent.putExtra(GameGiftListActivity.ID_KEY, giftGameModel.getGame_id());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView can lay out before the first
        // response arrives.
        return gameModels == null ? 0 : gameModels.size();
    }

    public static class ItemGameHolderView extends RecyclerView.ViewHolder {
        public TextView nameText, sumText, typeText;
        public ImageView img;

        public ItemGameHolderView(View itemView) {
            super(itemView);
            // The child views are looked up once per holder and reused each time the row is
            // rebound.
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            sumText = (TextView) itemView.findViewById(R.id.sum_text);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
