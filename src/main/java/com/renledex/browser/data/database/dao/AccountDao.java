/*
 * Stores and reads user accounts in the "account" SQLite table, matching each row operation on uid
 * plus platform_id. Each method gets a write or read handle from the base class, runs one insert,
 * delete, query or update, and closes the handle and any cursor in a finally block. No handle is
 * kept between calls. Errors are logged through printMessageE and turned into a sentinel result
 * (-1, false or null) instead of being thrown. The single-column modify methods share one shape
 * and differ only in the column they write, and getLastAccount builds on getAccounts.
 */
package com.renledex.browser.data.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renledex.browser.common.security.RsaAlgorithm;
import com.renledex.browser.common.security.TextCipher;
import com.renledex.browser.common.utils.Md5Util;
import com.renledex.browser.data.database.DBManager;
import com.renledex.browser.data.inerfaces.IAccount;
import com.renledex.browser.data.table.Account;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 账号
 */
public class AccountDao extends ABaseDao implements IAccount {

    private final String TAG = AccountDao.class.getSimpleName();

    public AccountDao(Context context, DBManager dbManager) {
        super(context, dbManager);
    }

    /**
     * 插入查找关键在于uid
     */
    @Override
    public long saveAccount(Account tempAccount) {
        // -1 stays as the result when the account or its uid is missing, when getValues yields
        // null, or when replace throws, because the catch only logs.
        long result = -1;// 默认插入失败 -1
        // getValues is read before the guard so a null map can be rejected in the same condition;
        // a blank uid such as "  " is refused as well because of the trim.
        ContentValues values = tempAccount != null ? tempAccount.getValues() : null;
        if (tempAccount != null && tempAccount.getUid() != null
                && !tempAccount.getUid().trim().isEmpty() && values != null) {
            try {
                SQLiteDatabase db = getWriteDb();
                // A null handle returns -1 at once, and the finally block still runs, so
                // closeWriteDb is called on this path too; otherwise replace inserts the row,
                // first removing any row it conflicts with.
                if (db != null) {
                    // 插入or替换
                    result = db.replace("account", null, values);
                } else {
                    return -1;
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
        }
        // On success this is the row id reported by SQLiteDatabase.replace, which is itself -1
        // when the insert fails.
        return result;
    }

    @Override
    public int deleteAccount(int platformId, String uid) {
        // Holds the number of rows removed: -1 means a blank uid, no handle or a thrown delete,
        // while 0 means no row matched.
        int result = -1;
        if (uid != null && !uid.trim().isEmpty()) {
            try {
                SQLiteDatabase db = getWriteDb();
                if (db != null) {
                    // platformId is turned into text because selection arguments are bound as
                    // strings, e.g. 3 becomes "3".
                    result = db.delete("account", "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                } else {
                    return -1;
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
        }
        return result;
    }

    @Override
    public Account getAccount(int platformId, String uid) {
        Account account = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadDb();
            if (db != null) {
                // Unlike the other single-row methods, uid is not checked for blankness here; a
                // blank uid goes straight into the query.
                cursor = db.query("account", null, "uid = ? and platform_id = ?",
                        new String[]{uid, platformId + ""}, null, null, null);
            }
            // Only the first matching row is read; getCount guards against an empty cursor before
            // moving to it.
            if (cursor != null && cursor.getCount() > 0
                    && cursor.moveToFirst()) {
                account = new Account();
                // setValue reports whether the row could be copied into the object; on false the
                // Account is dropped so the method returns null.
                if (!account.setValue(cursor)) {
                    account = null;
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
        return account;
    }

    @Override
    public List<Account> getAccounts() {
        List<Account> result = new ArrayList<Account>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadDb();
            if (db != null) {
                // Only rows with last_login_time above 0 are listed, so accounts saved without a
                // login time never appear; the SQL already orders them newest first.
                cursor = db.query("account", null, "last_login_time>0", null, null, null,
                        "last_login_time DESC");
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                // Walks every row; a row whose setValue fails is skipped instead of ending the
                // loop.
                while (!cursor.isAfterLast()) {
                    Account account = new Account();
                    if (account.setValue(cursor)) {
                        result.add(account);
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
        // The in-memory sort keeps newest-first order on lastLoginTime: comparing rhs to lhs
        // reverses natural order, so times 5 and 9 come out as 9 then 5. It runs after the finally
        // block, on an empty list when the query failed.
        Collections.sort(result, new Comparator<Account>() {
            @Override
            public int compare(Account lhs, Account rhs) {
                return Long.compare(rhs.getLastLoginTime(), lhs.getLastLoginTime());
            }
        });
        return result;
    }

    @Override
    public Account getLastAccount() {
        List<Account> result = getAccounts();
        // The first element is the account with the greatest last_login_time; with no qualifying
        // rows, or after a read error, the list is empty and null is returned.
        if (result.size() > 0) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public boolean modifyNickName(int platformId, String uid, String nickName) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            // count starts at -1 and only update can change it, so it stays -1 when the handle is
            // null or the update throws.
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                // The ContentValues holds just one column, so update leaves every other column of
                // the row untouched.
                ContentValues contentValues = new ContentValues();
                contentValues.put("nickname", nickName);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            // Any count from 0 up counts as success, so updating a uid and platform pair with no
            // matching row still returns true; only -1 gives false.
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean modifyRealName(int platformId, String uid, String realName) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // Same flow as modifyNickName, writing only the realname column.
                contentValues.put("realname", realName);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean modifyIdCard(int platformId, String uid, String idCard) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // Same flow, writing only the idCard column, with the same rule that only -1 means
                // failure.
                contentValues.put("idCard", idCard);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean modifyPassword(int platformId, String uid, String pw) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // The cipher and hash work runs inside the try, so an exception there leaves count
                // at -1 and the method returns false without touching the row.
                TextCipher textCipher = new TextCipher(new RsaAlgorithm());
                // The cipher receives the trimmed password, with null replaced by an empty string,
                // and the encrypted bytes go into the password column.
                byte[] thisPw = textCipher.encrypt(pw == null ? "" : pw.trim());// rsa加密处理
                contentValues.put("password", thisPw);
                // 记录一份md5版本
                contentValues.put("password_md5", Md5Util.encrypt(pw));
                // Both password columns are written in one update, so the encrypted form and the
                // MD5 form change together.
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean modifyHeadImage(int platformId, String uid, String headImage) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // The avatar column receives the string as given; the bitmap bytes for the same
                // account are stored separately in head_data by saveLocalHeadImage.
                contentValues.put("avatar", headImage);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean saveLocalHeadImage(int platformId, String uid, Bitmap bitmap) {
        boolean result = false;
        // A null bitmap is rejected up front, returning false without opening the database.
        if (uid != null && !uid.trim().isEmpty() && bitmap != null) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value 100 has no effect; the whole compressed
                // image is held in memory before it is stored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                contentValues.put("head_data", baos.toByteArray());
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public Bitmap getLocalHeadImage(int platformId, String uid) {
        Bitmap result = null;
        Cursor cursor = null;
        if (uid != null && !uid.trim().isEmpty()) {
            try {
                SQLiteDatabase db = getReadDb();
                if (db != null) {
                    cursor = db.query("account", new String[]{
                            "head_data"
                    }, "uid = ? and platform_id = ?", new String[]{
                            uid, platformId + ""
                    }, null, null, null);
                }
                // moveToFirst returns false on an empty cursor, so an unknown account yields null.
                if (cursor != null && cursor.moveToFirst()) {
                    byte[] headImageBytes = cursor.getBlob(0);
                    // An empty or NULL head_data blob leaves the result null; BitmapFactory also
                    // returns null for bytes it cannot decode.
                    if (headImageBytes != null && headImageBytes.length > 0) {
                        result = BitmapFactory.decodeByteArray(headImageBytes, 0, headImageBytes.length);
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
        }
        return result;
    }

    @Override
    public boolean setLoginStatus(int platformId, String uid, boolean status) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // The boolean is stored through ContentValues, which SQLite keeps as 1 or 0.
                contentValues.put("login_status", status);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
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
        // This literal, not the TAG field above, is what the class reports from getTAG.
        return "_AccountDao_";
    }

    @Override
    public boolean modifyUmengLogin3DataWeixin(int platformId, String uid, String tag) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // Writes only umeng_login3_data_weixin, with the same success rule as the other
                // modify methods: only -1 counts as failure.
                contentValues.put("umeng_login3_data_weixin", tag);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }

    @Override
    public boolean modifyUmengLogin3DataQQ(int platformId, String uid, String tag) {
        boolean result = false;
        if (uid != null && !uid.trim().isEmpty()) {
            int count = -1;
            try {
                SQLiteDatabase db = getWriteDb();
                ContentValues contentValues = new ContentValues();
                // Same flow for the umeng_login3_data_qq column.
                contentValues.put("umeng_login3_data_qq", tag);
                if (db != null) {
                    count = db.update("account", contentValues,
                            "uid = ? and platform_id = ?",
                            new String[]{uid, platformId + ""});
                }
            } catch (Exception e) {
                printMessageE(e);
            } finally {
                closeWriteDb();
            }
            if (count > -1) {
                result = true;
            } else {
                result = false;
            }
        }
        return result;
    }
}
