/*
 * Shows a two-level popup picker: the first list holds platforms and the second holds the children
 * of the highlighted platform. Binding the highlighted first-level row, or tapping a first-level
 * row, loads that platform's children into the second adapter. Tapping a child reports both
 * indices to the listener, with the child's value as the view's tag, and closes the popup. Both
 * adapters share the window's listener, and the second adapter reads the first adapter's index
 * when it reports.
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

public class MSpinnerPopupWindow extends PopupWindow {
    Context mContext;
    OneAdapter oneAdapter = new OneAdapter();
    SecondAdapter secondAdapter = new SecondAdapter();
    RecyclerView recyclerViewFirst, recyclerViewSecond;
    List<TaskSelectBean.PlatformBean> datas;
    OnItemClickListener listener;
    public MSpinnerPopupWindow(Context context) {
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
     * Data enters only here: setting the platforms rebinds the first list, which in turn fills the
     * second list with the highlighted platform's children.
     */
    public void setPlatform(List<TaskSelectBean.PlatformBean> platform) {
        this.datas = platform;
        oneAdapter.setPlatform(this.datas);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Presets both highlighted indices without rebinding; they take effect on the next bind, such
     * as the one setPlatform triggers.
     */
    public void setSelectIndex(int index, int index1) {
        oneAdapter.index_select = index;
        secondAdapter.index_select = index1;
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
        LinearLayoutManager secondLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

        recyclerViewSecond.setLayoutManager(secondLayoutManager);
        recyclerViewFirst.setLayoutManager(linearLayoutManager);
        recyclerViewFirst.setAdapter(oneAdapter);
        recyclerViewSecond.setAdapter(secondAdapter);


        //设置弹出窗体外部可点击
        setOutsideTouchable(true);
    }


    class OneAdapter extends RecyclerView.Adapter<OneAdapter.MyHolder> {
        List<TaskSelectBean.PlatformBean> platform;
        /**
         * Highlighted platform row; starting at 0 means the first platform's children are shown
         * once data arrives.
         */
        int index_select = 0;

        public void setPlatform(List<TaskSelectBean.PlatformBean> platform) {
            this.platform = platform;
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.train_spinner_item, parent, false));
        }

        @Override

        public void onBindViewHolder(@NonNull MyHolder holder, int position) {

            // Binding the highlighted row is what fills the second list, so after a bind the
            // children shown always belong to the platform at index_select.
            if (index_select == position) {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.theam_green));
                secondAdapter.setBeans(platform.get(position).getChild());
            } else {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.gray_99999));
            }
            holder.item_tv.setText(platform.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is "0" for any first-level tap; position 0 reports at once as (v, 0,
                    // 0) and leaves the popup open, while other positions report nothing until a
                    // child is tapped.
                    v.setTag("0");
                    if(position==0){
                        if(listener!=null){
                            listener.Onclick(v,position,0);
                        }
                    }
                    // The second adapter's index is not reset here, so the same child position
                    // stays highlighted in the newly loaded child list.
                    index_select = position;
                    notifyDataSetChanged();
                    secondAdapter.setBeans(platform.get(position).getChild());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero rows while the platform list is null.
            return platform == null ? 0 : platform.size();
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
     * Lists the children of the highlighted platform; its contents are replaced whenever the first
     * list picks a platform.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.SecondHolder> {
        private List<TaskSelectBean.PlatformBean.ChildBean> beans;
        private int index_select = 0;

        public void setBeans(List<TaskSelectBean.PlatformBean.ChildBean> beans) {
            this.beans = beans;
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public SecondHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SecondHolder(LayoutInflater.from(mContext).inflate(R.layout.train_spinner_item,
                    parent, false));
        }

        @Override

        public void onBindViewHolder(@NonNull SecondHolder holder, int position) {
            if (index_select == position) {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.theam_green));
            } else {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.gray_99999));
            }
            holder.item_tv.setText(beans.get(position).getName());

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // E.g. tapping child 1 under platform 2 tags v with that child's value and
                    // calls Onclick(v, 2, 1), then closes; the list is not redrawn first, so the
                    // new highlight shows on the next bind.
                    v.setTag(beans.get(position).getValue());
                    index_select = position;
                    if(listener!=null){
                        listener.Onclick(v,oneAdapter.index_select, index_select);
                    }
                    dismiss();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null child list gives zero items, so nothing is bound before setBeans.
            return beans == null ? 0 : beans.size();
        }

        class SecondHolder extends RecyclerView.ViewHolder {
            TextView item_tv;

            public SecondHolder(@NonNull View itemView) {
                super(itemView);
                item_tv = itemView.findViewById(R.id.item_tv);
            }
        }

    }

    /**
     * index is the platform row and position the child row; the view's tag holds the chosen
     * child's value, or "0" for the direct report from platform row 0.
     */
    public interface OnItemClickListener {
        void Onclick(View view, int index, int position);
    }
}
