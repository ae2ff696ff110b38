/*
 * Shows the images of one forum comment and opens the full-screen pager on tap. A single image is
 * loaded as a bitmap, and its view is sized from the screen height with the aspect ratio kept.
 * With several images, each one is a fixed square a quarter of the screen width minus 10,
 * center-cropped. A tap sends the whole biglist, the tapped position and the current orientation
 * flag to PicBrowserActivity, while blank entries clear any pending load and the click handler.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.newfram.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:论坛的图片列表
 */

public class PostCommentSubImgAdapter extends RecyclerView.Adapter<PostCommentSubImgAdapter.ItemHolderView> {
    Context mContext;
    /**
     * Thumbnail URLs shown in the grid; biglist is what the pager receives, and the two may be the
     * same list.
     */
    List<String> list;
    List<String> biglist;
    /**
     * Set by the single-image load once its bitmap arrives; it stays false until then and in
     * multi-image mode, and all rows share it.
     */
    boolean isLandscape;

    public PostCommentSubImgAdapter(Context mContext, List<String> list, List<String> biglist) {
        this.mContext = mContext;
        this.list = list;
        this.biglist = biglist;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.post_sub_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        if (!TextUtils.isEmpty(list.get(position))) {
            LogHelper.e("onBindViewHolder------->>", list.get(0));
            // Single-image mode depends on the size of the whole list, not on the position.
            if (getItemCount() == 1) {
                Glide.with(mContext).load(list.get(position)).asBitmap().into(new ImageViewTarget<Bitmap>(holder.img) {
                            @Override
                            protected void setResource(Bitmap resource) {
                                // The long side becomes a quarter of the screen height minus 20.
                                // Example: with a screen height of 1920 the long side is 460, so a
                                // 600x900 portrait bitmap gets h=460 and w=600*460/900=306.
                                int k = 4;
                                int height = resource.getHeight();
                                int width = resource.getWidth();
                                if(height>=width){
                                    int h = ResourceUtils.geHeight(mContext)/k -20;
                                    int w =  width*h/height ;
                                    ViewGroup.LayoutParams  layoutParams =   view.getLayoutParams();
                                    layoutParams.width = w;
                                    layoutParams.height = h;
                                    view.setLayoutParams(layoutParams);
                                }else {
                                    int w = ResourceUtils.geHeight(mContext)/k -20;
                                    int h = height*w/width;
                                    ViewGroup.LayoutParams  layoutParams =   view.getLayoutParams();
                                    layoutParams.width = w;
                                    layoutParams.height = h;
                                    view.setLayoutParams(layoutParams);
                                }
                                // A square bitmap counts as landscape.
                                if ( resource.getWidth()>= resource.getHeight() ){
                                    isLandscape = true;
                                }else {
                                    isLandscape = false;
                                }
                                view.setImageBitmap(resource);
                            }
                        }
                );
            } else {
                // Each tile is square: on a 1080-wide screen, 1080/4-10 = 260 pixels per side.
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4 - 10,
                        ResourceUtils.getWidth(mContext) / 4 - 10));
                Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.img);
            }
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int p = (int) view.getTag();
                    Intent intent = new Intent(mContext, PicBrowserActivity.class);
                    // A copy of biglist goes into the Intent because putStringArrayListExtra takes
                    // an ArrayList.
                    intent.putStringArrayListExtra(PicBrowserActivity.PIC_LIST,new ArrayList<String>(biglist));
                    intent.putExtra(PicBrowserActivity.INDEX,p);
                    intent.putExtra(PicBrowserActivity.SCAPE,isLandscape);
                    mContext.startActivity(intent);
                }
            });
        } else {
            // Glide.clear cancels any load still tied to the recycled view, so it cannot later
            // fill this blank row.
            Glide.clear(holder.img);
            holder.img.setImageDrawable(null);
            holder.itemView.setOnClickListener(null);
        }
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
