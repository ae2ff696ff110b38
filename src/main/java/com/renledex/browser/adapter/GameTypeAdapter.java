/*
 * Fills a GridView with category cells, each with a background image, an icon loaded by Glide and
 * a name. Cell size comes from one seventh of the screen width. Every getView call also resizes
 * the parent GridView so that all rows fit, counting 5 cells per row. A click on the cell named
 * 全部分类 opens ClassifyAllActivity; any other cell opens ClassifyBTGameActivity with the category's
 * ID, TYPE and CLASSIFY. Click handling casts the context to Activity, so the adapter must be
 * built with an Activity.
 */
package com.renledex.browser.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.browser.R;
import com.renledex.browser.activity.ClassifyAllActivity;
import com.renledex.browser.activity.ClassifyBTGameActivity;
import com.renledex.browser.entity.BTClassify;

import java.util.ArrayList;
import java.util.List;

// 类型标签
public class GameTypeAdapter extends BaseAdapter {

    private Context context;
    private List<BTClassify> datas = new ArrayList<>();
    /**
     * One params object is shared by both image views of every cell, so all icons have the same
     * square size.
     */
    private FrameLayout.LayoutParams itemlp;

    private int item_wh = 200;

    private GameTypeAdapter() {
    }

    public GameTypeAdapter(Context context) {
        this.context = context;
        // Integer division, e.g. a screen 1080 px wide gives cells of 1080 / 7 = 154 px.
        this.item_wh = context.getResources().getDisplayMetrics().widthPixels / 7;
        item_wh = this.item_wh;
        itemlp = new FrameLayout.LayoutParams(item_wh, item_wh);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public BTClassify getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Sizes and holder are set only when a view is inflated; a recycled convertView already
        // has them.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.box7724_item_btgame_type_child, parent, false);
            ItemViewHolder itemViewHolder = new ItemViewHolder(convertView);
            itemViewHolder.iconbgIView.setLayoutParams(itemlp);
            itemViewHolder.iconIView.setLayoutParams(itemlp);
            itemViewHolder.iconbgIView.requestLayout();
            itemViewHolder.iconIView.requestLayout();
            convertView.setTag(itemViewHolder);
        }
        ItemViewHolder itemViewHolder = (ItemViewHolder) convertView.getTag();
        itemViewHolder.nameTView.setText(datas.get(position).getName());
        // Runs on every getView call and casts parent to GridView, so the adapter only works
        // inside a GridView.
        updateGridviewHeight(convertView, parent);

        Glide.with(context)
                .load(datas.get(position).getPic())
                .override((int) (item_wh * 0.7f), (int) (item_wh * 0.7f))
                .error(R.drawable.box7724_game_type_all)
                .into(itemViewHolder.iconIView);

        // The keyed tag holds the record alongside the untagged holder, so both fit on one view;
        // the click listener reads this key.
        convertView.setTag(R.id.item_BTClassify, datas.get(position));

        return convertView;
    }

    public void setItems(List<BTClassify> data) {
        // Null or empty input is ignored, so this method cannot clear the grid; the old items
        // stay.
        if (data == null || data.size() == 0)
            return;
        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }


    private class ItemViewHolder {
        ImageView iconbgIView;
        ImageView iconIView;
        TextView nameTView;

        public ItemViewHolder(View itemView) {
            iconbgIView = (ImageView) itemView.findViewById(R.id.box7724_item_game_type_iview_icon_bg);
            iconIView = (ImageView) itemView.findViewById(R.id.box7724_item_game_type_iview_icon);
            nameTView = (TextView) itemView.findViewById(R.id.box7724_item_game_type_tview_name);

            itemView.setClickable(true);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BTClassify c = (BTClassify) v.getTag(R.id.item_BTClassify);
                    // The exact name 全部分类 opens the full category list instead of a single
                    // category.
                    if ("全部分类".equals(c.getName())) {
                        ((Activity) context).startActivity(new Intent(context, ClassifyAllActivity.class));
                    } else {
                        Intent spfIntent = new Intent(context, ClassifyBTGameActivity.class);
                        spfIntent.putExtra("ID", c.getId());
                        spfIntent.putExtra("TYPE", c.getType());
                        spfIntent.putExtra("CLASSIFY", c.getName());
                        ((Activity) context).startActivity(spfIntent);
                    }
                }
            });
        }
    }

    // 重新计算GridView的高度
    private void updateGridviewHeight(View view, ViewGroup listView) {
        // Measuring with UNSPECIFIED in both directions gives the cell's natural height, without
        // limits from the grid.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View
                .MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int itemHeight = view.getMeasuredHeight(); // 子项高度
        // Rows round up at 5 cells per row, e.g. 12 items give 12 / 5 + 1 = 3 rows, and 10 items
        // give 2.
        int count = getCount() % 5 == 0 ? getCount() / 5 : getCount() / 5 + 1; // 行数
        int verticalSpace = ((GridView) listView).getVerticalSpacing();
        // Spacing falls only between rows, so 3 rows get 2 gaps and an empty grid gets none.
        int space = count > 0 ? (count - 1) * verticalSpace : 0;
        // E.g. 3 rows of 200 px, 10 px top and bottom padding and 20 px spacing give 600 + 20 + 40
        // = 660 px.
        int height = count * itemHeight + ((GridView) listView).getPaddingTop() +
                ((GridView) listView).getPaddingBottom() + space;

        // Replaces the GridView's params with full width and the computed height.
        ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

}
