/*
 * Compound widget that inflates the classify_selected layout and shows an icon, a label and a
 * count taken from XML attributes. The count can be changed later through setTextNum, and a click
 * listener can be stored with setListenter.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;

public class ClassifySelectedView extends LinearLayout {

    private Context context;
    private ClassifySelectedListener classifySelectedListener;
    private ImageView classify_imageview;
    private TextView classify_textview;
    private TextView text_num;

    private Drawable mSrc = null;
    private String text = null;
    private String textNum = null;

    public ClassifySelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attributes are read by index, so the styleable classify_selected must declare the
        // drawable first, then the label, then the count. Any attribute missing from the XML comes
        // back as null.
        TypedArray type = context.obtainStyledAttributes(attrs,
                R.styleable.classify_selected);
        mSrc = type.getDrawable(0);
        text = type.getString(1);
        textNum = type.getString(2);
        type.recycle(); //回收内容
        initView();
    }

    /**
     * The value is kept in the field as well as pushed to the view. The null check skips the view
     * update if the layout has not been inflated yet.
     */
    public void setTextNum(String textNum) {
        this.textNum = textNum;
        if (text_num != null) {
            text_num.setText(textNum);
        }

    }

    private void initView() {
        // The layout is inflated without a parent, so its root layout params are ignored. addView
        // then gives it default LinearLayout params, which are wrap-content.
        View view = LayoutInflater.from(context).inflate(
                R.layout.classify_selected, null);
        classify_imageview = (ImageView) view
                .findViewById(R.id.classify_imageview);
        classify_textview = (TextView) view.findViewById(R.id.classify_textview);
        text_num = (TextView) view.findViewById(R.id.text_num);
        classify_imageview.setImageDrawable(mSrc);
        classify_textview.setText(text);
        text_num.setText(textNum);
        addView(view);
    }

    public void setListenter(ClassifySelectedListener listenter) {
        this.classifySelectedListener = listenter;
    }

    public interface ClassifySelectedListener {
        public void onButtonItemClick(String text);
    }

}
