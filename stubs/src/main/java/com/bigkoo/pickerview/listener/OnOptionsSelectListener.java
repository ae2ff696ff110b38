// Stand-in for com.bigkoo.pickerview.listener.OnOptionsSelectListener (Android-PickerView library, not served by
// Maven Central): the chosen index of each column, and the view that confirmed the choice.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
