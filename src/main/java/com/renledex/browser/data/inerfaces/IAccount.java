/*
 * Declares account persistence keyed by a platform id and uid pair, which matches the composite
 * primary key of Account. Saves return a long, deletes an int count, and field updates a boolean
 * success flag. getLastAccount and getAccounts read across all platforms.
 */
package com.renledex.browser.data.inerfaces;

import android.graphics.Bitmap;

import com.renledex.browser.data.table.Account;

import java.util.List;

public interface IAccount {

    Account getLastAccount();

    long saveAccount(Account account);

    boolean modifyPassword(int platformId, String uid, String passWord);

    /**
     * Head images travel through this interface as a Bitmap, while Account keeps them as a byte
     * array in headData.
     */
    boolean saveLocalHeadImage(int platformId, String uid, Bitmap headImage);

    Bitmap getLocalHeadImage(int platformId, String uid);

    int deleteAccount(int platformId, String uid);

    List<Account> getAccounts();

    Account getAccount(int platformId, String uid);

    boolean setLoginStatus(int platformId, String uid, boolean isLogin);

    boolean modifyRealName(int platformId, String uid, String realName);

    boolean modifyHeadImage(int platformId, String uid, String avatar);

    boolean modifyUmengLogin3DataWeixin(int platformId, String uid, String data);

    boolean modifyUmengLogin3DataQQ(int platformId, String uid, String data);

    boolean modifyIdCard(int platformId, String uid, String idCard);

    boolean modifyNickName(int platformId, String uid, String nickName);

}
