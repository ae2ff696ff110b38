// Stand-in for com.blog.www.guideview.GuideBuilder (GuideView library, not served by Maven Central): collects the
// settings of a guide overlay that highlights one view.
package com.blog.www.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int targetViewId = View.NO_ID;
    int alpha = 255;
    int corner;
    int padding;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<Component>();

    public GuideBuilder setTargetView(View view) {
        targetView = view;
        return this;
    }

    public GuideBuilder setTargetViewId(int id) {
        targetViewId = id;
        return this;
    }

    /** Opacity of the dark overlay, 0..255. */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    /** Corner radius of the highlight, in dp. */
    public GuideBuilder setHighTargetCorner(int corner) {
        this.corner = corner;
        return this;
    }

    /** Space around the target inside the highlight, in dp. */
    public GuideBuilder setHighTargetPadding(int padding) {
        this.padding = padding;
        return this;
    }

    /** true: the highlight is also covered by the overlay, dimmed; false: the target shows clear. */
    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    /** true: a touch outside the highlight also reaches the screen below after closing the guide. */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
