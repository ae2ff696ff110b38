/*
 * Shows a RecyclerView list of games, each row with an icon, name, a row of tag chips built from
 * ext_tag, a type/download line and a play button. setData and addData first call updatePartData
 * on every incoming record whose wy_dj_flag is not 2, then store the records and redraw. Binding
 * stores the record as a tag on both the row and the play button, and the click listeners read it
 * back from there. A row click reports a click event with code 13 and opens the game's detail
 * screen. A play click reports the same event and, only when wy_dj_flag is 2, starts the web game.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.common.utils.DensityUtil;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RGame01zk;
import com.renledex.browser.request.RNormal2;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class Game01zkAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Final, so this adapter always holds the same list; only clear and addAll change its
     * contents.
     */
    private final List<RGame01zk.Data> datas = new ArrayList<>();

    public Game01zkAdapter(Activity activity) {
        this.activity = activity;
        datas.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(activity).inflate(R.layout.box7724_activity_zk01_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder viewHolder = (ItemViewHolder) holder;
        RGame01zk.Data data=datas.get(position);
        viewHolder.itemView.setTag(data);

        if(!data.getGame_logo().isEmpty() && (data.getGame_logo().toLowerCase().startsWith("http://") || data.getGame_logo().toLowerCase().startsWith("https://"))){
            Glide.with(activity).load(data.getGame_logo()).error(R.drawable.ic_launcher).placeholder(R.drawable.ic_launcher).into(viewHolder.iviewIcon);
        }else{
            viewHolder.iviewIcon.setImageResource(R.drawable.ic_launcher);
        }
        viewHolder.tviewName.setText(data.getGame_name());

        // Holders are recycled, so old chips are removed first; otherwise each bind would add its
        // chips after the ones already there.
        viewHolder.tagViews.removeAllViews();
        // Each comma-separated part becomes one chip, e.g. "a,b" gives two chips. An empty ext_tag
        // still yields one empty part, so it is skipped and adds no chip.
        String[] tmp = data.getExt_tag().split(",");
        if(tmp != null && tmp.length > 0 && !data.getExt_tag().isEmpty())
        {
            // cnt tells the first chip from the rest. For "a,b,c", chip a gets the first
            // background and a left margin of 0. Chips b and c get the second background and a
            // margin from DensityUtil.dip2px(activity, 10).
            int cnt = 0;
            for(String str : tmp)
            {
                TextView am = new TextView(activity);
                am.setText(str);
                am.setTextColor(Color.parseColor("#f75050"));
                am.setTextSize(12);
                // One line per chip keeps long tags from wrapping inside the horizontal tag row.
                am.setLines(1);
                if(cnt == 0)
                    am.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg);
                else
                    am.setBackgroundResource(R.drawable.box7724_main_tab_fragment_home_tab_biwan_koubei_jiazuo_item_tag_bg2);
                LinearLayout.LayoutParams amlp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                if(cnt == 0)
                    amlp.leftMargin = 0;
                else
                    amlp.leftMargin = DensityUtil.dip2px(activity,10);
                am.setLayoutParams(amlp);
                viewHolder.tagViews.addView(am);
                ++cnt;
            }
        }

        // Joins the type and play_download with one space, e.g. "RPG 100".
        viewHolder.tviewType.setText(data.getGame_type()+" "+data.getPlay_download());

        // The play listener reads the record back from this tag, so it must be set on every bind.
        viewHolder.btnPlay.setTag(data);
        // The first argument is true only when wy_dj_flag is 2, and the raw flag is passed as
        // well.
        viewHolder.btnPlay.setDownloadInfo(
                data.getWy_dj_flag()==2,
                activity,
                data.getGame_id(),
                data.getGame_name(),
                data.getGame_logo(),
                data.getGame_url_android(),
                data.getAndroid_bundleid(),
                data.getGame_size(),
                data.getWy_dj_flag());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iviewIcon;
        private TextView tviewName;
        private LinearLayout tagViews;
        private TextView tviewType;
        private OnlineDownloadButton btnPlay;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            iviewIcon = (ImageView) itemView.findViewById(R.id.box7724_activity_zk01_list_item_iview_icon);
            tviewName = (TextView) itemView.findViewById(R.id.box7724_activity_zk01_list_item_tview_name);
            tagViews = (LinearLayout) itemView.findViewById(R.id.box7724_activity_zk01_list_item_view_tags);
            tviewType = (TextView) itemView.findViewById(R.id.box7724_activity_zk01_list_item_tview_type);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_activity_zk01_list_item_tview_play);

            // Reads the record from the tag set in onBindViewHolder, reports the click, then opens
            // the detail screen for that game id.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RGame01zk.Data data = (RGame01zk.Data) v.getTag();
                    uploadClickEvent(data.getGame_id());
                    ActivityUtil.toGameDetailActivity(activity, data.getGame_id());
                }
            });
            // Expects the view it receives to carry the record set as btnPlay's tag. For flag 2 it
            // starts the web game, passing is_jump == 1 as the last argument. For any other flag
            // it only reports the click.
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RGame01zk.Data data = (RGame01zk.Data) v.getTag();
                    uploadClickEvent(data.getGame_id());
                    if(data.getWy_dj_flag() == 2)
                    {
                        ActivityUtil.playWebGame(activity,data.getGame_id(),data.getGame_url(),data.getStyle(),false,data.getIs_jump() == 1);
                    }
                }
            });
        }

        private void uploadClickEvent(int game_id)
        {
            // Sends event code 13 with the game id. The callback ignores the response, so a failed
            // report does not affect navigation.
            RequestHelper.getInstance().clickHome(13, game_id, new IHttpCallback<RNormal2>() {
                @Override
                public void onCallback(RNormal2 entity) {
                }
            });
        }

    }

    public int getDataSize()
    {
        return datas.size();
    }

    public void setData(List<RGame01zk.Data> data)
    {
        // Null is ignored and leaves the rows as they are; an empty list clears them.
        if(data == null)
            return;
        // Runs before the records are stored, so the first bind already sees the updated records.
        // It changes the caller's record objects, not copies.
        updatePartData(data);
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<RGame01zk.Data> data)
    {
        // Null or empty input returns without calling updatePartData or redrawing.
        if(data == null || data.size() == 0)
            return;
        updatePartData(data);
        datas.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Calls updatePartData on each record whose flag is not 2. Used by setData and addData.
     */
    private void updatePartData(List<RGame01zk.Data> data)
    {
        for (RGame01zk.Data data1 : data) {
            if (data1.getWy_dj_flag() != 2) {
                data1.updatePartData(activity);
            }
        }
    }

}
