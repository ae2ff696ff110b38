/*
 * Lays out game entries in pages of three: setDatas copies the list, getItemCount returns ceil(n /
 * 3) pages, and each ItemViewHolder fills its three child slots from indices position*3 to
 * position*3+2, hiding slots past the end. Each filled slot carries its entry as a tag; a tap
 * reads it back, reports the click with pid and cat_id and opens the game detail page by game_id.
 * A page is narrowed to 78.6% of the screen width only when there are more than three entries.
 */
package com.renledex.browser.fragments.home.biwan;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RNormal;

import java.util.ArrayList;
import java.util.List;

public class WeekHotAdapter extends RecyclerView.Adapter {

    /**
     * Owned copy filled only by setDatas; getItemCount and the holders index into it directly.
     */
    private final List<RWeekHot.Data> datas = new ArrayList<>();
    private Activity activity;

    public WeekHotAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(activity).inflate(R.layout.box7724_main_tab_fragment_home_tab_biwan_weekhot_item, parent, false);

        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).setData(position);
    }

    @Override
    public int getItemCount() {
        // each item shows up to three games
        if (datas.size() <= 0) return 0;
        // Worked counts: 3 entries give 1 page, 6 give 6 / 3 = 2, and 7 give 7 / 3 + 1 = 3, the
        // last page holding one entry.
        if (datas.size() <= 3) return 1;
        if (datas.size() % 3 == 0) return datas.size() / 3;
        return datas.size() / 3 + 1;
    }

    public int getDataSize(){
        return datas.size();
    }

    /**
     * Clears first so null or empty input leaves zero pages; notifyDataSetChanged on both paths
     * rebinds every holder, which also reapplies the page width.
     */
    public void setDatas(List<RWeekHot.Data> datas) {
        this.datas.clear();
        if (datas == null || datas.size() == 0) {
            notifyDataSetChanged();
            return;
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    private class ItemViewHolder extends RecyclerView.ViewHolder {
        View viewRoot;
        View viewChild1;
        View viewChild2;
        View viewChild3;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);

            viewRoot = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_view_root);

            viewChild1 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_child_1);
            viewChild2 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_child_2);
            viewChild3 = itemView.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_child_3);

            // Initial width only; setData(int) sets the width again on every bind, depending on
            // the entry count.
            final int width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.786f);

            viewRoot.getLayoutParams().width = width;
            viewRoot.requestLayout();

            // The listener field is already set here, because instance initialisers run right
            // after super(itemView) and before the rest of this constructor.
            viewChild1.setOnClickListener(onClickListener);
            viewChild2.setOnClickListener(onClickListener);
            viewChild3.setOnClickListener(onClickListener);
        }

        /**
         * Shared by all three slots; which entry was tapped comes from the tag set in
         * setData(Data, View).
         */
        private  View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RWeekHot.Data data = (RWeekHot.Data) view.getTag();
                // The click report's response is ignored, and the detail page opens without
                // waiting for it.
                RequestHelper.getInstance().clickOnlineTopRecommendGame(data.getPid(), data.getCat_id(), new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal resp) {
                    }
                });

                ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
            }
        };

        public void setData(int position) {
            LogHelper.e("", "WeekHotAdapter position= "+position+" getItemCount= "+getItemCount()+" getDataSize= "+getDataSize());
            // First entry of this page, e.g. page 2 with 7 entries gives posi 6: slot 1 shows
            // entry 6 and slots 2 and 3 are hidden since 7 and 8 exceed the last index 6. Each
            // branch sets visibility because recycled holders may arrive with a slot hidden.
            final int posi = position * 3;
            if (posi <= datas.size() - 1) {
                viewChild1.setVisibility(View.VISIBLE);
                setData(datas.get(posi), viewChild1);
            } else {
                viewChild1.setVisibility(View.GONE);
            }

            if(posi+1 <= datas.size() - 1){
                viewChild2.setVisibility(View.VISIBLE);
                setData(datas.get(posi + 1), viewChild2);
            }else{
                viewChild2.setVisibility(View.GONE);
            }


            if(posi+2 <= datas.size() - 1){
                viewChild3.setVisibility(View.VISIBLE);
                setData(datas.get(posi + 2), viewChild3);
            }else{
                viewChild3.setVisibility(View.GONE);
            }

            // With more than three entries each page is 78.6% of the screen width, e.g. 1000 px
            // gives 786 px; with three or fewer the single page fills its parent.
            final int width = datas.size() > 3 ? (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.786f) : ViewGroup.LayoutParams.MATCH_PARENT;

            viewRoot.getLayoutParams().width = width;
            viewRoot.requestLayout();
        }

        private void setData(RWeekHot.Data data, View viewRoot) {
            final ImageView iviewIcon = viewRoot.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_iview_icon);
            final TextView tviewName =  viewRoot.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_tview_name);
            final TextView tviewType =  viewRoot.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_tview_type);
            final TextView tviewShortDesc =  viewRoot.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_tview_short_desc);
            final TextView tviewZk =  viewRoot.findViewById(R.id.box7724_main_tab_fragment_home_tab_biwan_weekhot_item_tview_zk);

            // getGame_logo returns an empty string rather than null, so this test covers missing
            // logos; the launcher icon serves as default, placeholder and error image.
            if (data.getGame_logo().isEmpty()) {
                iviewIcon.setImageResource(R.drawable.ic_launcher);
            } else {
                Glide.with(activity).load(data.getGame_logo()).
                        error(R.drawable.ic_launcher).
                        placeholder(R.drawable.ic_launcher).into(iviewIcon);
            }

            tviewName.setText(data.getGame_name());
            tviewType.setText(data.getGame_type());
            tviewShortDesc.setText(data.getShort_desc());
            tviewZk.setText(data.getExt_tag());

            // The tag set here is what the shared click listener reads back.
            viewRoot.setTag(data);
        }

    }
}
