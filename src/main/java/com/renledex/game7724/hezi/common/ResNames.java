/*
 * Resolves resource names to ids against the context's own package; getResId tries each type in
 * TYPES in turn, while getString looks only among strings.
 */
package com.renledex.game7724.hezi.common;

import android.content.Context;
import android.content.res.Resources;

/**
 * 按名称查找资源 id（SDK 不依赖 R）。
 */
public class ResNames {
    /**
     * Order matters: a name defined under several types resolves to the first listed here, e.g. an
     * id and a layout both named main yield the id.
     */
    private static final String[] TYPES = {"id", "layout", "drawable", "string", "anim", "color",
            "dimen", "mipmap", "style", "raw", "xml", "array"};
    private final Context context;

    public ResNames(Context context) {
        this.context = context;
    }

    /**
     * 返回第一个同名资源的 id，找不到时返回 0。
     */
    public int getResId(String name) {
        if (name == null || name.isEmpty()) return 0;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        for (String type : TYPES) {
            int id = resources.getIdentifier(name, type, packageName);
            if (id != 0) return id;
        }
        return 0;
    }

    public String getString(String name) {
        // Unlike getResId, an unknown name is passed on as id 0, and Context.getString then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
