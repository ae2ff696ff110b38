/*
 * Shows recommended games in a grid. The adapter owns its item list, and setData either appends to
 * it or clears it first. getView binds each cell's name through CommonUtils.subStringOfTextView, a
 * star score, a type badge whose background and text come from ResourceUtils, the game_type, the
 * visit count in red and the logo.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.browser.Ipaynow.game7724.model.RecommendationModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.ResourceUtils;
import com.renledex.browser.Ipaynow.game7724.widget.ScoreView;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;

import java.util.ArrayList;
import java.util.List;

public class FineRecommendationGridAdapter extends BaseAdapter {

    /**
     * Owned by the adapter and never null. setData copies elements in, so later changes to the
     * caller's list are not seen.
     */
    private ArrayList<RecommendationModel> items = new ArrayList<RecommendationModel>();
    private Context mContext;

    public FineRecommendationGridAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A cell is inflated only when no recycled view is given. Otherwise the holder comes from
        // the tag, and every field is rebound below.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.adapter_inner_grid_item, null);

            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.adapter_inner_griditem_textview);
            holder.icon_type = (Button) convertView
                    .findViewById(R.id.icon_type);

            holder.iconView = (RoundedImageView) convertView
                    .findViewById(R.id.gift_adapter_inner_griditem_imageview);

            holder.game_type = (TextView) convertView
                    .findViewById(R.id.game_type);
            holder.scoreView = (ScoreView) convertView.findViewById(R.id.score);
            holder.syTextView = (TextView) convertView
                    .findViewById(R.id.gift_adapter_inner_sy_textView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every '0' character is stripped before parsing: "40" becomes "4" → 4.0, and "4.0"
        // becomes "4." → 4.0. An all-zero value such as "0" leaves an empty string, which is
        // shown as a score of 0. The parse runs outside the try below, so a parse exception is not
        // caught there.
        String level = items.get(position).getStar_level().replace(
                "0", "");
        float score = level.isEmpty() ? 0f : new Float(level);
        // Only setScore is guarded here, so a failure inside it is printed and the rest of the
        // cell still binds.
        try {
            holder.scoreView.setScore(score);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The badge's background and text both come from the item's type.
        holder.icon_type.setBackgroundResource(ResourceUtils.getDrawable(
                mContext, (items.get(position).type)));
        holder.icon_type.setText(ResourceUtils.getTextResource(items
                .get(position).type));

        holder.game_type.setText(items.get(position).game_type);
        // The game name is passed with the argument 5 to CommonUtils.subStringOfTextView before it
        // is shown.
        holder.nameTextView.setText(CommonUtils.subStringOfTextView(
                items.get(position).game_name, 5));

        holder.syTextView.setText(Html.fromHtml("人气:"
                + "<font Color=#ff0d00>" + items.get(position).rand_visits
                + "</font>"));
        DasBitmap.getInstance().display(holder.iconView,
                items.get(position).game_logo);
        return convertView;
    }

    /**
     * If isClear is true, the list is replaced. If false, items are appended, so adding 10 to an
     * existing 10 gives 20 rows.
     */
    public void setData(boolean isClear, List<RecommendationModel> items) {

        if (isClear) {
            this.items.clear();
        }

        this.items.addAll(items);

        LogHelper.d("ListInnerGridViewAdapter", "setData " + this.items.size());

        notifyDataSetChanged();
    }

    /**
     * Static holder for the cell's views, kept in the view tag.
     */
    static class ViewHolder {
        private TextView nameTextView;
        private TextView game_type;
        public RoundedImageView iconView;
        public ScoreView scoreView;
        public TextView syTextView;
        public Button icon_type;
    }
}
