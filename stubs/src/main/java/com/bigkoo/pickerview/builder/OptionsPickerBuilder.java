// Stand-in for com.bigkoo.pickerview.builder.OptionsPickerBuilder (Android-PickerView library, not served by Maven
// Central): builds an options picker.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private final Context context;
    private final OnOptionsSelectListener listener;
    private int cancelColorRes;
    private int submitColorRes;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Colour resource of the cancel button's text. */
    public OptionsPickerBuilder setCancelColor(int colorRes) {
        cancelColorRes = colorRes;
        return this;
    }

    /** Colour resource of the confirm button's text. */
    public OptionsPickerBuilder setSubmitColor(int colorRes) {
        submitColorRes = colorRes;
        return this;
    }

    public <T> OptionsPickerView<T> build() {
        return new OptionsPickerView<T>(context, listener, cancelColorRes, submitColorRes);
    }
}
