/*
 * Backs a list view with the standards list, inflating the platform's multiple-choice row for each
 * item. Each row's text, checked state and enabled state come from the item's name, its checked
 * flag and the adapter's clickable flag.
 */
package com.renledex.browser.mvvm.train;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.renledex.browser.mvvm.bean.TaksDetailDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The acceptance checklist of a task's detail: one checkable row per standard, checked when its
 * flag is 1. Rows are disabled once the list is no longer clickable.
 */
public class MultChooseAdapter extends BaseAdapter {
    private final Context context;
    private List<TaksDetailDataBean.StandardBean> datas = new ArrayList<>();
    private boolean clickable = true;

    public MultChooseAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<TaksDetailDataBean.StandardBean> datas) {
        // Null becomes an empty list, so getCount and getView never see null. A non-null list is
        // kept itself, so later changes to it show after the next notify.
        this.datas = datas == null ? new ArrayList<TaksDetailDataBean.StandardBean>() : datas;
        notifyDataSetChanged();
    }

    public void setclickable(boolean clickable) {
        this.clickable = clickable;
        // Rebinds all rows so the new enabled state shows at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TaksDetailDataBean.StandardBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Reuses convertView when given. The platform layout's root is a CheckedTextView,
            // which the cast below relies on.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView item = (CheckedTextView) convertView;
        TaksDetailDataBean.StandardBean bean = datas.get(position);
        item.setText(bean.getName());
        // Any flag other than 1 shows unchecked. Tapping a row does not write back to the bean
        // here.
        item.setChecked(bean.getChecked() == 1);
        item.setEnabled(clickable);
        return convertView;
    }
}
