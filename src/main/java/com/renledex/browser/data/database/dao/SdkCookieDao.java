/*
 * Stores SDK cookies as raw cookie strings in the sdk_cookies table, one row per package name, URL
 * and cookie text, and reads them back as parsed HttpCookie objects. Every method that touches the
 * table first rejects null or blank keys. It then takes a database from getWriteDb or getReadDb
 * and releases it in a finally block through closeWriteDb or closeReadDb, so an exception still
 * closes it. Saving deletes any identical row before inserting, and reads drop expired cookies.
 * getLoginCookies combines two URL-scoped reads.
 */
package com.renledex.browser.data.database.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.common.utils.StringUtil;
import com.renledex.browser.data.database.DBManager;
import com.renledex.browser.data.inerfaces.ISdkCookies;

import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.List;

public class SdkCookieDao extends ABaseDao implements ISdkCookies {
    private final String TAG = SdkCookieDao.class.getSimpleName();

    public SdkCookieDao(Context context, DBManager dbManager) {
        super(context, dbManager);
    }

    @Override
    public boolean saveSdkCookies(String packageName, String url, List<String> cookies) {
        // Blank means empty after trim, so "  " is rejected like null; an empty list is rejected
        // as well.
        if (packageName == null || packageName.trim().isEmpty()
                || url == null || url.trim().isEmpty()
                || cookies == null || cookies.size() == 0) {
            return false;
        }
        // Holds only the result of the last non-blank cookie saved. With ["a=1", " "], the blank
        // entry is skipped and the result comes from "a=1". If every entry is blank, this stays -1
        // and the method returns false.
        long insertRow = -1;
        for (String cookie : cookies) {
            if (cookie == null || cookie.trim().isEmpty()) {
                continue;
            }
            insertRow = saveSdkCookie(packageName, url, cookie);
        }
        return insertRow > -1;
    }

    @Override
    public long saveSdkCookie(String packageName, String url, String cookie) {
        if (packageName == null || packageName.trim().isEmpty()
                || url == null || url.trim().isEmpty()
                || cookie == null || cookie.trim().isEmpty()) {
            return -1;
        }
        //先删除该cookies
        deleteSdkCookie(packageName.trim(), url.trim(), cookie.trim());
        ContentValues cv = new ContentValues();

        // Every key is stored trimmed, matching the trimmed arguments that deleteSdkCookie and the
        // queries bind. A caller passing " x " therefore hits the row saved for "x".
        cv.put("package_name", packageName.trim());
        cv.put("url", url.trim());
        cv.put("cookies", cookie.trim());

        long insertRow = -1;
        try {
            SQLiteDatabase db = getWriteDb();
            if (db != null) {
                // insert returns the new row id, or -1 when SQLite reports an error. A null
                // database or an exception also leaves -1.
                insertRow = db.insert("sdk_cookies", null, cv);
            }
        } catch (Exception e) {
            printMessageE(e);
        } finally {
            closeWriteDb();
        }
        return insertRow;
    }

    @Override
    public long deleteSdkCookie(String packageName, String url, String cookie) {
        if (packageName == null || packageName.trim().isEmpty()
                || url == null || url.trim().isEmpty()
                || cookie == null || cookie.trim().isEmpty()) {
            return -1;
        }

        long deletedRow = -1;
        try {
            SQLiteDatabase db = getWriteDb();
            if (db != null) {
                // delete returns the number of rows removed, so 0 means no row matched. -1 here
                // only signals rejected input, no database, or an exception.
                deletedRow = db.delete("sdk_cookies", "package_name = ? and url = ? and cookies = ?", new String[]{packageName.trim(), url.trim(), cookie.trim()});
            }
        } catch (Exception e) {
            printMessageE(e);
        } finally {
            closeWriteDb();
        }
        return deletedRow;
    }

    @Override
    public long deleteSdkCookies(String packageName, String url) {
        if (packageName == null || packageName.trim().isEmpty()
                || url == null || url.trim().isEmpty()) {
            return -1;
        }
        long deletedRow = -1;
        try {
            SQLiteDatabase db = getWriteDb();
            if (db != null) {
                // Removes every cookie row for this package and URL, whatever its cookie text.
                deletedRow = db.delete("sdk_cookies", "package_name = ? and url = ? ", new String[]{packageName.trim(), url.trim()});
            }
        } catch (Exception e) {
            printMessageE(e);
        } finally {
            closeWriteDb();
        }
        return deletedRow;
    }


    @Override
    public long deleteSdkCookies(String packageName) {
        if (packageName == null || packageName.trim().isEmpty()) {
            return -1;
        }
        long deletedRow = -1;
        try {
            SQLiteDatabase db = getWriteDb();
            if (db != null) {
                // Removes all rows for the package across every URL.
                deletedRow = db.delete("sdk_cookies", "package_name = ? ", new String[]{packageName.trim()});
            }
        } catch (Exception e) {
            printMessageE(e);
        } finally {
            closeWriteDb();
        }
        return deletedRow;
    }

    @Override
    public List<HttpCookie> getSdkCookies(String packageName) {
        // Returned on every path, including invalid input and errors, so callers receive an empty
        // list rather than null.
        List<HttpCookie> cookies = new ArrayList<>();
        if (packageName == null || packageName.trim().isEmpty()) {
            return cookies;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadDb();
            if (db != null) {
                cursor = db.query("sdk_cookies", new String[]{"cookies"},
                        "package_name = ? ",
                        new String[]{packageName.trim()}, null, null, null);
            }
            // moveToFirst plus the isAfterLast loop visits each row once; the count check skips
            // the walk for an empty result.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String urlCookie = cursor.getString(0);

                    // The inner try isolates one row, so a cookie string HttpCookie.parse rejects
                    // is logged and the loop moves on to the next row.
                    try {
                        // One stored string can yield several cookies, and all unexpired ones are
                        // added.
                        List<HttpCookie> httpCookies = HttpCookie.parse(urlCookie);
                        if (httpCookies != null) {
                            for (HttpCookie httpCookie : httpCookies) {
                                // Expired cookies are only left out of the result and logged;
                                // their rows stay in the table.
                                if (httpCookie.hasExpired()) {
                                    printMessageI(" hasExpired true " + StringUtil.makeCookieToString(httpCookie));
                                    continue;
                                }
                                cookies.add(httpCookie);
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        printMessageE(e);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // An error after some rows were read returns the cookies collected up to that point.
            printMessageE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadDb();
        }
        return cookies;
    }

    @Override
    public List<HttpCookie> getSdkCookies(String packageName, String url) {
        List<HttpCookie> cookies = new ArrayList<>();
        if (packageName == null || packageName.trim().isEmpty()
                || url == null || url.trim().isEmpty()) {
            return cookies;
        }
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadDb();
            if (db != null) {
                // Same row walk as the package-wide read, narrowed to one URL.
                cursor = db.query("sdk_cookies", new String[]{"cookies"},
                        "package_name = ? and url = ? ",
                        new String[]{packageName.trim(), url.trim()}, null, null, null);
            }
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String urlCookie = cursor.getString(0);
                    try {
                        List<HttpCookie> httpCookies = HttpCookie.parse(urlCookie);
                        if (httpCookies != null) {
                            for (HttpCookie httpCookie : httpCookies) {
                                if (httpCookie.hasExpired()) {
                                    printMessageI(" hasExpired true " + StringUtil.makeCookieToString(httpCookie));
                                    continue;
                                }
                                cookies.add(httpCookie);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        printMessageE(e);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            printMessageE(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            closeReadDb();
        }
        return cookies;
    }

    @Override
    public List<HttpCookie> getLoginCookies(String packageName) {
        List<HttpCookie> cookies = new ArrayList<>();
        List<HttpCookie> userLoginCookies;
        List<HttpCookie> oauthCookies;
        if (packageName == null || packageName.trim().isEmpty()) {
            return cookies;
        }
        // User-login cookies come first and OAuth cookies follow, without removing duplicates.
        // Each call opens and closes the read database on its own.
        userLoginCookies = getSdkCookies(packageName.trim(), AppConf.USER_LOGIN_2);
        oauthCookies = getSdkCookies(packageName.trim(), AppConf.URL_OAUTH_2);
        cookies.addAll(userLoginCookies);
        cookies.addAll(oauthCookies);
        return cookies;
    }

    @Override
    protected String getTAG() {
        // Produces "_SdkCookieDao_".
        return "_" + TAG + "_";
    }
}
