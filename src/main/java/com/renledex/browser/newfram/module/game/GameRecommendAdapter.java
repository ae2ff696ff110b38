/*
 * Adapter for a list of recommended games, each shown as a name and a logo. Every cell is sized to
 * a quarter of the screen width, so four cells span the screen. Tapping a cell opens the game's
 * detail screen. Rows are supplied through setData.
 */
package com.renledex.browser.newfram.module.game;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏简介  游戏列表
 */
public class GameRecommendAdapter extends RecyclerView.Adapter<GameRecommendAdapter.ItemHolderView> {

    private final Context mContext;
    private final List<RecommendationModel> datas = new ArrayList();
    private int type = 0;
    /**
     * Replaced in the constructor by a quarter of the screen width.
     */
    private int item_width = 100;

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ImageView img;


        public ItemHolderView(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);


        }
    }

    public void setType(int mtype) {
        type = mtype;
    }

    public GameRecommendAdapter(Context context) {
        mContext = context;

        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        // For example, a 1080-pixel-wide screen gives cells 270 pixels wide.
        item_width = (int) (dm.widthPixels / 4.0f);
        datas.clear();

    }


    /**
     * A null or empty list clears every row. A non-empty list is added after the rows already
     * held, so two calls with non-empty lists show both lists in order.
     */
    public void setData(List<RecommendationModel> list) {

        if (list == null || list.size() == 0) {

            datas.clear();
            notifyDataSetChanged();
            return;
        }

        datas.addAll(list);
        notifyDataSetChanged();
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.game_recommend_list_itemview,
                parent, false);


        return new ItemHolderView(itemView);
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {
        final RecommendationModel data = datas.get(position);

        // The width is set on the image's parent, which is the cell container. requestLayout is
        // needed because the layout params were changed in place.
        View parent = (View) holder.img.getParent();

        parent.getLayoutParams().width = item_width;
        parent.requestLayout();
        holder.titleText.setText(data.game_name);

        // Without a logo URL the model is null, which clears the previous row's image.
        Glide.with(mContext).load(TextUtils.isEmpty(data.getGame_logo()) ? null : data.getGame_logo()).into(holder.img);
        // The cast to Activity needs the adapter to be built with an Activity context; any other
        // Context throws on tap.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到游戏详情
                ActivityUtil.toGameDetailActivity((Activity) mContext, data.game_id);
            }
        });
    }


    @Override
    public int getItemCount() {
        return datas.size();
    }


}
