/*
 * Holds the paths of attached feedback images and shows them as a horizontal strip followed by one
 * add tile. Paths enter only through addData. The tile carries the listener passed to setL, and
 * getFiles turns the paths into File objects for upload.
 */
package com.renledex.browser.newfram.module.main.user;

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

public class CustomerFeedbackAdapter extends RecyclerView.Adapter<CustomerFeedbackAdapter.ItemHolderView> {
    Context mContext;

    public CustomerFeedbackAdapter(Context context) {
        mContext = context;
    }

    /**
     * Created lazily by the first addData call, so null means no image has been added yet.
     */
    List<String> list;

    public void addData(String path) {
        if (list == null) list = new ArrayList<>();
        list.add(path);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        if (null != list) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void deleteAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Deletes each listed file on a new background thread. The list itself is left
                // unchanged.
                if (null != list) {
                    for (int i = 0; i < list.size(); i++) {
                        FileUtils.deleteFile(list.get(i));
                    }
                }
            }
        }).start();
    }

    View.OnClickListener listener;

    public void setL(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.customer_feedback_list_itemview, parent, false);
        return new ItemHolderView(view);
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        // Positions below the list size are images, and the last position is the add tile. The
        // listener is cleared on image rows because holders are reused; without this, a former add
        // tile would keep opening the picker.
        if (null != list && position < list.size()) {
            holder.img.setOnClickListener(null);
            Glide.with(mContext).load(list.get(position)).into(holder.img);
        } else {
            holder.img.setOnClickListener(listener);
            holder.img.setImageResource(R.drawable.ic_add_pic);
        }
    }

    public List<File> getFiles() {
        // Null or blank paths are skipped. With no paths at all, the result is null rather than an
        // empty list.
        if (null != list && !list.isEmpty()) {
            List<File> files = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (null != list.get(i) && !list.get(i).trim().isEmpty()) {
                    files.add(new File(list.get(i)));
                }
            }
            return files;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the add tile: no images gives 1, and two images give 3.
        return null == list ? 1 : list.size() + 1;
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
        }
    }
}
