/*
 * Keeps its own list of bill items. addData appends to it and clearData empties it. Each item's
 * title, time and money text is bound to a row inflated from money_log_item.
 */
package com.renledex.browser.mvvm.mymoney;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.bean.MyMoneyLogItemBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The bill list of the boosting money: what, when and how much per line.
 */
public class MoneyLogAdapter extends RecyclerView.Adapter<MoneyLogAdapter.MyHolder> {
    private final Context context;
    /**
     * Owned by the adapter: addData copies the caller's items in and never keeps the caller's
     * list.
     */
    private final List<MyMoneyLogItemBean> datas = new ArrayList<>();

    public MoneyLogAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<MyMoneyLogItemBean> data) {
        // Appends after the rows already shown, so a refresh must call clearData first or earlier
        // rows stay on top. A null list throws NullPointerException.
        datas.addAll(data);
        // Redraws every row, not only the added range.
        notifyDataSetChanged();
    }

    public void clearData() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(context).inflate(R.layout.money_log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        MyMoneyLogItemBean bean = datas.get(position);
        holder.title.setText(bean.getTitle());
        holder.time.setText(bean.getAddtime());
        // Title, time and amount are shown exactly as the bean gives them, with no formatting.
        holder.money.setText(bean.getMoney());
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;
        TextView money;

        public MyHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            time = (TextView) itemView.findViewById(R.id.time);
            money = (TextView) itemView.findViewById(R.id.money);
        }
    }
}
