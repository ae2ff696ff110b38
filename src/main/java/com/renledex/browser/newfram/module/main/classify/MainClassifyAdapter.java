/*
 * Shows a list of ClassifyModel entries as RecyclerView rows, each with an image, a name and a
 * count suffixed with " 款". Tapping a row opens ClassifyListActivity with that entry's name and
 * id. The adapter keeps the context and list passed to its constructor, and each holder looks up
 * its child views once so binding only fills them in.
 */
package com.renledex.browser.newfram.module.main.classify;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;

import java.util.List;

public class MainClassifyAdapter extends RecyclerView.Adapter<MainClassifyAdapter.ItemHolderView> {

    Context mContext;
    List<ClassifyModel> model;

    public MainClassifyAdapter(Context context, List<ClassifyModel> data){
        this.mContext = context;
        this.model = data;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext)
                .inflate(R.layout.main_classify_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {
        final ClassifyModel data = model.get(position);
        // An empty pic string is turned into null before it is handed to Glide.
        Glide.with(mContext).load(TextUtils.isEmpty(data.pic) ? null : data.pic).into(holder.img);
        // The top view is visible at positions 0, 1, 4, 8, 12 and so on, and hidden at 2, 3, 5 and
        // 6. The else branch matters because holders are recycled: a holder last shown at position
        // 4 may be bound again at position 5.
        if (position == 1 || position % 4 == 0) {
            holder.topView.setVisibility(View.VISIBLE);
        }else {
            holder.topView.setVisibility(View.GONE);
        }

        holder.nameText.setText(data.name);
        holder.countText.setText(data.count + " 款");

        // The listener is set again on every bind so that the captured data matches the row's
        // current position.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassifyListActivity.class);
                intent.putExtra("TITLE_KEY", data.name);
                intent.putExtra("ID_KEY", data.id);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for an item.
        return null == model ? 0 : model.size();
    }


    public static class ItemHolderView extends RecyclerView.ViewHolder {

        View contentView;
        ImageView img;
        TextView nameText;
        TextView countText;
        View topView;
        public ItemHolderView(View itemView) {
            super(itemView);

            contentView = itemView.findViewById(R.id.main_classify_list_view);
            topView = itemView.findViewById(R.id.main_classify_list_top_view);
            img = (ImageView) itemView.findViewById(R.id.main_classify_list_img);
            nameText = (TextView) itemView.findViewById(R.id.main_classify_list_name_text);
            countText = (TextView) itemView.findViewById(R.id.main_classify_list_count_text);
        }
    }
}
