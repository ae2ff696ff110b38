/*
 * Value holder built only inside the widget package through its package-private constructor; all
 * fields are final, so a segment never changes after creation.
 */
package com.renledex.widget;

/**
 * 路径栏中的一段目录：名称、完整路径和在 ChoosePathTextView 中的横向范围。
 */
public class PathSegment {
    /**
     * Back-reference to the owning view, visible only within the package.
     */
    final ChoosePathTextView view;
    public final String name;
    public final String path;
    public final float startX;
    public final float endX;

    PathSegment(ChoosePathTextView view, String name, String path, float startX, float endX) {
        this.view = view;
        this.name = name;
        this.path = path;
        this.startX = startX;
        this.endX = endX;
    }
}
