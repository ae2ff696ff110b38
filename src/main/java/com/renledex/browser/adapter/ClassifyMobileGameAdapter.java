/*
 * Shows classified mobile games in RecyclerView rows with name, optional size, download or
 * reservation count, star rating, icon and an action area. addData refreshes each incoming item
 * with updatePartData and then appends it, clearing the list first when isReplace is true.
 * onBindViewHolder sets every row view, visibility and click listener on each bind, since holders
 * are reused across positions. A row offers the download button for a non-blank URL with a status
 * other than 5; otherwise it shows the reservation text, whose click opens the inherited order
 * dialog.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.statist.OnClickWithStatist;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.request.RClassifyMobileGame;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class ClassifyMobileGameAdapter extends MyBaseAdapter {
    private List<RClassifyMobileGame.Datas.Data> datas = new ArrayList<>();

    public ClassifyMobileGameAdapter(Context context) {
        super(context);
    }

    //是否替换现有的数据
    public void addData(List<RClassifyMobileGame.Datas.Data> data, boolean isReplace) {
        // Null is the only input rejected. An empty list with isReplace true still clears the
        // rows, while with isReplace false it only triggers a redraw.
        if (data == null) {
            return;
        }
        for(RClassifyMobileGame.Datas.Data game : data){
            game.updatePartData(context);
        }
        if (isReplace) {
            datas.clear();
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns the live backing list, so the base class sees the same items the rows show.
        return datas;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // With a null parent, the inflated root gets no layout params generated for a RecyclerView
        // parent.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.game_list_item, null));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RClassifyMobileGame.Datas.Data data = datas.get(position);
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        itemHolder.name_text.setText(data.getGame_name());
        // A size of zero or less hides both the size text and its separator, and the other branch
        // shows both again because a recycled holder may have hidden them. A size of 12 shows
        // "12M".
        if(data.getGame_size() <= 0){
            itemHolder.size_text.setVisibility(View.GONE); //不显示 size_text
            itemHolder.tivew_line.setVisibility(View.GONE);  //不显示 size_text 前面的 "|"
        }else{
            itemHolder.tivew_line.setVisibility(View.VISIBLE);
            itemHolder.size_text.setVisibility(View.VISIBLE);
            //显示 size_text
            itemHolder.size_text.setText(data.getGame_size()+"M");
        }
        // The count label depends on URL and status together: a non-blank URL with status 5 still
        // gets the reservation label, and a blank URL always gets it.
        if(data.getDownload_url() != null && !data.getDownload_url().trim().isEmpty() ){ //可以下载
            if(data.getStatus() == 5){//游戏预约,但是有下载链接;
                itemHolder.download_sum_text.setText(data.getDownload_num()+"次预约");//已预约人数;
            } else {   //正常下载游戏;
                itemHolder.download_sum_text.setText(data.getDownload_num()+"次下载");//已下载人数;
            }
        }else{  //不可下载游戏,需要预约;
            itemHolder.download_sum_text.setText(data.getDownload_num()+"次预约");//已预约人数;
        }
        itemHolder.start_num_text.setText(data.getStar() + "星");
        itemHolder.ratingBar.setMax(50);
        // The star text is parsed as a float and scaled by ten against a max of 50, so "4.5" gives
        // progress 45. A null or non-numeric star makes parseFloat throw.
        itemHolder.ratingBar.setProgress((int) (Float.parseFloat(data.getStar()) * 10));

        // The rank badge views are hidden on every row of this list.
        itemHolder.index_imageview.setVisibility(View.GONE);
        itemHolder.index_text.setVisibility(View.GONE);

        // With a null or empty logo, no load runs and icon_img shows the default icon.
        if (data.getGame_logo() != null && !data.getGame_logo().isEmpty()) {
            Glide.with(context)
                    .load(data.getGame_logo())
                    .placeholder(R.drawable.ic_default)
                    .into(itemHolder.icon_img);
        } else {
            // Clearing cancels any load left from an earlier bind of this recycled view, so a late
            // logo cannot replace the default icon set next.
            Glide.clear(itemHolder.icon_img);
            itemHolder.icon_img.setImageResource(R.drawable.ic_default);
        }

        //跳转游戏详情..进行相关操作.
        itemHolder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
            }
        });

        //判断下载执行相关操作.
        if(data.getDownload_url() != null && !data.getDownload_url().trim().isEmpty() && data.getStatus()!=5){ //可以下载
            itemHolder.layout1.setVisibility(View.GONE);
            itemHolder.btnPlay.setVisibility(View.VISIBLE);
            itemHolder.btnPlay.setTag(data);
            itemHolder.btnPlay.setDownloadInfo(false,context,data.getGame_id(),data.getGame_name(),data.getGame_logo(),data.getDownload_url(),data.getAndroid_bundleid(),data.getSize(),data.getWydjflag());
        }else{  //不可下载游戏,需要预约;
            itemHolder.layout1.setVisibility(View.VISIBLE);
            itemHolder.btnPlay.setVisibility(View.GONE);
            // The reservation click listener reads this tag, so it is set in the branch where that
            // area is visible.
            itemHolder.tviewPlay0.setTag(data);
            itemHolder.tviewPlay0.setText("预约");
        }

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout item;
        public TextView name_text;
        public TextView size_text;

        public TextView download_sum_text;
        public TextView start_num_text;
        public RatingBar ratingBar;
        public ImageView icon_img;
        public ImageView index_imageview;
        public TextView index_text;

        //下载按钮与文字
        OnlineDownloadButton btnPlay;
        TextView tviewPlay0;
        View layout1;
        TextView tivew_line;

        public ItemViewHolder(View view) {
            super(view);
            name_text = (TextView) view.findViewById(R.id.name_text);
            size_text = (TextView) view.findViewById(R.id.size_text);
            download_sum_text = (TextView) view.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            index_imageview = (ImageView) view.findViewById(R.id.index_imageview);
            item = (RelativeLayout) view.findViewById(R.id.item);
            index_text = (TextView) view.findViewById(R.id.index_text);
            start_num_text = (TextView) view.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);

            btnPlay = view.findViewById(R.id.box7724_item_game_btn_play);
            layout1 = view.findViewById(R.id.layout_1);
            tviewPlay0 = view.findViewById(R.id.btn_text);
            tivew_line = (TextView) view.findViewById(R.id.tivew_line);

            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final RClassifyMobileGame.Datas.Data data = (RClassifyMobileGame.Datas.Data) view.getTag();
                }
            });

            //点击预约游戏;
            tviewPlay0.setClickable(true);
            // Reads the item tagged at bind time, opens the inherited order dialog with its id and
            // logo, and shows the returned message whatever isOk is.
            tviewPlay0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final RClassifyMobileGame.Datas.Data data = (RClassifyMobileGame.Datas.Data) view.getTag();
                    showYuyuanDiaolog(data.getGame_id(), data.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean isOk, String msg) {
                            showMessage(msg);
                        }
                    });
                }
            });

        }
    }

}
