// Stand-in for com.blog.www.guideview.Guide (GuideView library, not served by Maven Central): a dark overlay over
// the activity with a clear, rounded highlight around the target view and the components placed beside it. A tap
// closes it.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class Guide {

    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    private MaskView maskView;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /** true: the target's place is taken relative to the window; false: relative to the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (maskView != null)
            return;
        View target = builder.targetView != null ? builder.targetView
                : activity.findViewById(builder.targetViewId);
        if (target == null)
            return;
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        int[] location = new int[2];
        int[] origin = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(location);
            content.getLocationInWindow(origin);
        } else {
            target.getLocationOnScreen(location);
            content.getLocationOnScreen(origin);
        }
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (builder.padding * density);
        Rect highlight = new Rect(location[0] - origin[0] - padding, location[1] - origin[1] - padding,
                location[0] - origin[0] + target.getWidth() + padding,
                location[1] - origin[1] + target.getHeight() + padding);
        maskView = new MaskView(activity, highlight, builder.corner * density, density);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            maskView.components.put(view, component);
            maskView.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        content.addView(maskView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null)
            builder.listener.onShown();
    }

    /**
     * The mask is removed at once; the library's builder can also set an exit animation that plays
     * before the overlay goes, and this stub has no such setting.
     */
    public void dismiss() {
        if (maskView == null)
            return;
        ViewGroup parent = (ViewGroup) maskView.getParent();
        if (parent != null)
            parent.removeView(maskView);
        maskView = null;
        if (builder.listener != null)
            builder.listener.onDismiss();
    }

    private class MaskView extends FrameLayout {

        final Map<View, Component> components = new HashMap<View, Component>();
        private final Rect highlight;
        private final float corner;
        private final float density;
        private final Paint overlayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context, Rect highlight, float corner, float density) {
            super(context);
            this.highlight = highlight;
            this.corner = corner;
            this.density = density;
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            overlayPaint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), overlayPaint);
            if (!builder.overlayTarget)
                canvas.drawRoundRect(new RectF(highlight), corner, corner, clearPaint);
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component component = components.get(child);
                if (component == null)
                    continue;
                int width = child.getMeasuredWidth();
                int height = child.getMeasuredHeight();
                int x;
                int y;
                switch (component.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = highlight.left - width;
                        y = fit(component, highlight.top, highlight.bottom, height);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = highlight.right;
                        y = fit(component, highlight.top, highlight.bottom, height);
                        break;
                    case Component.ANCHOR_TOP:
                        x = fit(component, highlight.left, highlight.right, width);
                        y = highlight.top - height;
                        break;
                    case Component.ANCHOR_OVER:
                        x = fit(component, highlight.left, highlight.right, width);
                        y = fit(component, highlight.top, highlight.bottom, height);
                        break;
                    default:
                        x = fit(component, highlight.left, highlight.right, width);
                        y = highlight.bottom;
                        break;
                }
                x += (int) (component.getXOffset() * density);
                y += (int) (component.getYOffset() * density);
                child.layout(x, y, x + width, y + height);
            }
        }

        private int fit(Component component, int start, int end, int size) {
            switch (component.getFitPosition()) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                default:
                    return (start + end - size) / 2;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Any lifted touch closes the guide here; the library closes on a tap only while
            // auto-dismiss is on, which is its default, and lets the builder turn that off.
            if (event.getAction() == MotionEvent.ACTION_UP)
                dismiss();
            boolean outside = !highlight.contains((int) event.getX(), (int) event.getY());
            return !(builder.outsideTouchable && outside);
        }
    }
}
