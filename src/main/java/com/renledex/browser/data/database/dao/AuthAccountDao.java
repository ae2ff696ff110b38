/*
 * Keeps authorized accounts per package in the "auth_account" table, where a row is matched by
 * uid, platform_id and package_name. Saves, deletes and password updates need a non-blank uid and
 * package name. Listing is scoped to one package and ordered by last login, and getLastAuthAccount
 * takes the head of that list. Each call opens a read or write handle and closes it in a finally
 * block, logging errors and returning -1, false, null or an empty list instead of throwing.
 */
package com.renledex.browser.data.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.browser.common.security.RsaAlgorithm;
import com.renledex.browser.common.security.TextCipher;
import com.renledex.browser.data.database.DBManager;
import com.renledex.browser.data.inerfaces.IAuthAccount;
import com.renledex.browser.data.table.AuthAccount;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AuthAccountDao extends ABaseDao implements IAuthAccount {

    private final String TAG = AuthAccountDao.class.getSimpleName();

    public AuthAccountDao(Context context, DBManager dbManager) {
        super(context, dbManager);
    }

    /**
     * 插入查找关键在于uid+pkn
     */
    @Override
    public long saveAuthAccount(AuthAccount tempAuthAccount) {
        long result = -1;// 默认插入失败 -1
        ContentValues values = tempAuthAccount != null ? tempAuthAccount.getValues() : null;
        // Both uid and package name must be non-blank; for example, a package name of "   " fails
        // the trim check and returns -1 without touching the database.
        if (tempAuthAccount != null && tempAuthAccount.getUid() != null
                && !tempAuthAccount.getUid().trim().isEmpty()
                && tempAuthAccount.getPackageName() != null
                && !tempAuthAccount.getPackageName().trim().isEmpty()
                && values != null) {
            try {
                SQLiteDatabase db = getWriteDb();
                if (db != null) {
                    result = db.replace("auth_account", null, values);// 插入or替换
                } else {
                    return -1;
                }
            } catch (Exception e) {
                printMessageE(e);
                // Returning from the catch still runs the finally block, so the write handle is
                // closed before -1 reaches the caller.
                return -1;
            } finally {
                closeWriteDb();
            }
        }
        return result;
    }

    @Override
    public int deleteAuthAccount(String packageName, int platfromId, String uid) {
        int result = -1;
        if (uid != null && !uid.trim().isEmpty() && packageName != null && !packageName.trim().isEmpty()) {
            try {
                SQLiteDatabase db = getWriteDb();
                if (db != null) {
                    // The package name is part of the match, so a row with the same uid and
                    // platform under another package is kept.
                    result = db.delete("auth_account", "uid = ? and platform_id = ? and package_name = ?",
                            new String[]{uid, platfromId + "", packageName});
                } else {
                    return -1;
                }
            } catch (Exception e) {
                printMessageE(e);
                return -1;
            } finally {
                closeWriteDb();
            }
        }
        return result;
    }

    @Override
    public List<AuthAccount> getAuthAccounts(String packageName) {
        List<AuthAccount> result = new ArrayList<AuthAccount>();
        // A null or blank package name skips the query and returns an empty list, never null.
        if (packageName != null && !packageName.trim().isEmpty()) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = getReadDb();
                if (db != null) {
                    cursor = db.query("auth_account", null, "last_login_time > 0 and package_name = ?",
                            new String[]{packageName}, null, null, "last_login_time DESC");
                }
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    while (!cursor.isAfterLast()) {
                        AuthAccount authAccount = new AuthAccount();
                        if (authAccount.setValue(cursor)) {
                            result.add(authAccount);
                        }
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                // 关闭游标
                if (cursor != null) {
                    cursor.close();
                }
                // 关闭数据库
                closeReadDb();
            }
            // Sorts by lastLoginTime, newest first, the same order the SQL asks for; it sits
            // inside the guard, so it does not run for a blank package.
            Collections.sort(result, new Comparator<AuthAccount>() {
                @Override
                public int compare(AuthAccount lhs, AuthAccount rhs) {
                    return Long.compare(rhs.getLastLoginTime(), lhs.getLastLoginTime());
                }
            });
        }
        return result;
    }

    @Override
    public AuthAccount getLastAuthAccount(String packageName) {
        // Inherits the package check: a blank package name yields an empty list and so null.
        List<AuthAccount> result = getAuthAccounts(packageName);
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public boolean modifyAuthPassWord(String packageName, int platformId, String uid, String password) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty() && packageName != null && !packageName.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                TextCipher textCipher = new TextCipher(new RsaAlgorithm());
                // Unlike modifyPassword in AccountDao, the password goes to the cipher exactly as
                // passed, with no trim or null replacement, and no MD5 column is written.
                byte[] thisPw = textCipher.encrypt(password);// rsa加密处理
                contentValues.put("password", thisPw);
                if (db != null) {
                    count = db.update("auth_account", contentValues,
                            "uid = ? and platform_id = ? and package_name = ?",
                            new String[]{uid, platformId + "", packageName});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            // A 0-row update still reports true; only -1, left by a null handle or an exception,
            // means false.
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    protected String getTAG() {
        // This literal is what the class reports from getTAG; the TAG field holds the simple class
        // name instead.
        return "_AuthAccountDao_";
    }
}
