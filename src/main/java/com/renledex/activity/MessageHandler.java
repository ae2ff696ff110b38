package com.renledex.activity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.renledex.browser.b.DatabaseLoader;
import com.renledex.data.HomeUrlLoader;
import com.renledex.providers.DownloadManager;

import java.util.ArrayList;

/**
 * 浏览器主页的消息：0 载入网址库；1 收起下载按钮；4 打开历史；5 回到首页后重新载入首页网址；
 * 6 新标签打开 obj；7 按输入文字查询联想网址；8 显示标签列表；9 地址变化后更新工具栏；
 * 10 显示一组网址；11 下载文件；12 网页开始加载时收起地址输入；14 记入历史；16 切换到 arg1 标签；
 * 17 全部关闭后重开空白标签。15、18 只是网址和标题的通知，这里不处理。
 */
class MessageHandler extends Handler {
    private final MainActivity activity;

    MessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (activity.isFinishing()) return;
        Bundle data = msg.getData();
        switch (msg.what) {
            case 0:
                activity.prepareData();
                break;
            case 1:
                activity.setDownloadButtonVisible(false);
                break;
            case 4:
                activity.openHistory();
                break;
            case 5:
                new DatabaseLoader(activity).load();
                break;
            case 6:
                activity.openNewTab((String) msg.obj);
                break;
            case 7:
                activity.setAddressItems(queryUrls(data.getString("text")));
                break;
            case 8:
                activity.setTabBarVisible(true);
                break;
            case 9:
                activity.updateToolbar(activity.getCurrentTitle(), (String) msg.obj);
                break;
            case 10:
                ArrayList<String> urls = data.getStringArrayList("urls");
                activity.setAddressItems(urls == null ? null : urls.toArray());
                break;
            case 11:
                download(data.getString("name"), data.getString("url"));
                break;
            case 12:
                activity.setAddressInputVisible(false, false);
                break;
            case 14:
                addHistory(data.getString("title"), data.getString("url"));
                break;
            case 16:
                activity.selectTab(msg.arg1);
                break;
            case 17:
                activity.resetTabs();
                break;
            default:
                break;
        }
    }

    /**
     * 历史、书签和首页中标题或网址含 text 的网址。
     */
    private Object[] queryUrls(String text) {
        ArrayList<String> urls = new ArrayList<String>();
        if (TextUtils.isEmpty(text)) return urls.toArray();
        SQLiteDatabase db = HomeUrlLoader.openDatabase(activity);
        String like = "%" + text + "%";
        try {
            for (String[] table : new String[][]{{"history", "title"}, {"bookmarks", "title"}, {"home_url", "name"}}) {
                Cursor cursor = db.query(true, table[0], new String[]{"url"}, table[1] + " LIKE ? OR url LIKE ?",
                        new String[]{like, like}, null, null, null, "10");
                try {
                    while (cursor.moveToNext()) {
                        if (!urls.contains(cursor.getString(0))) {
                            urls.add(cursor.getString(0));
                        }
                    }
                } finally {
                    cursor.close();
                }
            }
        } finally {
            db.close();
        }
        return urls.toArray();
    }

    private void addHistory(String title, String url) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("url", url);
        values.put("visited", System.currentTimeMillis());
        SQLiteDatabase db = HomeUrlLoader.openDatabase(activity);
        try {
            db.delete("history", "url = ?", new String[]{url});
            db.insert("history", null, values);
        } finally {
            db.close();
        }
    }

    private void download(String name, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalDir(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(), name);
        request.setTitle(name);
        new DownloadManager(activity).enqueue(request);
        Toast.makeText(activity, "开始下载：" + name, Toast.LENGTH_SHORT).show();
        activity.setDownloadButtonVisible(true);
    }
}
