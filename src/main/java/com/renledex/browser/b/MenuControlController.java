/*
 * Adds a four-column grid of menu buttons to root. Each tap is mapped, by the button's position in
 * the buttons list, to a ControlCallback screen, a preference toggle or an action on the activity.
 * The last three buttons act on the current page and stay disabled until setBrowsing(true). After
 * any tap, the activity is asked to hide all panels if it implements ViewCallback.
 */
package com.renledex.browser.b;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridLayout;

import com.renledex.activity.MainActivity;
import com.renledex.util.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单面板：书签、历史、下载、下载管理、常用网址、设置，以及只在浏览网页时可用的
 * 添加书签、复制网址、添加到桌面，和全屏、无痕浏览的开关。
 */
public class MenuControlController implements View.OnClickListener {
    /**
     * Name of the preference file that holds the two toggled flags.
     */
    private static final String PREFS = "renledex_default";

    private final Activity activity;
    private final ControlCallback callback;
    /**
     * Holds every button in creation order. onClick switches on the index here, so the order of
     * the two label arrays decides each button's action: 0 to 5 open screens, 6 and 7 toggle
     * flags, and 8 to 10 act on the page.
     */
    private final List<Button> buttons = new ArrayList<Button>();
    /**
     * The subset of buttons that setBrowsing enables and disables.
     */
    private final List<Button> pageButtons = new ArrayList<Button>();

    public MenuControlController(Activity activity, View root, ControlCallback callback) {
        this.activity = activity;
        this.callback = callback;
        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(4);
        for (String text : new String[]{"书签", "历史", "下载", "下载管理", "常用网址", "设置", "全屏", "无痕浏览"}) {
            buttons.add(addButton(grid, text));
        }
        for (String text : new String[]{"添加书签", "复制网址", "添加到桌面"}) {
            Button button = addButton(grid, text);
            buttons.add(button);
            pageButtons.add(button);
        }
        ((ViewGroup) root).addView(grid);
        // Starts in the home state, with the page buttons disabled.
        setBrowsing(false);
    }

    private Button addButton(ViewGroup parent, String text) {
        Button button = new Button(activity);
        button.setText(text);
        button.setOnClickListener(this);
        parent.addView(button);
        return button;
    }

    /**
     * 只有浏览网页时，针对当前网页的菜单项可用。
     */
    public void setBrowsing(boolean browsing) {
        for (Button button : pageButtons) {
            button.setEnabled(browsing);
        }
    }

    @Override
    public void onClick(View v) {
        // indexOf returns -1 for a view not in the list, which falls to default; after release
        // clears the list, every tap lands there.
        switch (buttons.indexOf(v)) {
            case 0:
                callback.openBookmarks();
                break;
            case 1:
                callback.openHistory();
                break;
            case 2:
                callback.openDownloads();
                break;
            case 3:
                callback.openDownloadManager();
                break;
            case 4:
                callback.openFavorites();
                break;
            case 5:
                callback.openSettings();
                break;
            case 6:
                toggle("is_full_screen");
                break;
            case 7:
                toggle("is_traceless");
                break;
            case 8:
                if (activity instanceof MainActivity) {
                    MainActivity main = (MainActivity) activity;
                    // -1 asks for a new bookmark, with an empty folder and the current page's
                    // title and URL.
                    main.showBookmarkDialog(-1, main.getCurrentTitle(), "", main.getCurrentUrl());
                }
                break;
            case 9:
                if (activity instanceof ToolCallback) {
                    ((ToolCallback) activity).copyUrl();
                }
                break;
            case 10:
                if (activity instanceof ShortcutCallback) {
                    ((ShortcutCallback) activity).addShortcut();
                }
                break;
            default:
                break;
        }
        // Runs after every branch, including default, so any tap closes the panels.
        if (activity instanceof ViewCallback) {
            ((ViewCallback) activity).hideAllControls();
        }
    }

    private void toggle(String key) {
        // A missing key reads as false, so the first tap stores true.
        PrefUtils.putBoolean(activity, PREFS, key, !PrefUtils.getBoolean(activity, PREFS, key, false));
    }

    public void release() {
        buttons.clear();
        pageButtons.clear();
    }
}
