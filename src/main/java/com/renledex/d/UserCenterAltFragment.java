package com.renledex.d;

/**
 * 浏览器的另一种用户中心入口（type 2）：同样是应用的用户中心。
 */
public class UserCenterAltFragment extends com.renledex.browser.newfram.module.main.user.UserCenterFragment {
}
