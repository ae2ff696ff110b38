package com.renledex.activity;

import android.view.View;
import android.widget.AdapterView;

import com.renledex.util.PrefUtils;
import com.renledex.widget.CustomDialog;

import java.util.List;

/**
 * 选择对话框的点击：把所选项对应的值存入 "renledex_default" 的 title 键（与当前值相同时不改），关闭对话框。
 */
class ChoiceClickListener implements AdapterView.OnItemClickListener {
    private final MainActivity activity;
    private final List<String> types;
    private final String curSelect;
    private final String title;
    private final CustomDialog dialog;

    ChoiceClickListener(MainActivity activity, List<String> types, String curSelect, String title, CustomDialog dialog) {
        this.activity = activity;
        this.types = types;
        this.curSelect = curSelect;
        this.title = title;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String value = types.get(position);
        if (!value.equals(curSelect)) {
            PrefUtils.putString(activity, "renledex_default", title, value);
        }
        dialog.dismiss();
    }
}
