package com.renledex.browser;

/**
 * Styleable arrays of the old browser widgets (see the declare-styleable entries of the same
 * names); the widgets read the attributes by index.
 */
public final class CaptureStyleables {
    public static final int[] CaptureLayerView = R.styleable.CaptureLayerView;
    public static final int[] FlowIndicator = R.styleable.FlowIndicator;
    public static final int[] LineFlowIndicator = R.styleable.LineFlowIndicator;
    public static final int[] LinePieceFlowIndicator = R.styleable.LinePieceFlowIndicator;

    private CaptureStyleables() {
    }
}
