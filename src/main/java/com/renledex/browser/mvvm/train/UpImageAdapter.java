/*
 * Shows a list of image strings loaded with Glide, followed by one trailing tile for adding
 * another image. getItemViewType picks the type by comparing the position with the list size.
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads the image or
 * wires the add tile to the ImageAddListener. Data enters through addImageDatas, which appends, or
 * setData, which replaces; both refresh the whole list.
 */
package com.renledex.browser.mvvm.train;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;

import java.util.ArrayList;
import java.util.List;

public class UpImageAdapter extends RecyclerView.Adapter {
    /**
     * View-type tags returned by getItemViewType and tested in onCreateViewHolder.
     */
    final int type_img = 101;
    final int type_add = 102;
    Context context;
    List<String> datas = new ArrayList<>();

    public void addImageDatas(List<String> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list without a notify call, so the items shown change only on a later
        // refresh.
        datas.clear();
    }

    ImageAddListener listener;

    public ImageAddListener getListener() {
        return listener;
    }

    public void setListener(ImageAddListener listener) {
        this.listener = listener;
    }

    public UpImageAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than type_img gets the add layout.
        if (viewType == type_img) {
            return new MyHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_image_item, parent, false));
        } else
            return new AddHolder(LayoutInflater.from(context).inflate(R.layout.task_detail_image_item_add, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof MyHolder) {
            final MyHolder myHolder = (MyHolder) holder;
            // Here the position is always below datas.size(), since only those positions get
            // type_img.
            Glide.with(context).load(datas.get(position)).into(myHolder.img);
        } else if (holder instanceof AddHolder) {
            final AddHolder addHolder = (AddHolder) holder;
            // The listener field is read at click time, so setListener takes effect even for an
            // add tile bound earlier; when no listener is set, the click does nothing.
            addHolder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.addImageViewOnclick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // One extra item holds the add tile. Three images give four items: positions 0 to 2 are
        // images and 3 is the add tile. An empty list still shows the add tile alone.
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < datas.size()) return type_img;
        else return type_add;
    }

    public void setData(List<String> datas) {
        // Keeps the caller's list rather than a copy, so later addImageDatas and clear calls
        // change that same list.
        this.datas = datas;
        notifyDataSetChanged();
    }


    class MyHolder extends RecyclerView.ViewHolder {
        CardView cardView;
        ImageView img;
        TextView add;

        public MyHolder(View itemView) {
            super(itemView);
            // The card is looked up by R.id.img and the image by R.id.imga.
            cardView = itemView.findViewById(R.id.img);
            img = itemView.findViewById(R.id.imga);
            add = itemView.findViewById(R.id.add);
        }
    }

    class AddHolder extends RecyclerView.ViewHolder {
        TextView add;

        public AddHolder(View itemView) {
            super(itemView);
            add = itemView.findViewById(R.id.add);
        }
    }

    public interface ImageAddListener {
        void addImageViewOnclick(View v);
    }
}
