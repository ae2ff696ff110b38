/*
 * Lists MyboxModel entries as rows showing the game logo, package name and card text, each row
 * with a copy button. Tapping copy hands that row's card to CommonUtils.copyText and shows a toast
 * with the card and a success note. Rows use the ViewHolder pattern, and setData either adopts the
 * caller's list or appends to it before redrawing.
 */
package com.renledex.browser.Ipaynow.game7724.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.model.MyboxModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.R;

import java.util.List;

public class MyBoxAdapter extends BaseAdapter {
    private final String TAG = getClass().getSimpleName();
    private Activity mAct;
    private List<MyboxModel> beans;

    public MyBoxAdapter(Activity act) {
        this.mAct = act;
    }

    @Override
    public int getCount() {
        // A null list, before any setData, means no rows.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public MyboxModel getItem(int position) {
        try {
            // Returns null for an index outside the list rather than throwing.
            return beans.get(position);
        } catch (IndexOutOfBoundsException e) {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mAct).inflate(
                    R.layout.adapter_item_mybox, null);

            holder.nameTextView = (TextView) convertView
                    .findViewById(R.id.gamelist_title_textview);

            holder.zhuanban_textview = (TextView) convertView
                    .findViewById(R.id.zhuanban_textview);

            holder.gamelist_title_imageview = (ImageView) convertView
                    .findViewById(R.id.gamelist_title_imageview);
            holder.copy = (TextView) convertView
                    .findViewById(R.id.copy);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        DasBitmap.getInstance().display(holder.gamelist_title_imageview, beans.get(position).getGame_logo());
        holder.nameTextView.setText(beans.get(position).getPackage_name());
        holder.zhuanban_textview.setText(beans.get(position).getCard());

        // The listener is replaced on each bind, so after recycling the button copies the card of
        // the row now shown; the card is read at click time from the current list.
        holder.copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.copyText(mAct, beans.get(position).getCard());
                CommonUtils.showToast(mAct, beans.get(position).getCard() + " 已复制成功！");
            }
        });

        return convertView;
    }

    class ViewHolder {
        public TextView zhuanban_textview;
        public TextView copy;
        public ImageView gamelist_title_imageview;
        public TextView nameTextView;
    }

    /**
     * true keeps the caller's list object itself; false appends to that list in place, which needs
     * a non-null list from an earlier call with true.
     */
    public void setData(List<MyboxModel> beans, boolean isClear) {
        if (isClear) {
            // 清空
            this.beans = beans;
        } else {
            this.beans.addAll(beans);
        }

        notifyDataSetChanged();
    }
}
