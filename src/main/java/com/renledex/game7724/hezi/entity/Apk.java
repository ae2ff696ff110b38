/*
 * Mutable description of an apk: name, version, package name and icon; each setter returns this so
 * calls can be chained.
 */
package com.renledex.game7724.hezi.entity;

import android.graphics.drawable.Drawable;

public class Apk {
    private String appName;
    private String version;
    private String packageName;
    /**
     * Stored through setIcon; this class has no getter for it.
     */
    private Drawable icon;

    public String getAppName() {
        return appName;
    }

    /**
     * Returns this, so e.g. new Apk().setAppName(n).setVersion(v) builds in one expression.
     */
    public Apk setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getVersion() {
        return version;
    }

    public Apk setVersion(String version) {
        this.version = version;
        return this;
    }

    public String getPackageName() {
        return packageName;
    }

    public Apk setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public Apk setIcon(Drawable icon) {
        this.icon = icon;
        return this;
    }
}
