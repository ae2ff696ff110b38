/*
 * Edits one row of the bookmarks table. The setters fill the starting id, title, URL and folder,
 * show() builds a two-field form from them, and the confirm button's onClick writes the row. The
 * setters must run before show(), because show() copies title and url into the inputs only once;
 * folder is never shown and is written back unchanged. A negative id inserts a new row, and any
 * other id updates the row with that _id.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.data.HomeUrlLoader;
import com.renledex.widget.CustomDialog;

/**
 * 添加或修改书签（网址库的 bookmarks 表）；id 小于 0 时为新书签。
 */
public class BookmarkDialog implements View.OnClickListener {
    private final Activity activity;
    /**
     * Starts at -1, so a dialog whose setId is never called saves a new bookmark.
     */
    private long id = -1;
    private String title = "";
    private String url = "";
    private String folder = "";
    private CustomDialog dialog;
    private EditText titleInput;
    private EditText urlInput;

    public BookmarkDialog(Activity activity, DialogCallback callback) {
        this.activity = activity;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    public void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    public void setFolder(String folder) {
        this.folder = folder == null ? "" : folder;
    }

    /**
     * Each call builds fresh inputs and a fresh dialog and replaces the fields that onClick reads.
     */
    public void show() {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleInput = new EditText(activity);
        titleInput.setText(title);
        urlInput = new EditText(activity);
        urlInput.setText(url);
        layout.addView(titleInput);
        layout.addView(urlInput);
        dialog = new CustomDialog(activity);
        dialog.setTitle("书签");
        dialog.setContentView(layout);
        dialog.setPositiveButton(R.string.text_sure, this);
        dialog.setNegativeButton(R.string.text_cancel, null);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        String newTitle = titleInput.getText().toString().trim();
        String newUrl = urlInput.getText().toString().trim();
        // An empty title is allowed. Only a URL that is empty after trimming blocks saving, and
        // the dialog stays open so it can be corrected.
        if (TextUtils.isEmpty(newUrl)) {
            Toast.makeText(activity, "网址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ContentValues values = new ContentValues();
        values.put("title", newTitle);
        values.put("url", newUrl);
        values.put("folder", folder);
        // The timestamp is rewritten on update as well, so an edited bookmark carries its edit
        // time.
        values.put("created", System.currentTimeMillis());
        SQLiteDatabase db = HomeUrlLoader.openDatabase(activity);
        try {
            if (id < 0) {
                db.insert("bookmarks", null, values);
            } else {
                db.update("bookmarks", values, "_id = ?", new String[]{String.valueOf(id)});
            }
        } finally {
            db.close();
        }
        Toast.makeText(activity, "书签已保存", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
