/*
 * Shows a list of RecommendationModel games. setData swaps in a new list and refreshes. getView
 * binds each row's logo, name, game_type and rand_visits, rebuilds up to three tag chips, and
 * wires the row's button to open the game through StartGameActivityUtils.jump2GamePlay. getCount
 * treats a missing list as empty, while getItem and getView index beans directly.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.StartGameActivityUtils;
import com.renledex.browser.R;

import java.util.List;

public class AutoListViewAdapter extends BaseAdapter {

    /**
     * Caches the row's child views in the view tag, so a recycled row skips the findViewById
     * calls.
     */
    class ViewHolder {
        public ImageView iconView;
        public TextView nameTextView;
        public LinearLayout category_layout;
        public ImageView adapter_item_my_button;
        public TextView zhuanban_textview;
        public TextView renqiTextView;
    }

    private final String TAG = getClass().getSimpleName();
    /**
     * Held by reference from setData, and null until setData is first called.
     */
    private List<RecommendationModel> beans;
    private Activity mAct;

    public AutoListViewAdapter(Activity act) {
        this.mAct = act;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public RecommendationModel getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }




    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is inflated only when nothing is recycled. A recycled row still has its old
        // content, so every field below is set again.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_item_my, null);

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.gamelist_title_imageview);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);
            holder.category_layout = (LinearLayout) convertView
                    .findViewById(R.id.category_layout);
            holder.zhuanban_textview = (TextView) convertView
                    .findViewById(R.id.zhuanban_textview);
            holder.renqiTextView = (TextView) convertView
                    .findViewById(R.id.renqi_textview);
            // 我的游戏中 我的游戏默认为运行
            holder.adapter_item_my_button = (ImageView) convertView
                    .findViewById(R.id.adapter_item_my_button);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DasBitmap.getInstance().display(holder.iconView,
                beans.get(position).game_logo);
        holder.nameTextView.setText(beans.get(position).game_name);

        holder.zhuanban_textview.setText(beans.get(position).game_type);

        // Html.fromHtml renders the visit count in red after the "人气:" label.
        holder.renqiTextView.setText(Html.fromHtml("人气:<font color='red'>" + beans.get(position).rand_visits + "</font>"));


        // The chips are rebuilt on every bind, because a recycled row still holds the chips of its
        // previous game.
        initTag(beans.get(position), holder.category_layout);
        // A new listener is set on each bind. It captures this position and reads beans at click
        // time, so a recycled row never opens its earlier game.
        holder.adapter_item_my_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                RecommendationModel model = beans.get(position);
                StartGameActivityUtils.jump2GamePlay(mAct, model);
            }
        });
        return convertView;
    }

    /**
     * Keeps the caller's list reference and redraws. Passing null leaves the adapter empty.
     */
    public void setData(List<RecommendationModel> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

    /**
     * Clears the old chips, then adds one chip per non-blank comma-separated tag among the first
     * three pieces. Blank pieces still use up a slot. For "a, ,b,c", the chips are "a" and "b",
     * and "c" is dropped.
     */
    private void initTag(RecommendationModel model, LinearLayout category_layout) {
        category_layout.removeAllViews();
        if (TextUtils.isEmpty(model.tag)) {
            return;
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            String[] array = model.tag.split(",");
            int count = array.length > 3 ? 3 : array.length;
            for (int i = 0; i < count; i++) {
                if (!TextUtils.isEmpty(array[i].trim())) {
                    Button button = (Button) LayoutInflater.from(mAct).inflate(R.layout.hot_search_button, null);
                    // Only index 0 gets zero margins and no left padding. If piece 0 is blank, no
                    // chip gets this first-chip style.
                    if (i == 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        button.setPadding(0, 5, 5, 5);
                    } else {
                        layoutParams.setMargins(5, 0, 5, 0);
                        button.setPadding(5, 5, 5, 5);
                    }
                    button.setTextColor(mAct.getResources().getColor(R.color.tag_color));
                    button.setTextSize(11);
                    button.setBackgroundResource(R.drawable.tag);
                    // The untrimmed piece is shown, so " b" keeps its leading space. trim is used
                    // only for the blank check.
                    button.setText(array[i]);
                    // The chip takes neither focus nor clicks, so it does not take touches away
                    // from the list row.
                    button.setFocusable(false);
                    button.setClickable(false);
                    // Each chip gets its own copy of layoutParams, so later setMargins calls on
                    // the shared object do not move chips already added.
                    category_layout.addView(button, new LinearLayout.LayoutParams(layoutParams));
                }
            }
        }
    }

}
