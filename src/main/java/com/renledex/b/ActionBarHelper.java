package com.renledex.b;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.R;

/**
 * 页面顶部的标题栏：左侧返回和标题（actionbar_title_layout），右侧图标按钮
 * （actionbar_right_layout）；点击交给页面的 onClick。放在页面内容的最上方。
 */
public class ActionBarHelper {
    private final View actionBar;
    private final TextView titleView;
    private final View rightLayout;
    private final ImageView rightIcon;

    public ActionBarHelper(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View root = content.getChildAt(0);
        ViewGroup parent = root instanceof LinearLayout
                && ((LinearLayout) root).getOrientation() == LinearLayout.VERTICAL ? (ViewGroup) root : content;
        actionBar = LayoutInflater.from(activity).inflate(R.layout.actionbar, parent, false);
        parent.addView(actionBar, parent == content ? parent.getChildCount() : 0);
        titleView = (TextView) actionBar.findViewById(R.id.actionbar_title);
        rightLayout = actionBar.findViewById(R.id.actionbar_right_layout);
        rightIcon = (ImageView) actionBar.findViewById(R.id.actionbar_right_icon);
        if (activity instanceof View.OnClickListener) {
            View.OnClickListener listener = (View.OnClickListener) activity;
            actionBar.findViewById(R.id.actionbar_title_layout).setOnClickListener(listener);
            rightLayout.setOnClickListener(listener);
        }
        rightLayout.setVisibility(View.GONE);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        rightLayout.setVisibility(View.VISIBLE);
    }

    public void setRightButtonVisibility(int visibility) {
        rightLayout.setVisibility(visibility);
    }

    public void setBackgroundColor(int colorResId) {
        actionBar.setBackgroundResource(colorResId);
    }
}
