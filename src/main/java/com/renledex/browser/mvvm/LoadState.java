/*
 * Integer load-state codes; BaseRepository starts at 0, before both.
 */
package com.renledex.browser.mvvm;

/**
 * 通过常量代表页面 请求网络数据的  状态
 */

public class LoadState {

    public static int LOAD_BEGAIN = 1;

    public static int LOAD_FINISH = 2;
}
