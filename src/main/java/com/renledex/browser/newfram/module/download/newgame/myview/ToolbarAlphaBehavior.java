/*
 * A CoordinatorLayout behavior that shifts its child vertically as a CustomViewPager sibling
 * moves. layoutDependsOn picks the pager as the dependency, and the layout then calls
 * onDependentViewChanged whenever the pager moves. That method fixes a baseline offset in deltaY
 * on its first call where the offset is nonzero, then scales the child's translationY by the ratio
 * of the current offset to that baseline. It sets only translationY on the child.
 */
package com.renledex.browser.newfram.module.download.newgame.myview;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import com.renledex.browser.newfram.widget.CustomViewPager;

public class ToolbarAlphaBehavior extends CoordinatorLayout.Behavior<View> {
    private static final String TAG = ToolbarAlphaBehavior.class.getSimpleName();

    private Context context;
    /**
     * Baseline offset of the dependency's top above the child's height, captured while it is still
     * 0 and fixed afterwards.
     */
    private float deltaY;

    public ToolbarAlphaBehavior(Context context) {
        this.context = context;
    }

    public ToolbarAlphaBehavior(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;

    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof CustomViewPager;
    }

    /**
     * Accepts every nested scroll on either axis from any descendant.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return true;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if(deltaY == 0){
            deltaY = dependency.getY() - child.getHeight();
        }
        float currentY = dependency.getY() - child.getHeight();
        float percent = currentY;
        if(percent < 0) {
            percent = 0;
        }
        // While the baseline is still 0 the method returns false and leaves the translation alone,
        // which also avoids dividing by zero.
        if(deltaY == 0) {
            return false;
        }
        // Example: child height 100 and baseline 200 (pager at y 300). With the pager at y 200,
        // currentY is 100 and translation is -100/200*100 = -50. At y 100 or above, percent clamps
        // to 0 and translation is 0.
        child.setTranslationY(-percent / deltaY * child.getHeight());
        return true;
    }


}
