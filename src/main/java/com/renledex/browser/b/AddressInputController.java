/*
 * Builds an address input in the given root: an EditText that opens its text on the Go action and
 * a suggestion list that opens the tapped entry. Each edit of the field is reported through
 * AddressCallback.onSearchText so the host can answer with setItems, while setSearchText writes
 * text without reporting it. Opening hides the input through the callback and loads the text when
 * the activity implements BrowserCallback. With no suggestions, the list falls back to the stored
 * home-page URLs.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.bean.HomeUrlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址输入：输入框（回车打开网址或搜索）和联想列表（首页网址与查询到的网址）。
 * 输入变化时通过 AddressCallback.onSearchText 查询联想。
 */
public class AddressInputController implements TextWatcher, TextView.OnEditorActionListener,
        AdapterView.OnItemClickListener {
    private final Activity activity;
    private final View root;
    private final AddressCallback callback;
    private final EditText input;
    private final ArrayAdapter<String> adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place, and the adapter shows the
     * changes after notifyDataSetChanged.
     */
    private final List<String> items = new ArrayList<String>();
    private final List<HomeUrlBean> homeUrls = new ArrayList<HomeUrlBean>();
    /**
     * True only while setSearchText writes the text, so afterTextChanged skips the query for that
     * change.
     */
    private boolean settingText;

    public AddressInputController(Activity activity, View root, AddressCallback callback) {
        this.activity = activity;
        this.root = root;
        this.callback = callback;
        input = new EditText(activity);
        input.setSingleLine(true);
        input.setHint("搜索或输入网址");
        input.setImeOptions(EditorInfo.IME_ACTION_GO);
        input.addTextChangedListener(this);
        input.setOnEditorActionListener(this);
        ListView listView = new ListView(activity);
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        ((ViewGroup) root).addView(input);
        ((ViewGroup) root).addView(listView);
    }

    /**
     * 把文字放入输入框（不再触发查询）。
     */
    public void setSearchText(String text, boolean underNetwork) {
        // Null text, and text equal to the current content, are skipped, which also leaves the
        // cursor where it is.
        if (text != null && !text.equals(input.getText().toString())) {
            settingText = true;
            input.setText(text);
            // The cursor goes after the last character, so further typing appends.
            input.setSelection(text.length());
            settingText = false;
        }
    }

    public void setHomeUrls(List<HomeUrlBean> homeUrlBeans) {
        homeUrls.clear();
        // homeUrlBeans must not be null; its entries are copied, and setItems(null) then refreshes
        // the list to show the home URLs.
        homeUrls.addAll(homeUrlBeans);
        setItems(null);
    }

    /**
     * 联想列表；为空时列出首页网址。
     */
    public void setItems(Object[] objects) {
        items.clear();
        // Example: null or an empty array lists every home URL; an array of two objects lists
        // their two String.valueOf texts.
        if (objects == null || objects.length == 0) {
            for (HomeUrlBean bean : homeUrls) {
                items.add(bean.getUrl());
            }
        } else {
            for (Object object : objects) {
                items.add(String.valueOf(object));
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void setVisibility(int visibility) {
        root.setVisibility(visibility);
    }

    public void setKeyboardShown(boolean shown) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (shown) {
            // Focus comes first so the input method attaches to this field before it is asked to
            // show.
            input.requestFocus();
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        } else {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    private void open(String text) {
        // Null or empty text does nothing, so pressing Go on an empty field leaves the input open.
        if (TextUtils.isEmpty(text)) return;
        callback.setAddressInputVisible(false, false);
        // The page loads only when the hosting activity implements BrowserCallback; otherwise the
        // input just closes.
        if (activity instanceof BrowserCallback) {
            ((BrowserCallback) activity).loadUrl(text);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // For the soft keyboard's Go action the event is null; a hardware Enter key fires both
        // down and up, and only the down event opens while the up event is just consumed.
        if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
        open(input.getText().toString());
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items directly, since this list has no header views.
        open(items.get(position));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "ab" reports "a" and then "ab" to onSearchText, each with underNetwork
        // false.
        if (!settingText) {
            callback.onSearchText(s.toString(), false);
        }
    }
}
