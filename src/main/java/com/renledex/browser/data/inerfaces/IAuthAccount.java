/*
 * Declares per-package auth-account storage keyed by package name, platform id and uid.
 */
package com.renledex.browser.data.inerfaces;

import com.renledex.browser.data.table.AuthAccount;

import java.util.List;

public interface IAuthAccount {

    long saveAuthAccount(AuthAccount authAccount);

    boolean modifyAuthPassWord(String packageName, int platformId, String uid, String passWord);

    AuthAccount getLastAuthAccount(String packageName);

    int deleteAuthAccount(String packageName, int platformId, String uid);

    List<AuthAccount> getAuthAccounts(String packageName);
}
