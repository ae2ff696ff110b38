/*
 * ListView that measures all of its rows and reports their full height. This lets it sit inside
 * another scrolling container and show every item without scrolling itself.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 在列表中完整展开所有条目的ListView
 */
public class ListViewInList extends ListView {

    public ListViewInList(Context context) {
        super(context);
    }

    public ListViewInList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ListViewInList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public void init(){

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
        // the remaining bits. With AT_MOST, the list measures every child and takes their total
        // height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
