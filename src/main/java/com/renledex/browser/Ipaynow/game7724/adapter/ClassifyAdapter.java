/*
 * Shows ClassifyModel categories. Each cell has a name, a count followed by "款" and a picture,
 * plus a divider view shown only at certain positions. setData replaces the held list and
 * refreshes. getCount treats a null list as empty.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.model.ClassifyModel;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;
import com.renledex.browser.common.utils.LogHelper;

import java.util.List;

public class ClassifyAdapter extends BaseAdapter {

    /**
     * Holds the cell's child views, stored in the view tag for reuse.
     */
    class ViewHolder {
        public TextView classify_textview;
        public TextView text_num;
        public ImageView classify_imageview;
        public View glay_view;
    }

    private final String TAG = getClass().getSimpleName();

    /**
     * Caller's list held by reference, null until setData.
     */
    private List<ClassifyModel> beans;

    private Activity mAct;

    public ClassifyAdapter(Activity activity) {
        this.mAct = activity;
    }

    @Override
    public int getCount() {
        return beans != null ? beans.size() : 0;
    }

    @Override
    public ClassifyModel getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        // A cell is inflated only without a recycled view. Otherwise the cached holder is reused.
        if (convertView == null) {

            holder = new ViewHolder();

            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.classify_selected, null);

            holder.classify_imageview = (ImageView) convertView
                    .findViewById(R.id.classify_imageview);
            holder.glay_view = convertView.findViewById(R.id.glay_view);
            holder.classify_textview = (TextView) convertView
                    .findViewById(R.id.classify_textview);
            holder.text_num = (TextView) convertView
                    .findViewById(R.id.text_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // glay_view is visible at position 0 and at 1, 5, 9 and so on. For position 5, (5-1)%4 is
        // 0, so it shows. For position 2 it is hidden. Both branches set visibility, because
        // recycled cells keep their old state.
        if (position == 0) {
            holder.glay_view.setVisibility(View.VISIBLE);
        } else if ((position - 1) % 4 == 0) {
            holder.glay_view.setVisibility(View.VISIBLE);
        } else {
            holder.glay_view.setVisibility(View.GONE);
        }

        holder.classify_textview.setText(beans.get(position).name);
        // The count is joined with "款", so 12 shows as "12款".
        holder.text_num.setText(beans.get(position).count + "款");

        DasBitmap.getInstance().display(holder.classify_imageview, beans.get(position).pic);
        // Logs each bind with the text just set.
        LogHelper.d("ListInner", "getView ListInnerGridView Adapter"
                + holder.classify_textview.getText());
        return convertView;
    }

    public void setData(List<ClassifyModel> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }

}
