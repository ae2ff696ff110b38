// Stand-in for com.bigkoo.pickerview.view.OptionsPickerView (Android-PickerView library, not served by Maven
// Central): a bottom dialog with one or two NumberPicker wheels (the second one's items depend on the first) and
// cancel / confirm buttons. An item shows its getPickerViewText() when it has one, else its text.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.lang.reflect.Method;
import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private final int cancelColorRes;
    private final int submitColorRes;
    private List<T> options1;
    private List<? extends List<?>> options2;
    private int selected1;
    private int selected2;
    private NumberPicker wheel1;
    private NumberPicker wheel2;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int cancelColorRes, int submitColorRes) {
        this.context = context;
        this.listener = listener;
        this.cancelColorRes = cancelColorRes;
        this.submitColorRes = submitColorRes;
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null);
    }

    public void setPicker(List<T> options1, List<? extends List<?>> options2) {
        this.options1 = options1;
        this.options2 = options2;
    }

    public void setSelectOptions(int option1) {
        selected1 = option1;
    }

    public void setSelectOptions(int option1, int option2) {
        selected1 = option1;
        selected2 = option2;
    }

    /**
     * Any item whose class has a public no-argument getPickerViewText method shows that method's
     * result, with null shown as an empty label; the library uses getPickerViewText only for items
     * that implement its IPickerViewData interface.
     */
    private static String text(Object item) {
        if (item == null)
            return "";
        try {
            Method method = item.getClass().getMethod("getPickerViewText");
            Object text = method.invoke(item);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            return item.toString();
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int selected) {
        wheel.setDisplayedValues(null);
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++)
            labels[i] = text(items.get(i));
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    private List<?> secondColumn(int first) {
        return options2 == null || first >= options2.size() ? null : options2.get(first);
    }

    public void show() {
        if (options1 == null || options1.isEmpty())
            return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context, null, android.R.attr.borderlessButtonStyle);
        cancel.setText("\u53d6\u6d88");
        Button submit = new Button(context, null, android.R.attr.borderlessButtonStyle);
        submit.setText("\u786e\u5b9a");
        // The cancel and confirm colours are taken as colour resource ids and resolved with
        // ContextCompat.getColor; the library's builder takes colour values, such as Color.BLUE,
        // and applies them as they are.
        if (cancelColorRes != 0)
            cancel.setTextColor(ContextCompat.getColor(context, cancelColorRes));
        if (submitColorRes != 0)
            submit.setTextColor(ContextCompat.getColor(context, submitColorRes));
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(context);
        wheel1 = new NumberPicker(context);
        wheel1.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        fill(wheel1, options1, selected1);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (options2 != null) {
            wheel2 = new NumberPicker(context);
            wheel2.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            fill(wheel2, secondColumn(wheel1.getValue()), selected2);
            wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(wheel2, secondColumn(newVal), 0);
                }
            });
        }
        root.addView(wheels);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selected1 = wheel1.getValue();
                selected2 = wheel2 == null ? 0 : wheel2.getValue();
                dialog.dismiss();
                if (listener != null)
                    listener.onOptionsSelect(selected1, selected2, 0, v);
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
