/*
 * Detects the soft keyboard by watching the decor view's visible frame on every global layout. The
 * first layout records a baseline height. After that, a shrink or growth of more than 200 px
 * counts as the keyboard showing or hiding, and the new height becomes the baseline. setListener
 * creates the watcher and attaches the callbacks to it.
 */
package com.renledex.browser.newfram.module.tribal.post;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's visible frame and reports the soft keyboard opening and closing, with its
 * height (a shrink of the visible height by more than 200 px counts as the keyboard).
 */
public class SoftKeyBoardListener {
    private final View rootView;
    /**
     * 0 means no baseline has been recorded yet.
     */
    private int rootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener;

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                // The first layout only records the baseline and reports nothing.
                if (rootViewVisibleHeight == 0) {
                    rootViewVisibleHeight = visibleHeight;
                    return;
                }
                // Example: with a baseline of 1920 and a visible height of 1100, the difference is
                // 820, so keyBoardShow(820) runs and 1100 becomes the baseline; a later height of
                // 1920 then gives keyBoardHide(820). A change of 200 px or less leaves the
                // baseline as it is.
                if (rootViewVisibleHeight - visibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardShow(rootViewVisibleHeight - visibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                } else if (visibleHeight - rootViewVisibleHeight > 200) {
                    if (onSoftKeyBoardChangeListener != null) {
                        onSoftKeyBoardChangeListener.keyBoardHide(visibleHeight - rootViewVisibleHeight);
                    }
                    rootViewVisibleHeight = visibleHeight;
                }
            }
        });
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener onSoftKeyBoardChangeListener) {
        // The watcher is kept alive only through the layout listener it registered. The callbacks
        // are set after registration, so any layout that runs before that is skipped by the null
        // checks.
        new SoftKeyBoardListener(activity).onSoftKeyBoardChangeListener = onSoftKeyBoardChangeListener;
    }

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }
}
