/*
 * Shows a single-level popup list of order-by options, highlights the selected one, and on tap
 * reports it to a listener and closes. The caller supplies the options through setPlatform and may
 * preset the highlighted index; the chosen option's value travels to the listener as the tag of
 * the tapped view.
 */
package com.renledex.browser.mvvm.mview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.mvvm.bean.TaskSelectBean;

import java.util.List;

public class MOrderBySpinnerPopupWindow extends PopupWindow {
    Context mContext;
    OneAdapter oneAdapter = new OneAdapter();
    RecyclerView recyclerViewFirst, recyclerViewSecond;
    List<TaskSelectBean.OrderbyBean> datas;
    OnItemClickListener listener;
    public MOrderBySpinnerPopupWindow(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    /**
     * Default height of 500 pixels, applied in initview; setWindowheight replaces it.
     */
    int windowheight = 500;

    public void setWindowheight(int windowheight) {
        this.windowheight = windowheight;
        setHeight(windowheight);
    }


    /**
     * Hands the list to the adapter, which rebinds, so rows appear only after this call.
     */
    public void setPlatform(List<TaskSelectBean.OrderbyBean> platform) {
        this.datas = platform;
        oneAdapter.datas(this.datas);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the highlighted row without rebinding; it shows on the next bind, for instance when
     * setPlatform is called afterwards.
     */
    public void setSelectIndex(int index) {
        oneAdapter.index_select = index;
    }

    private void initview() {
        //设置PopupWindow的内容显示
        View view = LayoutInflater.from(mContext).inflate(R.layout.m_spinner_with_spinner_layout, null);
        setContentView(view);
        //设置PopupWindow的宽度
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置PopupWindow的高度
        setHeight(windowheight);
        //设置能响应外面的点击事件
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.white)));

        recyclerViewFirst = view.findViewById(R.id.recycleview_one);
        recyclerViewSecond = view.findViewById(R.id.recycleview_two);
        // Only the first list is used here; the second list from the shared layout is hidden.
        recyclerViewSecond.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        recyclerViewFirst.setLayoutManager(linearLayoutManager);
        recyclerViewFirst.setAdapter(oneAdapter);


        //设置弹出窗体外部可点击
        setOutsideTouchable(true);
    }


    class OneAdapter extends RecyclerView.Adapter<OneAdapter.MyHolder> {
        List<TaskSelectBean.OrderbyBean> datas;
        /**
         * Row drawn in the highlight color; starting at 0 highlights the first option by default.
         */
        int index_select = 0;

        public void datas(List<TaskSelectBean.OrderbyBean> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.train_spinner_item, parent, false));
        }

        @Override

        public void onBindViewHolder(@NonNull MyHolder holder, int position) {

            if (index_select == position) {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.theam_green));
            } else {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.gray_99999));
            }
            holder.item_tv.setText(datas.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the choice, puts its value on the tapped view as the tag, redraws,
                    // reports the position, then closes; e.g. tapping row 1 calls Onclick(v, 1)
                    // with v's tag holding that option's value.
                    index_select = position;
                    v.setTag(datas.get(position).getValue());
                    notifyDataSetChanged();
                    if(listener!=null){
                        listener.Onclick(v,index_select);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows while the list is null, so binding never reads it early.
            return datas == null ? 0 : datas.size();
        }

        class MyHolder extends RecyclerView.ViewHolder {
            TextView item_tv;

            public MyHolder(@NonNull View itemView) {
                super(itemView);
                item_tv = itemView.findViewById(R.id.item_tv);
            }
        }

    }

    /**
     * Gets the tapped row view, whose tag holds the chosen option's value, and that row's
     * position.
     */
    public interface OnItemClickListener {
        void Onclick(View view, int position);
    }
}
