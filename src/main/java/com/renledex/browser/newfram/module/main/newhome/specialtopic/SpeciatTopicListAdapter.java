/*
 * Shows special topics as rows with a title and an image, and opens the matching screen when a row
 * is tapped. Rows come only from addData, which appends to the backing list and redraws. Each bind
 * reads one DataBean by position and routes taps by its type.
 */
package com.renledex.browser.newfram.module.main.newhome.specialtopic;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.model.SpecialTopicModel;
import com.renledex.browser.newfram.module.tribal.post.PostDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SpeciatTopicListAdapter extends RecyclerView.Adapter<SpeciatTopicListAdapter.ItemHolder> {
    private List<SpecialTopicModel.DataBean> data = new ArrayList<>();

    Context context;

    public SpeciatTopicListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.speciallsit_item, parent, false);

        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        // Final so the click listener below captures this row's bean. The listener is replaced on
        // every bind, so a recycled holder never opens a previous item.
        final SpecialTopicModel.DataBean bean = data.get(position);

        holder.name.setText(bean.getTitle());

        Glide.with(context).load(bean.getImg()).into(holder.img_bg);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 opens the topic detail screen by id, and type 3 opens a post by group id
                // and post id. Every other type, including unknown ones, falls through to the
                // bean's URL in a web view.
                if (bean.getType() == 1) {
                    Intent intent = new Intent(context, SpecialTopicDetailActivity.class);
                    intent.putExtra("id", bean.getId());
                    context.startActivity(intent);

                } else if (bean.getType() == 3) {

                    Intent intent = new Intent(context, PostDetailActivity.class);
                    intent.putExtra("groupId", bean.getGroup_id());
                    intent.putExtra("postId", bean.getPost_id());
                    context.startActivity(intent);
                } else {
                    ActivityUtil.toWebViewActivity3(context, bean.getUrl());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Empties the list without notifying the RecyclerView. The notifyDataSetChanged in the next
     * addData call redraws from the new contents.
     */
    public void cleardata() {
        data.clear();
    }

    public void addData(List<SpecialTopicModel.DataBean> list) {
        // Appends rather than replaces, so each page of results extends the list. An empty page
        // leaves the list unchanged but still triggers a redraw.
        data.addAll(list);
        notifyDataSetChanged();
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        ImageView img_bg;
        TextView name;

        public ItemHolder(View itemView) {
            super(itemView);

            img_bg = (ImageView) itemView.findViewById(R.id.img_bg);
            name = (TextView) itemView.findViewById(R.id.name);

        }
    }
}
