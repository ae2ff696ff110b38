/*
 * Lists RecommendationModel games with a logo, a name, the game_type and a red visit count.
 * setData keeps the caller's list and refreshes. Unlike AutoListViewAdapter, it builds no tag
 * chips and sets no click listener on adapter_item_my_button.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.List;

public class GiftAutoListViewAdapter extends BaseAdapter {


    /**
     * Caches the row's child views in the view tag.
     */
    class ViewHolder {
        public ImageView iconView;
        public TextView nameTextView;
        public ImageView adapter_item_my_button;
        public TextView   zhuanban_textview;
        public TextView   renqiTextView;
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * Held by reference from setData. While it is null, getCount reports zero rows.
     */
    private List<RecommendationModel> beans;

    private Activity mAct;

    public GiftAutoListViewAdapter(Activity activity) {
        this.mAct = activity;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public RecommendationModel getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A row is inflated only without a recycled view. Otherwise its holder comes from the tag,
        // and all fields are set again.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_item_gift, null);

            holder.iconView = (ImageView) convertView
                    .findViewById(R.id.gamelist_title_imageview);
            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);
            holder.zhuanban_textview = (TextView) convertView
                    .findViewById(R.id.zhuanban_textview);
            holder.renqiTextView = (TextView) convertView
                    .findViewById(R.id.renqi_textview);
            holder.adapter_item_my_button = (ImageView) convertView
                    .findViewById(R.id.adapter_item_my_button);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The icon view and game_logo are passed to DasBitmap on every bind, so a recycled row
        // gets the current game's logo.
        DasBitmap.getInstance().display(holder.iconView,
                beans.get(position).game_logo);
        holder.nameTextView.setText(beans.get(position).game_name);

        holder.zhuanban_textview.setText(beans.get(position).game_type);

        // Html.fromHtml draws the visit count in red after the "人气:" label.
        holder.renqiTextView.setText(Html.fromHtml("人气:<font color='red'>" + beans.get(position).rand_visits + "</font>"));

        return convertView;
    }

    /**
     * Replaces the list reference and redraws every visible row.
     */
    public void setData(List<RecommendationModel> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }


}
