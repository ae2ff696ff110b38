package com.renledex.fragment;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.renledex.data.HomeUrlLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义网址：输入名称和网址加入首页（home_url 表）。
 */
public class WebsiteCustomFragment extends Fragment implements View.OnClickListener {
    private List<String> urls = new ArrayList<String>();
    private boolean changed;
    private EditText nameInput;
    private EditText urlInput;

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public boolean isChanged() {
        return changed;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Padding values are in pixels.
        layout.setPadding(32, 32, 32, 32);
        nameInput = new EditText(getActivity());
        nameInput.setHint("网站名称");
        urlInput = new EditText(getActivity());
        urlInput.setHint("网址");
        Button addButton = new Button(getActivity());
        addButton.setText("添加");
        addButton.setOnClickListener(this);
        layout.addView(nameInput);
        layout.addView(urlInput);
        layout.addView(addButton);
        return layout;
    }

    @Override
    public void onClick(View v) {
        String name = nameInput.getText().toString().trim();
        String url = urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(url)) {
            Toast.makeText(getActivity(), "请输入名称和网址", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!urls.contains(url)) {
            SQLiteDatabase db = HomeUrlLoader.openDatabase(getActivity());
            try {
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("url", url);
                // Appends after the current sites: with 3 URLs in urls the new row gets position
                // 3.
                values.put("position", urls.size());
                db.insert("home_url", null, values);
            } finally {
                db.close();
            }
            urls.add(url);
            changed = true;
        }
        // The fields are cleared and the success toast is shown even when the URL was already
        // present and nothing was inserted.
        nameInput.getText().clear();
        urlInput.getText().clear();
        Toast.makeText(getActivity(), "已添加到首页", Toast.LENGTH_SHORT).show();
    }
}
