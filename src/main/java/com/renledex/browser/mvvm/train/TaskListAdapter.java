/*
 * Feeds task rows to a RecyclerView from a list that can only grow by appending pages or be
 * emptied as a whole, and every change redraws the full list. Each bind turns the row's status
 * string into a label and color and its order_type into a badge. It also loads the avatar with
 * Glide, builds a description line from the game and price fields, and makes the row open
 * TaskDetailActivity for that task's id.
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
import com.renledex.browser.mvvm.bean.MyTaskListBean;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.MyHolder> {
    /**
     * The context is used for inflating rows, reading colors, loading images with Glide and
     * starting the detail activity.
     */
    Context context;

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rows are appended in the order they arrive. Duplicate beans are not filtered out.
     */
    List<MyTaskListBean> datas = new ArrayList<>();


    /**
     * The fragment calls this once for each loaded page, so page 2 lands after page 1.
     * notifyDataSetChanged redraws every row rather than only the new ones.
     */
    public void addDatas(List<MyTaskListBean> data) {
        datas.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * The fragment calls this on pull-to-refresh before it requests page 1 again.
     */
    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.my_task_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final MyTaskListBean dataBean = datas.get(position);
        // Status is compared as a string. "4" and "5" share one label, as do "9" and "10", and any
        // other value shows empty text.
        if (dataBean.getStatus().equals("1")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.green_light));
            holder.state.setText("待接单");
        } else if (dataBean.getStatus().equals("2")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.thream_green));
            holder.state.setText("进行中");
        } else if (dataBean.getStatus().equals("3")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.yellow_text));
            holder.state.setText("待验收");
        } else if (dataBean.getStatus().equals("4") || dataBean.getStatus().equals("5")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.yellow_text));
            holder.state.setText("已撤");
        } else if (dataBean.getStatus().equals("6")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.gray_99999));
            holder.state.setText("已完成");
        } else if (dataBean.getStatus().equals("7")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.yellow_text));
            holder.state.setText("赔付");
        } else if (dataBean.getStatus().equals("8")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.gray_99999));
            holder.state.setText("作废");
        } else if (dataBean.getStatus().equals("9") || dataBean.getStatus().equals("10")) {
            holder.state.setTextColor(context.getResources().getColor(R.color.red_resg));
            holder.state.setText("异常");
        } else {
            holder.state.setText("");
        }
        // order_type 2 gets a blue "taken by me" style badge and 1 gets a green "published by me"
        // style badge. No other value changes the badge in this method.
        if (dataBean.getOrder_type() == 2) {
            holder.state_me.setBackgroundResource(R.drawable.stateme_bg);
            holder.state_me.setTextColor(context.getResources().getColor(R.color.blue_color));
            holder.state_me.setText("我接手的");
        } else if (dataBean.getOrder_type() == 1) {
            holder.state_me.setText("我发布的");
            holder.state_me.setBackgroundResource(R.drawable.state_bg);
            holder.state_me.setTextColor(context.getResources().getColor(R.color.thream_green));
        }
        Glide.with(context).load(dataBean.getHead_img()).into(holder.headimage);
        holder.idtv.setText(dataBean.getNickname());
        // The fields are joined with "|" on the first line, then the deposit and time limit follow
        // on a second line. For example, safe_price 10, efficiency_price 5 and time_limit 24 give
        // "保证金：10/5    时限：24小时".
        holder.des.setText(dataBean.getGame_name() + "|" + dataBean.getPlatform() + "|" + dataBean.getServer() + "|" + dataBean.getGame_role() + "\n保证金：" + dataBean.getSafe_price() + "/" + dataBean.getEfficiency_price() + "    时限：" + dataBean.getTime_limit() + "小时");
        holder.price.setText(dataBean.getPrice());
        // The listener is set again on every bind and captures this position's bean, so a recycled
        // holder always opens the item it currently shows. The extras "tasksate" and "from" are
        // both fixed at 1.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TaskDetailActivity.class);
                intent.putExtra("id", dataBean.getId());
                intent.putExtra("tasksate", 1);
                intent.putExtra("from", 1);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Each holder looks up its row's views once when the row is inflated, and rebinding then
     * reuses them.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        RoundedImageView headimage;
        TextView state;
        TextView idtv;
        TextView state_me;
        TextView des;
        TextView price;

        public MyHolder(View itemView) {
            super(itemView);
            state = (TextView) itemView.findViewById(R.id.state);
            idtv = (TextView) itemView.findViewById(R.id.idtv);
            state_me = (TextView) itemView.findViewById(R.id.state_me);
            des = (TextView) itemView.findViewById(R.id.des);
            price = (TextView) itemView.findViewById(R.id.price);
            headimage = (RoundedImageView) itemView.findViewById(R.id.user_center_round_imageView);
        }
    }
}
