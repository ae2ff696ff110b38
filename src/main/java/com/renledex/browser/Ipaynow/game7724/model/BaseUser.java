/*
 * Supplies the uid and key part of the IUser contract for concrete user types and leaves every
 * profile method abstract. The uid is read from the application's current login data. The key is
 * stored and read back through the OptManager singleton.
 */
package com.renledex.browser.Ipaynow.game7724.model;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.common.opts.OptManager;

/*****************************************************************************************
 * <p>
 * User基类
 * <p>
 *****************************************************************************************/
public abstract class BaseUser implements IUser {

    /**
     * String type codes kept here for subclasses to use.
     */
    protected final String TYPE_QQ = "0";
    protected final String TYPE_WEIBO = "1";
    protected final String TYPE_WEIXIN = "2";

    @Override
    public String getOfficeUid() {
        return Game7724Application.app.getLoginData().getUid();
    }

    @Override
    public boolean saveOfficeUidAndKey(String uid, String user_key) {
        // The uid argument is not stored here; getOfficeUid reads the login data instead. Only the
        // key is persisted, and the method returns true in every case.
        OptManager.getInstance().saveUserKey(user_key);
        return true;
    }

    @Override
    public String getUserKey() {
        return OptManager.getInstance().getUserKey();
    }

}
