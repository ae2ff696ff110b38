/*
 * A RecyclerView adapter that lists a game's screenshots in a strip. The item count is the size of
 * the image list, and the game's screen flag picks the layout for every item. Tapping an image
 * opens the picture browser with the full list at that position. The video item binds a cover
 * image and starts the video player activity on tap. The player field can be paused, resumed and
 * destroyed from outside, and each of those calls does nothing while the field is null.
 */
package com.renledex.browser.newfram.module.download.newgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.dou361.ijkplayer.widget.PlayerView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.model.MobileGameDetailModel;
import com.renledex.browser.newfram.module.download.XVideoPlayerActivity;
import com.renledex.browser.newfram.module.game.PicBrowserActivity;

import java.util.ArrayList;

public class MobileGameDetailFragmentVideoAdapter extends RecyclerView.Adapter {

    private PlayerView player;
    /**
     * View type codes: onCreateViewHolder maps type_img_h and type_img to image layouts and any
     * other code to the video layout.
     */
    private int type_video = 1001;
    private int type_img = 1002;
    private int type_img_h = 1003;

    public PlayerView getPlayer() {
        return player;
    }

    public void pausePlay() {
        if (player == null) {
            return;
        }
        player.pausePlay();
    }

    public void resumePlay() {
        if (player == null) {
            return;
        }
        player.startPlay();
    }

    public void destroyPlayer() {
        if (player == null) {
            return;
        }
        // The field is cleared after destroying, so later pause, resume or destroy calls return
        // early.
        player.onDestroy();
        player = null;
    }

    int width = 0;

    public MobileGameDetailFragmentVideoAdapter(Context context) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Item width is 92% of the full display width, truncated, e.g. a 1080 px screen gives
        // (int) 993.6 = 993.
        width = (int) (metrics.widthPixels*0.92);
    }

    /**
     * Replaces the whole bound item and redraws every row; until this is called the adapter
     * reports no items.
     */
    public void setData(MobileGameDetailModel.DataBean data) {
        this.data = data;
        notifyDataSetChanged();
    }

    MobileGameDetailModel.DataBean data;
    Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == type_img_h) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.game_detail_image_item_h, parent, false));
        } else if (viewType == type_img) {
            return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.game_detail_image_item, parent, false));
        }
        return new VideoHolder(LayoutInflater.from(context).inflate(R.layout.game_detail_video_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ImageHolder) {
            if (!TextUtils.isEmpty(data.getGame_video())) {
            }
            // A horizontal item is given the 92% width with a 12 px right margin; other items keep
            // the width from their inflated layout.
            if (data.getScreen() == 1) {
                //如果是横图,图宽度调整
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                params.rightMargin = 12;
                holder.itemView.setLayoutParams(params);
            }

            // The image at the same position as the row, so the row count and image list must stay
            // in step.
            DrawableTypeRequest<String> request = Glide.with(context)
                    .load(data.getGame_image().get(position));

            ImageHolder imgHolder = (ImageHolder) holder;
            request.into(imgHolder.img);
            imgHolder.img.getLayoutParams();
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicBrowserActivity.class);
                    // The image list is cast to ArrayList for the intent, so a list of any other
                    // type throws here on tap.
                    ArrayList<String> pic = (ArrayList<String>) data.getGame_image();
                    intent.putStringArrayListExtra("picList", pic);
                    intent.putExtra("index", position);
                    // Unlike the fragment's strip, orientation is always sent as false from here.
                    intent.putExtra("scape", false);
                    context.startActivity(intent);
                }
            });
        } else if (holder instanceof VideoHolder) {
            //视频宽度调整为视频大图宽度
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
            ((VideoHolder) holder).cardView.setLayoutParams(params);
            // The video card gets the same 92% width and shows the cover image; playback happens
            // only in the activity started on tap.
            Glide.with(context).load(data.getGame_video_image()).into(((VideoHolder) holder).img);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(context, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", data.getGame_video_image());
                    intent.putExtra("URL", data.getGame_video());
                    intent.putExtra("TITLE", data.getGame_name());
                    intent.putExtra(XVideoPlayerActivity.Position, position);
                    context.startActivity(intent);
                }
            });
            if (!TextUtils.isEmpty(data.getGame_video())) {
                LogHelper.e("滑动", "player new!!!");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row shares one type, chosen by the screen flag: 1 selects the horizontal image
        // layout, and any other value selects the normal image layout.
        if (data.getScreen() == 1) {
            return type_img_h;
        }
        return type_img;
    }

    @Override
    public int getItemCount() {
        // A null item means no rows, which keeps onBindViewHolder from being called before
        // setData.
        if (data == null) {
            return 0;
        }
        return data.getGame_image().size();
    }

    class VideoHolder extends RecyclerView.ViewHolder {

        ImageView img;
        LinearLayout ll;
        CardView cardView;

        public VideoHolder(View itemView) {
            super(itemView);
            img = ((ImageView) itemView.findViewById(R.id.img));
            ll = ((LinearLayout) itemView.findViewById(R.id.ll));
            cardView = (CardView) itemView.findViewById(R.id.cardview);
        }
    }

    class ImageHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public ImageHolder(View itemView) {
            super(itemView);
            img = ((ImageView) itemView.findViewById(R.id.img));
        }
    }
    class HImageHolder extends RecyclerView.ViewHolder {

        ImageView img;

        public HImageHolder(View itemView) {
            super(itemView);
            img = ((ImageView) itemView.findViewById(R.id.img));
        }
    }
}
