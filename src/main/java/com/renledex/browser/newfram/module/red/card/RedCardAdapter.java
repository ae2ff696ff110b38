/*
 * Shows one row per category, each with a colored title label and a nested four-column grid of
 * cards served by a new RedCardSubAdapter. The outer list holds every row's card list, and
 * refreshData, getData and setData find a card by parentPosition (the row) and position (the card
 * within that row). Changing a row's data notifies that outer row, and rebinding the row builds a
 * fresh inner adapter from the updated list. The callback given to setIReceiveRedCard is passed to
 * each inner adapter when its row binds, so rows bound before it is set get it only on their next
 * bind.
 */
package com.renledex.browser.newfram.module.red.card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.model.RedCardListModel;

import java.util.List;

/**
 * RedCardAdapter
 */

public class RedCardAdapter extends RecyclerView.Adapter<RedCardAdapter.ItemViewHolder> {

    /**
     * Passed to every inner adapter at bind time. While it is null, the inner grids report no
     * clicks or bound views.
     */
    RedCardSubAdapter.IReceiveRedCard mIReceiveRedCard;
    /**
     * Null until setList is called, and getItemCount reports 0 rows while it is null.
     */
    List<RedCardListModel.DataBeanX> list;
    private Context mContext;
    private LayoutInflater layoutInflater;
    /**
     * Values stored as the row view's tag in onBindViewHolder: 1 for row 0 and 2 for every other
     * row.
     */
    public final static int FIRST_STICKY_VIEW = 1;
    public final static int HAS_STICKY_VIEW = 2;
    public final static int NONE_STICKY_VIEW = 3;

    public RedCardAdapter(Context context) {
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
    }

    public void setIReceiveRedCard(RedCardSubAdapter.IReceiveRedCard IReceiveRedCard) {
        mIReceiveRedCard = IReceiveRedCard;
    }

    public void setList(List<RedCardListModel.DataBeanX> list) {
        // Keeps the caller's list object itself, so later changes the caller makes to it show up
        // on the next bind.
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(List<RedCardListModel.DataBeanX> newList) {
        // Appends to the list given to setList, so setList must first have supplied a list that
        // accepts addAll.
        list.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * 刷新指定的item数据
     *
     * @param data
     * @param parentPosition 父类position
     * @param position       子类position
     */
    public void refreshData(RedCardListModel.DataBeanX.DataBean data, int parentPosition, int position) {
        // For example, refreshData(d, 2, 5) replaces the sixth card of the third row and rebinds
        // only row 2.
        list.get(parentPosition).getData().set(position, data);
        notifyItemChanged(parentPosition);
    }

    /**
     * 获取指定的数据
     *
     * @param parentPosition 父类position
     * @param position       子类position
     * @return
     */
    public RedCardListModel.DataBeanX.DataBean getData(int parentPosition, int position) {
        // Throws IndexOutOfBoundsException if either index is outside its list.
        return list.get(parentPosition).getData().get(position);
    }

    /**
     * 刷新整个子类数据
     *
     * @param beanList
     * @param parentPosition
     */
    public void setData(List<RedCardListModel.DataBeanX.DataBean> beanList, int parentPosition) {
        // Swaps the whole card list of one row. The rebind then hands the new list to a new inner
        // adapter.
        list.get(parentPosition).setData(beanList);
        notifyItemChanged(parentPosition);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent for its layout params but not attached, because RecyclerView
        // attaches the view itself.
        return new ItemViewHolder(layoutInflater.inflate(R.layout.red_card_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        RedCardListModel.DataBeanX data = list.get(position);

        holder.typeText.setText(data.getName());
        // Every bind installs a new layout manager and a new inner adapter, so the grid's state
        // resets whenever the row rebinds.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // The inner adapter uses the row's card list object itself, not a copy, and gets the row
        // index so its callbacks can report parentPosition.
        RedCardSubAdapter adapter = new RedCardSubAdapter(mContext, data.getData(), position);
        if (mIReceiveRedCard != null) {
            adapter.setIReceiveRedCard(mIReceiveRedCard);
        }
        holder.recyclerView.setAdapter(adapter);
        holder.itemView.setContentDescription(data.getName());
        if (position == 0) {
            holder.itemView.setTag(FIRST_STICKY_VIEW);
        } else {
            holder.itemView.setTag(HAS_STICKY_VIEW);
        }

        // Only row 0 with exactly that name gets load_textcolor, and every other row is white.
        // getName() must not be null for row 0, because equals is called on it.
        if (position == 0 && data.getName().equals("活动")) {
            holder.typeText.setTextColor(ContextCompat.getColor(mContext, R.color.load_textcolor));
        } else {
            holder.typeText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        }

        // Other rows cycle through five backgrounds by position % 5. Position 7 gives 7 % 5 = 2
        // and so type_3, and row 0 with any other name gets type_1.
        if (position == 0 && data.getName().equals("活动")) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_0);
        } else if (position % 5 == 0) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_1);
        } else if (position % 5 == 1) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_2);
        } else if (position % 5 == 2) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_3);
        } else if (position % 5 == 3) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_4);
        } else if (position % 5 == 4) {
            holder.typeText.setBackgroundResource(R.drawable.bg_red_card_type_5);
        }
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    /**
     * Looks up the row's views once per inflated row, so a recycled row reuses them.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView typeText;
        private RecyclerView recyclerView;
        private View stickyHeaderView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.type_text);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            stickyHeaderView = itemView.findViewById(R.id.sticky_header_view);
        }
    }
}
