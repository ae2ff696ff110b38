package com.renledex.d;

/**
 * 浏览器的用户中心：即应用的用户中心。
 */
public class UserCenterFragment extends com.renledex.browser.newfram.module.main.user.UserCenterFragment {
}
