/*
 * Gives custom views one setup path that every constructor runs: build a ResNames for the context,
 * inflate the layout named by the class's annotation into this view, then inject annotated fields.
 */
package com.renledex.game7724.hezi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.renledex.game7724.hezi.annotation.ContentViewInject;
import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.utils.InjectUtil;

/**
 * 自定义控件基类：填充 @ContentViewInject 指定的布局，再注入带注解的字段。
 */
public class BaseRelativeLayout extends RelativeLayout {
    private ResNames mResNames;

    public BaseRelativeLayout(Context context) {
        super(context);
        initLayout(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout(context);
    }

    protected void initLayout(Context context) {
        mResNames = new ResNames(context);
        // getClass() is the runtime subclass, so the annotation is read from the concrete widget;
        // without one nothing is inflated, but injection still runs.
        ContentViewInject contentViewInject = getClass().getAnnotation(ContentViewInject.class);
        if (contentViewInject != null) {
            // attachToRoot true adds the inflated views as children of this layout.
            LayoutInflater.from(context).inflate(getResId(contentViewInject.name()), this, true);
        }
        // Runs after inflation, so injection sees the inflated child views.
        InjectUtil.inject(this);
    }

    protected int getResId(String name) {
        return mResNames.getResId(name);
    }
}
