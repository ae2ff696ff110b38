/*
 * Each load() reads the home URL list from the URL library and hands the same list to
 * MainActivity, both as home URLs and as navigation entries.
 */
package com.renledex.browser.b;

import com.renledex.activity.MainActivity;
import com.renledex.bean.HomeUrlBean;
import com.renledex.data.HomeUrlLoader;

import java.util.List;

/**
 * 读取网址库中的首页网址，交给地址输入（联想）和首页导航。
 */
public class DatabaseLoader {
    private final MainActivity activity;

    public DatabaseLoader(MainActivity activity) {
        this.activity = activity;
    }

    public void load() {
        List<HomeUrlBean> homeUrls = HomeUrlLoader.getHomeUrls(activity);
        activity.setHomeUrls(homeUrls);
        activity.setNavigationUrls(homeUrls);
    }
}
