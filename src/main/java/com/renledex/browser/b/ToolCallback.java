/*
 * Menu tools: copying the current URL and showing a choice list.
 */
package com.renledex.browser.b;

import java.util.List;

/**
 * 菜单面板中的工具。
 */
public interface ToolCallback {
    void copyUrl();

    void showChoiceDialog(String[] items, List<String> types, String title, String curSelect);
}
