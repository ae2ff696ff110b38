/*
 * Lists article entries with a title, a publish time and a cover image, and opens a detail screen
 * when a row is tapped. The list passed to the constructor is kept by reference, and addData
 * appends to it. Each bind stores the entry as the row's tag and sets a click listener that reads
 * the entry back. Type 3 opens the event detail screen and any other type opens the strategy
 * detail screen, both using the entry's id.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.GameStrategyModel;

import java.util.List;

public class GameStrategyAdapter extends RecyclerView.Adapter<GameStrategyAdapter.ItemHolderView> {
    Context mContext;
    List<GameStrategyModel.DataBean> list;
    int type = 0;

    public GameStrategyAdapter(Context context, List<GameStrategyModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Does not notify the adapter, so callers must refresh it after appending. The constructor's
     * list must be non-null and must accept additions.
     */
    public void addData(List<GameStrategyModel.DataBean> datas) {
        list.addAll(datas);
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.game_strategy_list_itemview, parent, false);
        ItemHolderView viewHolder = new ItemHolderView(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        GameStrategyModel.DataBean model = list.get(position);
        holder.titleText.setText(model.getTitle());
        holder.datetimeText.setText(model.getPublictime_str());
        if (!TextUtils.isEmpty(model.getImage())) {
            // The placeholder shows while the image loads. Without an image URL, any pending load
            // is cleared and the placeholder is shown.
            Glide.with(mContext).load(model.getImage()).placeholder(R.drawable.lunb_default).into(holder.img);
        } else {
            Glide.clear(holder.img);
            holder.img.setImageResource(R.drawable.lunb_default);
        }
        // The tag carries the entry to the click listener, which reads the entry from the tapped
        // view instead of capturing position.
        holder.itemView.setTag(model);
        // A new listener replaces the old one on each bind, so a recycled row never keeps a
        // listener from an earlier entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GameStrategyModel.DataBean model = (GameStrategyModel.DataBean) v.getTag();
                // Only type 3 goes to the event screen; 0, 1, 2 and any other value go to the
                // strategy screen.
                if(model.getType() == 3){
                    ActivityUtil.toEventDetailActivity(mContext, model.getId());
                }else{
                    ActivityUtil.toStrategyDetailActivity(mContext, model.getId());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView datetimeText;
        public ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.title_Text);
            datetimeText = (TextView) itemView.findViewById(R.id.datetime_Text);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

    }


}
