package com.renledex.browser.game7724.base;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;

/**
 * Addresses of the old account screens (login, register and its picture captcha).
 */
public class ApiUrls {
    public static final String LOGIN = AppConf.USER_LOGIN_2;
    public static final String REGISTER = AppConf.HOST + "app/v2/hezi/register";
    public static final String CAPTCHA = AppConf.IMAGE_CODE;
}
