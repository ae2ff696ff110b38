/*
 * Asks the host to add a desktop shortcut.
 */
package com.renledex.browser.b;

/**
 * 桌面快捷方式。
 */
public interface ShortcutCallback {
    void addShortcut();
}
