/*
 * Shows a vertical list of game categories; each row has a title, a "more" button and a horizontal
 * RecyclerView of that category's games. Rows come from datas, which addDatas fills. Each position
 * keeps its own NewGameSubAdapter in subAdapterMap, so rebinding a row reuses it, and addDatas
 * with clearAll empties both collections together. Tapping "more" reads the row's data from the
 * button tag, reports the click through RequestHelper and opens ClassifyMobileGameActivity for
 * that category.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.activity.ClassifyMobileGameActivity;
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.NewGameListModel;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal3;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新游戏
 */
public class NewGameAdapter extends MyBaseAdapter {

    private List<NewGameListModel.DataBeanX> datas = new ArrayList<>();

    public NewGameAdapter(Context context) {
        super(context);
    }

    /**
     * A null list is ignored and nothing is refreshed. With clearAll true, all rows are replaced
     * and cached sub-adapters are dropped; with false, the new rows are appended.
     */
    public void addDatas(List<NewGameListModel.DataBeanX> list, boolean clearAll) {
        if (list == null)
            return;
        if (clearAll) {
            this.datas.clear();
            subAdapterMap.clear();
        }
        this.datas.addAll(list);
        notifyDataSetChanged();
    }

    public List<NewGameListModel.DataBeanX> getList() {
        return datas;
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.new_game_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ItemViewHolder holder = (ItemViewHolder) holder1;

        NewGameListModel.DataBeanX data = datas.get(position);

        holder.contentView.setVisibility(View.VISIBLE);

        holder.titleText.setText(data.getTitle());
        LogHelper.e("type_id---->>",""+data.getType());
        LogHelper.e("getTitle---->>",data.getTitle());

        // The tag carries the current row's data to the click listener, which is created once per
        // holder and stays in place across bindings as holders are recycled.
        holder.moreBtn.setTag(data);

        // Sub-adapters are keyed by position, so the map is cleared on replace to keep a new row
        // from reusing an old row's adapter. setDatas still refreshes the items on every bind.
        NewGameSubAdapter subAdapter = subAdapterMap.get(position);
        if (subAdapter == null) {
            subAdapter = new NewGameSubAdapter(context);
            subAdapterMap.put(position, subAdapter);
        }
        subAdapter.setDatas(data.getData());
        // A new horizontal layout manager is set on every bind and replaces the one the recycled
        // holder had.
        holder.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        holder.recyclerView.setAdapter(subAdapter);

        holder.recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView titleText;
        private RecyclerView recyclerView;
        private View contentView;
        private RelativeLayout moreBtn;

        public ItemViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

            moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    NewGameListModel.DataBeanX data = (NewGameListModel.DataBeanX) v.getTag();
                    // The click is reported with the category type as text. The callback ignores
                    // the result, and the activity starts without waiting for it.
                    RequestHelper.getInstance().clickGameClassify( data.getType()+""   , new IHttpCallback<RNormal3>() {
                        @Override
                        public void onCallback(RNormal3 result) {
                        }
                    });

                    Intent intent = new Intent(context, ClassifyMobileGameActivity.class);
                    // The type text is parsed as an int for the ID extra, so it must hold a
                    // decimal integer or parseInt throws.
                    intent.putExtra("ID", Integer.parseInt(data.getType()));
                    intent.putExtra("CLASSIFY", data.getTitle());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    IOnPageScrollStateChanged mIOnPageScrollStateChanged;
    /**
     * Cache of sub-adapters by position. Only onBindViewHolder writes to it, and only addDatas
     * with clearAll clears it.
     */
    private Map<Integer, NewGameSubAdapter> subAdapterMap = new HashMap<>();

    public interface IOnPageScrollStateChanged {
        public void onPageScrollStateChanged(boolean isSrcoll);
    }

    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged iOnPageScrollStateChanged) {
        mIOnPageScrollStateChanged = iOnPageScrollStateChanged;
    }


}
