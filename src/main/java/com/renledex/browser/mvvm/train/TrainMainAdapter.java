/*
 * Shows task rows from a list that addData appends to. Each row loads the head image with Glide,
 * shows the nickname and the price, and builds a two-line description from the game fields, the
 * two deposit prices and the time limit. A tap starts TaskDetailActivity with the task's id under
 * the extra key "id".
 */
package com.renledex.browser.mvvm.train;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.R;
import com.renledex.browser.mvvm.bean.TrainTaskListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The boosting market's task list; a tap opens the task's detail.
 */
public class TrainMainAdapter extends RecyclerView.Adapter<TrainMainAdapter.MyHolder> {
    private final Context context;
    /**
     * Owned by the adapter: addData copies items in, and clearData empties it.
     */
    private final List<TrainTaskListBean.DataBean> datas = new ArrayList<>();

    public TrainMainAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<TrainTaskListBean.DataBean> data) {
        // Appends, so a new first page needs clearData first. A null list throws
        // NullPointerException.
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.train_main_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final TrainTaskListBean.DataBean dataBean = datas.get(position);
        // Loading into the same ImageView cancels the earlier load of a recycled row, so an old
        // image does not land on a new task.
        Glide.with(context).load(dataBean.getHead_img()).into(holder.headimage);
        holder.idtv.setText(dataBean.getNickname());
        // Example: game A, platform P, server S, role R, safe price 50, efficiency price 20 and
        // limit 24 give "A|P|S|R" on the first line. The second line shows 50/20 after the deposit
        // label and 24 before the hours label.
        holder.des.setText(dataBean.getGame_name() + "|" + dataBean.getPlatform() + "|" + dataBean.getServer() + "|" + dataBean.getGame_role() + "\n保证金：" + dataBean.getSafe_price() + "/" + dataBean.getEfficiency_price() + "    时限：" + dataBean.getTime_limit() + "小时");
        holder.price.setText(dataBean.getPrice());
        // A new listener on each bind captures this row's bean, so a recycled view opens the task
        // it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                // Only the task's id is passed; the detail screen gets nothing else from this row.
                intent.putExtra("id", dataBean.getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView headimage;
        TextView idtv;
        TextView des;
        TextView price;

        public MyHolder(View itemView) {
            super(itemView);
            idtv = (TextView) itemView.findViewById(R.id.idtv);
            des = (TextView) itemView.findViewById(R.id.des);
            price = (TextView) itemView.findViewById(R.id.price);
            // These ids must exist in train_main_item. Otherwise findViewById returns null and the
            // setText calls in onBindViewHolder throw.
            headimage = (RoundedImageView) itemView.findViewById(R.id.user_center_round_imageView);
        }
    }
}
