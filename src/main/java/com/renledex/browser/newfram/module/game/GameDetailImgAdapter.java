/*
 * Shows a list of picture URLs as square thumbnails, each about a quarter of the width, and a tap
 * opens PicBrowserActivity with the whole list and the tapped index. The list is kept as passed
 * in, and a null list shows no items.
 */
package com.renledex.browser.newfram.module.game;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.newfram.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of one comment as square thumbnails; a tap opens PicBrowserActivity at that
 * picture.
 */
public class GameDetailImgAdapter extends RecyclerView.Adapter<GameDetailImgAdapter.ItemHolderView> {
    private Context mContext;
    private List<String> list;

    public GameDetailImgAdapter(Context mContext, List<String> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.post_sub_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // The side length uses integer division: a width of 1080 from ResourceUtils.getWidth gives
        // 1080 / 4 - 10 = 260 for each side.
        int size = ResourceUtils.getWidth(mContext) / 4 - 10;
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        Glide.with(mContext).load(list.get(position)).centerCrop().placeholder(R.drawable.ic_default).into(holder.img);
        // The position is stored as the view's tag and read back on the click, so the click uses
        // the position from the latest bind.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PicBrowserActivity.class);
                // The list is copied into a new ArrayList because putStringArrayListExtra takes an
                // ArrayList, while this field may be any List.
                intent.putStringArrayListExtra(PicBrowserActivity.PIC_LIST, new ArrayList<String>(list));
                intent.putExtra("index", (int) view.getTag());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
        }
    }
}
