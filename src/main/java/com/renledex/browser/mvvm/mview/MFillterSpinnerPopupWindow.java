/*
 * Shows a popup filter with three labelled sections, price, start level and target level, each a
 * three-column grid of options taken from a TaskSelectBean. The outer adapter makes one row per
 * section, and each row hosts its own inner adapter that tracks the tapped option by index. The
 * three item index fields hold the confirmed choice: binding pushes them into the inner adapters,
 * reset sets them to 0, and the confirm button copies the inner adapters' indices back and reports
 * the chosen values to the listener. setData must be called before anything shows, since the outer
 * list has no rows while data is null.
 */
package com.renledex.browser.mvvm.mview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.mvvm.bean.TaskSelectBean;

import java.util.List;

public class MFillterSpinnerPopupWindow extends PopupWindow {
    Context mContext;
    /**
     * Created with the window, so its three inner adapters exist before any data arrives and keep
     * their indices across rebinds of the outer list.
     */
    OneAdapter oneAdapter = new OneAdapter();
    RecyclerView recycleview;
    TaskSelectBean data;
    List<TaskSelectBean.PlatformBean> datas;
    TextView emptybt,reset,sure;
    OnItemClickListener listener;
    public MFillterSpinnerPopupWindow(Context context) {
        super(context);
        mContext = context;
        initview();
    }

    /**
     * Both sizes start as MATCH_PARENT and are applied in initview; the setters below store a new
     * size and apply it at once.
     */
    int windowheight = ViewGroup.LayoutParams.MATCH_PARENT;
    int windowWidht = ViewGroup.LayoutParams.MATCH_PARENT;

    public void setWindowheight(int windowheight) {
        this.windowheight = windowheight;
        setHeight(this.windowheight);
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setWindowWidht(int windowWidht) {
        this.windowWidht = windowWidht;
        setWidth(this.windowWidht);
    }

    /**
     * Rebinding every row reloads each section's options from the new bean and restores the stored
     * indices; those indices are not cleared here, so they must still fit the new lists.
     */
    public void setData(TaskSelectBean data) {
        this.data = data;
        oneAdapter.notifyDataSetChanged();
    }

    private void initview() {
        //设置PopupWindow的内容显示
        View view = LayoutInflater.from(mContext).inflate(R.layout.m_spinner_fillter_layout, null);
        setContentView(view);
        //设置PopupWindow的宽度
        setWidth(windowWidht);
        //设置PopupWindow的高度
        setHeight(windowheight);
        //设置能响应外面的点击事件
        setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.transparent)));

        // The outer list is vertical with one row per section; each row's own grid is set up in
        // onBindViewHolder.
        recycleview = view.findViewById(R.id.recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        recycleview.setLayoutManager(linearLayoutManager);
        recycleview.setAdapter(oneAdapter);

        emptybt = view.findViewById(R.id.emptybt);
        reset=view.findViewById(R.id.reset);
        sure=view.findViewById(R.id.sure);
        // Closes the popup without touching the stored or tapped indices, so nothing is reported
        // to the listener.
        emptybt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without data there are no rows, so there is nothing to reset.
                if(data==null){
                    return;
                }
                // Zeroing the stored indices and rebinding makes every section highlight its first
                // option again, because each bind calls setIndex_select with these values; the
                // listener is not told.
                item1_select_index=0;
                item2_select_index=0;
                item3_select_index=0;
                oneAdapter.notifyDataSetChanged();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogHelper.e("mydialog","sure onclick");
                if(data==null){
                    return;
                }
                // Indices are copied back only when a listener is set; each index then picks a
                // value from its own list, e.g. tapping the third price option leaves
                // firstadapter.index_select at 2 and passes data.getPrice().get(2).getValue(). The
                // popup stays open afterwards.
                if(listener!=null){
                    LogHelper.e("mydialog","listener~=null  sure onclick");
                    item1_select_index=oneAdapter.firstadapter.index_select;
                    item2_select_index=oneAdapter.secondadapter.index_select;
                    item3_select_index=oneAdapter.thirdadapter.index_select;
                    listener.onSureClick(data.getPrice().get(item1_select_index).getValue(),
                            data.getStart_level().get(item2_select_index).getValue(),
                            data.getEnd_level().get(item3_select_index).getValue());
                }
            }
        });
        setOutsideTouchable(true);
    }

    /**
     * Last confirmed or reset choice per section; since binding pushes these into the inner
     * adapters, a rebind replaces any option that was tapped but not yet confirmed.
     */
    int item1_select_index = 0;
    int item2_select_index = 0;
    int item3_select_index = 0;
    class OneAdapter extends RecyclerView.Adapter {
        String[] titles = new String[]{"价格",  "初始段位","目标段位"};

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each of the three rows its own view type, so
            // RecyclerView never reuses one section's holder for another section.
            return position;
        }

         /**
          * Built while the index fields still hold 0; later values reach these adapters only
          * through setIndex_select in onBindViewHolder.
          */
         SecondAdapter firstadapter = new SecondAdapter(item1_select_index);
         SecondAdapter secondadapter = new SecondAdapter(item2_select_index);
         SecondAdapter thirdadapter = new SecondAdapter(item3_select_index);

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            return new MyHolderPrice(LayoutInflater.from(mContext).inflate(R.layout.train_spinner_fillter_item, parent, false));

        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            MyHolderPrice myHolderPrice=(MyHolderPrice)holder;
            myHolderPrice.item_tv.setText(titles[position]);

            // A fresh three-column grid manager is set on every bind, so options wrap three to a
            // line.
            GridLayoutManager flexboxLayoutManager=new GridLayoutManager(mContext,3);
            myHolderPrice.recyclerView.setLayoutManager(flexboxLayoutManager);
            // Positions 0, 1 and 2 follow the order of titles: price, start level, end level, each
            // with its own inner adapter and stored index.
            if(position==0){
                myHolderPrice.recyclerView.setAdapter(firstadapter);
                firstadapter.setBeans(data.getPrice());
                firstadapter.setIndex_select(item1_select_index);
            }else if (position==1){
                myHolderPrice.recyclerView.setAdapter(secondadapter);
                secondadapter.setBeans(data.getStart_level());
                secondadapter.setIndex_select(item2_select_index);
            }else if(position==2){
                myHolderPrice.recyclerView.setAdapter(thirdadapter);
                thirdadapter.setBeans(data.getEnd_level());
                thirdadapter.setIndex_select(item3_select_index);
            }

        }

        @Override
        public int getItemCount() {
            // Zero rows while data is null keeps onBindViewHolder from reading data before setData
            // has been called.
            return data == null ? 0 : titles.length;
        }

        class MyHolderPrice extends RecyclerView.ViewHolder {
            TextView item_tv;
            RecyclerView recyclerView;

            public MyHolderPrice(View itemView) {
                super(itemView);
                item_tv = itemView.findViewById(R.id.title);
                recyclerView = itemView.findViewById(R.id.recycleview);

            }
        }
        class MyHolderStartDuanwei extends RecyclerView.ViewHolder {
            TextView item_tv;
            RecyclerView recyclerView;

            public MyHolderStartDuanwei(View itemView) {
                super(itemView);
                item_tv = itemView.findViewById(R.id.title);
                recyclerView = itemView.findViewById(R.id.recycleview);

            }
        }
        class MyHolderEndDuanwei extends RecyclerView.ViewHolder {
            TextView item_tv;
            RecyclerView recyclerView;

            public MyHolderEndDuanwei(View itemView) {
                super(itemView);
                item_tv = itemView.findViewById(R.id.title);
                recyclerView = itemView.findViewById(R.id.recycleview);
            }
        }

    }

    /**
     * Option list for one section: it highlights the option at index_select and moves the
     * highlight on tap without reporting anything; the window reads index_select when the confirm
     * button is pressed.
     */
    class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.SecondHolder> {
        private List<TaskSelectBean.PriceBean> beans;
        private int index_select = 0;

        /**
         * Each call redraws the whole list so the highlight moves at once.
         */
        public void setIndex_select(int index_select) {
            this.index_select = index_select;
            notifyDataSetChanged();
        }

        public SecondAdapter(int index) {
            this.index_select = index;
        }

        public void setBeans(List<TaskSelectBean.PriceBean> beans) {
            this.beans = beans;
            notifyDataSetChanged();
        }


        @NonNull
        @Override
        public SecondHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SecondHolder(LayoutInflater.from(mContext).inflate(R.layout.train_spinner_fillter_item_tv,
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
                    // Only this adapter's index changes; the choice reaches the listener only
                    // through the confirm button.
                    index_select = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list gives zero items, so binding never calls beans.get before setBeans.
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
     * Receives the value strings of the chosen price, start level and end level options, in that
     * order.
     */
    public interface OnItemClickListener {
        void onSureClick(String price,String start,String end);
    }
}
