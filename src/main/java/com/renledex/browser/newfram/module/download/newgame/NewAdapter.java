/*
 * Shows a ranked list of recommended new games. `setDatas` replaces the list and `addData` appends
 * to it. Both ignore null or empty input and call `updatePartData` on each item before storing it.
 * `onBindViewHolder` fills name, size, download count, star rating, rank badge and icon. When the
 * item has a download URL it shows a download button; otherwise it shows a reservation text. That
 * text opens a dialog through the bound item, which is stored as the view's tag.
 */
package com.renledex.browser.newfram.module.download.newgame;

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
import com.renledex.browser.adapter.MyBaseAdapter;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.BaseApk;
import com.renledex.browser.newfram.model.NewGameRecommendBean;
import com.renledex.browser.widget.OnlineDownloadButton;

import java.util.ArrayList;
import java.util.List;

public class NewAdapter extends MyBaseAdapter {

    /**
     * Holds the displayed items; incoming lists have their elements copied in, so the caller's
     * list object itself is not kept.
     */
    private List<NewGameRecommendBean.DataBean> datas = new ArrayList<>();

    public NewAdapter(Context context) {
        super(context);
    }


    public void setDatas(List<NewGameRecommendBean.DataBean> datas) {
        // Null or empty input returns before clearing, so the previous items stay on screen.
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (NewGameRecommendBean.DataBean data : datas) {
            // Each item is prepared with the context before it enters the backing list and before
            // `notifyDataSetChanged`.
            data.updatePartData(context);
        }
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public void addData(List<NewGameRecommendBean.DataBean> datas) {
        if (datas == null || datas.size() == 0) {
            return;
        }
        for (NewGameRecommendBean.DataBean data : datas) {
            data.updatePartData(context);
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }





    @Override
    protected List<? extends BaseApk> getDatas() {
        // Returns a new empty list on every call, not the items held in `datas`.
        return new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row's root layout parameters are not resolved
        // against the `RecyclerView`.
        ItemViewHolder itemViewHolder = new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.game_list_item, null));
        return itemViewHolder;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView index_text;
        public ImageView index_imageview,icon_img;
        public RatingBar ratingBar;
        public TextView name_text,size_text,download_sum_text,tivew_line,start_num_text;
        public OnlineDownloadButton btnPlay;
        public RelativeLayout item;
        public View layout1;
         private TextView tviewPlay0;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            tivew_line = (TextView) itemView.findViewById(R.id.tivew_line);
            btnPlay = (OnlineDownloadButton) itemView.findViewById(R.id.box7724_item_game_btn_play);
            start_num_text = (TextView) itemView.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            layout1 =   itemView.findViewById(R.id.layout_1);
            tviewPlay0 = (TextView) itemView.findViewById(R.id.btn_text);
            btnPlay.setClickListener1(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewGameRecommendBean.DataBean data = (NewGameRecommendBean.DataBean) v.getTag() ;
                }
            });

            // The listener is set once per holder; the item it acts on comes from the tag, which
            // every bind overwrites.
            tviewPlay0.setClickable(true);

            tviewPlay0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final NewGameRecommendBean.DataBean data = (NewGameRecommendBean.DataBean)v.getTag();
                    // The dialog callback shows the returned text whether or not the reservation
                    // succeeded.
                    showYuyuanDiaolog(data.getGame_id(), data.getGame_logo(), new OrderGameDialog.ICallback() {
                        @Override
                        public void onOrderGame(boolean success, String text) {

                            showMessage(text);
                        }
                    });
                }
            });

        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final NewGameRecommendBean.DataBean data = datas.get(position);
        ItemViewHolder Holder = (ItemViewHolder) holder;
        Holder.name_text.setText(data.getGame_name());

        // A size of zero or less hides both the size and its separator line; a size of 120 shows
        // "120M".
        if (data.getGame_size() <= 0) {
            Holder.size_text.setVisibility(View.GONE);
            Holder.tivew_line.setVisibility(View.GONE);
        } else {
            Holder.tivew_line.setVisibility(View.VISIBLE);
            Holder.size_text.setVisibility(View.VISIBLE);
            Holder.size_text.setText(data.getGame_size() + "M");
        }
        // The download number is shown followed by a fixed text suffix.
        Holder.download_sum_text.setText(data.getDownload_num() + "次下载");
        Holder.start_num_text.setVisibility(View.GONE);

        // The rating is kept in tenths of a star, with max 50 for 5 stars, so a star value of
        // "4.5" becomes progress 45. A null or empty star shows 0; Float.parseFloat throws if star
        // is not numeric.
        Holder.ratingBar.setMax(50);
        String star = data.getStar();
        Holder.ratingBar.setProgress(star == null || star.trim().isEmpty() ? 0 : (int)(10 * Float.parseFloat(star)));

        // Positions 0, 1 and 2 get image badges; from position 3 on, the text shows position plus
        // one, so position 3 shows "4".
        if (position == 0) {
            Holder.index_imageview.setVisibility(View.VISIBLE);
            Holder.index_text.setVisibility(View.GONE);
            Holder.index_imageview.setImageResource(R.drawable.index_imageview_one);
        } else if (position == 1) {
            Holder.index_imageview.setVisibility(View.VISIBLE);
            Holder.index_text.setVisibility(View.GONE);
            Holder.index_imageview.setImageResource(R.drawable.index_imageview_two);
        } else if (position ==2) {
            Holder.index_imageview.setVisibility(View.VISIBLE);
            Holder.index_text.setVisibility(View.GONE);
            Holder.index_imageview.setImageResource(R.drawable.index_imageview_three);

        } else {
            Holder.index_imageview.setVisibility(View.GONE);
            Holder.index_text.setVisibility(View.VISIBLE);
            Holder.index_text.setText((position + 1) + "");
        }
        // A null or empty logo loads null, so Glide shows the placeholder and clears any image
        // left on a recycled row.
        if (data.getGame_logo() != null && !data.getGame_logo().isEmpty()) {
            Glide.with(context).load(data.getGame_logo()).placeholder(R.drawable.ic_default).into(Holder.icon_img);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.ic_default).into(Holder.icon_img);
        }
        // A new listener on each bind captures this row's item, so the opened detail always
        // matches the current position.
        Holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                ActivityUtil.toGameDetailActivity((Activity) context, data.getGame_id());
            }
        });

        // A null or blank URL switches the row to the reservation layout. Only the view shown in
        // each branch gets the item as its tag, which is what its click listener later reads.
        if (data.getDownload_url() == null || data.getDownload_url().trim().isEmpty()) {
            Holder.layout1.setVisibility(View.VISIBLE);
            Holder.btnPlay.setVisibility(View.GONE);
            Holder.tviewPlay0.setTag(data) ;
            Holder.tviewPlay0.setText("预约");
        } else {
            Holder.layout1.setVisibility(View.GONE);
            Holder.btnPlay.setVisibility(View.VISIBLE);
            Holder.btnPlay.setTag(data) ;
            // With a URL present, the download button gets the game's id, name, logo, URL, bundle
            // id, size and flag, with `false` as the first argument.
            Holder.btnPlay.setDownloadInfo(false, context,
                    data.getGame_id(),
                    data.getGame_name(),
                    data.getGame_logo(),
                    data.getDownload_url(), data.getAndroid_bundleid(), data.getSize(), data.getWydjflag());
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the backing list.
        return datas.size();
    }

}
