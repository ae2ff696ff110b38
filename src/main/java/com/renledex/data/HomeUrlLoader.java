/*
 * Gives access to urldata.db and reads its home_url and website tables into HomeUrlBean lists.
 * openDatabase copies the file from assets when needed, records the outcome in the
 * renledex_default preferences and opens it read-write. Each caller, including query and the
 * fragments that insert or delete home_url rows, gets its own connection and must close it.
 */
package com.renledex.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.renledex.bean.HomeUrlBean;
import com.renledex.g.FileCopyUtils;
import com.renledex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 浏览器的网址库 urldata.db（首次使用时从 assets 复制）：home_url 为首页网址，website 为可添加的
 * 分类网址，bookmarks 为书签，history 为历史记录。
 */
public final class HomeUrlLoader {
    public static final String DATABASE_NAME = "urldata.db";

    private HomeUrlLoader() {
    }

    public static SQLiteDatabase openDatabase(Context context) {
        // The flag is stored as whatever copyIfMissing returns, so a failed copy leaves it false
        // and the next call tries again.
        boolean isCopied = PrefUtils.getBoolean(context, "renledex_default", "copy_url_database", false);
        boolean success = FileCopyUtils.copyIfMissing(isCopied, context, DATABASE_NAME);
        PrefUtils.putBoolean(context, "renledex_default", "copy_url_database", success);
        return SQLiteDatabase.openDatabase(context.getDatabasePath(DATABASE_NAME).getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * 首页网址，按 position 排序。
     */
    public static List<HomeUrlBean> getHomeUrls(Context context) {
        return query(context, "home_url");
    }

    /**
     * 可添加到首页的网址，按分类（type）排序。
     */
    public static List<HomeUrlBean> getWebsites(Context context) {
        return query(context, "website");
    }

    private static List<HomeUrlBean> query(Context context, String table) {
        List<HomeUrlBean> beans = new ArrayList<HomeUrlBean>();
        SQLiteDatabase db = openDatabase(context);
        // home_url rows come back by position; any other table comes back by type and then _id, so
        // each category keeps its insertion order.
        Cursor cursor = db.query(table, new String[]{"name", "url", "img", "type"}, null, null, null, null,
                "home_url".equals(table) ? "position" : "type, _id");
        Gson gson = new Gson();
        try {
            while (cursor.moveToNext()) {
                // Each row passes through a JsonObject so Gson can fill HomeUrlBean from the name,
                // url, img and type properties.
                JsonObject row = new JsonObject();
                row.addProperty("name", cursor.getString(0));
                row.addProperty("url", cursor.getString(1));
                row.addProperty("img", cursor.getString(2));
                row.addProperty("type", cursor.getString(3));
                beans.add(gson.fromJson(row, HomeUrlBean.class));
            }
        } finally {
            cursor.close();
            db.close();
        }
        return beans;
    }
}
