/*
 * RecyclerView adapter for member point records. It holds one growing list and draws each row as
 * time, points and name. The fragment appends pages through setDatas and clears the list itself on
 * refresh through getDatas.
 */
package com.renledex.browser.newfram.module.main.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.MemberScoreListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员积分的适配器
 */
public class MyMemberScoreAdapter extends RecyclerView.Adapter<MyMemberScoreAdapter.MyHolder> {

    /**
     * The list instance never changes. Callers may clear it directly through getDatas.
     */
    List<MemberScoreListModel.DataBean> datas = new ArrayList<>();
    Context context;

    public List<MemberScoreListModel.DataBean> getDatas(){
        return datas;
    }

    /**
     * Appends rather than replaces. For example, two calls with 10 rows each leave 20 rows.
     */
    public void setDatas(List<MemberScoreListModel.DataBean>datas){
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public MyMemberScoreAdapter(Context context) {
        this.context = context;
    }


    @Override
    public MyMemberScoreAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.member_score_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyMemberScoreAdapter.MyHolder holder, int position) {
        holder.data.setText(datas.get(position).getTime());
        // Adding "" turns points into a String, so setText shows it as text.
        holder.score.setText(datas.get(position).getPoints()+"");
        holder.des.setText(datas.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Holds a row's three text views, looked up once when the row is inflated.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        TextView data;
        TextView des;
        TextView score;

        public MyHolder(View itemView) {
            super(itemView);
            data = (TextView) itemView.findViewById(R.id.data);
            des = (TextView) itemView.findViewById(R.id.des);
            score = (TextView) itemView.findViewById(R.id.score);

        }
    }
}
