package com.renledex.browser.Ipaynow.game7724.update;

/**
 * 设置项的基类（HomeUpdate 等）。
 */
public abstract class BaseSherlockItem {
}
