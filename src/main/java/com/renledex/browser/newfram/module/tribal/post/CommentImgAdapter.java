/*
 * Shows picked image paths as 42x42 thumbnails, each with a delete icon, and keeps the paths in
 * one list that all its methods share. Callers fill the list through setList or addData, and each
 * change is followed by a notify call so the RecyclerView redraws. A tap on a delete icon reads
 * the position stored in the icon's tag and passes it to removeData. getFiles turns the non-blank
 * paths into File objects, and deleteAll removes the files at those paths on a new thread.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description:论坛的图片选择列表
 */

public class CommentImgAdapter extends RecyclerView.Adapter<CommentImgAdapter.ItemHolderView> {
    Context mContext;
    /**
     * The shared path list; it stays null until setList or addData gives it a value, and
     * getItemCount reports 0 while it is null.
     */
    ArrayList<String> list;
    View.OnClickListener listener;

    public CommentImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public ArrayList<String> getList() {
        return list;
    }

    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The list is created on the first add, so this works on a fresh adapter; a path already
     * present is appended again.
     */
    public void addData(String path) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(path);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * notifyItemRemoved animates the removal, then notifyItemRangeChanged rebinds the rows after
     * it so their delete-icon tags get the shifted positions. Example: removing position 1 of 4
     * leaves 3 items, and the old item 2 is rebound with tag 1.
     */
    public void removeData(int position) {
        if (list != null) {
            list.remove(position);
        }
        notifyItemRemoved(position);
        notifyItemRangeChanged(position,list.size());
    }

    /**
     * Deletes the file for each path in list order on a new thread; the path list itself is left
     * unchanged.
     */
    public void deleteAll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list!=null){
                    for (int i  =0 ;i <list.size();i++){
                        FileUtils.deleteFile(list.get(i));
                    }
                }
            }
        }).start();
    }

    public void setL(View.OnClickListener listener) {
        this.listener = listener;
    }
    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.comment_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, final int position) {
        Glide.with(mContext).load(list.get(position)).centerCrop().override(42,42).into(holder.img);
        // The tag holds the position from the latest bind, which is the value the click handler
        // reads.
        holder.deleteImg.setTag(position);
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int p =   (int) v.getTag();
                removeData(p);
            }
        });
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img,deleteImg;
        public ItemHolderView(View view) {
            super(view);
            img = (ImageView) view.findViewById(R.id.img);
            deleteImg = (ImageView) view.findViewById(R.id.delete_img);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 取列表中的所有文件
     */
    public List<File> getFiles() {
        // Returns null, not an empty list, when the list is null or empty; null and
        // whitespace-only entries are skipped. Example: ["a.jpg", " ", null] gives one File for
        // a.jpg.
        if (list != null && !list.isEmpty()) {
            List<File> result = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && !list.get(i).trim().isEmpty()) {
                    result.add(new File(list.get(i)));
                }
            }
            return result;
        }
        return null;
    }
    }
