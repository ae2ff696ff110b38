/*
 * Keeps the current user in a static field that is filled lazily from a local file the first time
 * it is requested. It also exposes the stored user key either raw or URL-encoded as UTF-8. All
 * state is static, so every caller sees the same user and key.
 */
package com.renledex.browser.newfram.model;

import com.renledex.browser.Ipaynow.game7724.model.IUser;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.utils.FileUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UserMaker {

    private static IUser user;
    private static String encryptUserKey;

    public static IUser getCurrentUser() {
        // The file is read only while no user is held. If it yields null or something that is not
        // an IUser, user stays null, and the next call reads the file again.
        if (user == null) {
            Object cacheUser = FileUtil.readFromLocal(AppConf.getUserFileDirs(Game7724Application.context));
            if (cacheUser != null && cacheUser instanceof IUser) {
                user = (IUser) cacheUser;
            }
        }
        return user;
    }

    public static String getEncryptUserKeyUnEncode() {
        return encryptUserKey;
    }



    public static String getEncryptUserKey() {
        try {
            // Gives the UTF-8 URL-encoded key for use in request parameters. If encoding throws,
            // the exception is printed and "" is returned.
            return URLEncoder.encode(encryptUserKey, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }
}
