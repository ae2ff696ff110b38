/*
 * Hosts the browser screen: it builds the address bar, bottom bar, panels, tab pager and download
 * views from the layout, and is the single callback target for all of them and for WebView page
 * events. Page start, title and finish events refresh the toolbar only for the current tab,
 * snapshot the tab list while the tab panel is open, and pass url and title data as numbered
 * messages to the MessageHandler. Typed or incoming text goes through loadUrl, which normalizes
 * addresses or hands other text to UrlHasher before the pager loads it. Values in the
 * "renledex_default" preferences drive traceless mode, full screen, the start page and exit
 * confirmation, and a registered listener applies later changes. Touches on a WebView check for
 * configured running packages and for clock drift, and may show a SecurityDialog.
 */
package com.renledex.activity;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.Toast;

import com.renledex.b.BaseActivity;
import com.renledex.bean.HomeUrlBean;
import com.renledex.browser.R;
import com.renledex.browser.b.AddressBarController;
import com.renledex.browser.b.AddressInputController;
import com.renledex.browser.b.AddressCallback;
import com.renledex.browser.b.BottomBarCallback;
import com.renledex.browser.b.BottomBarController;
import com.renledex.browser.b.BookmarkDialog;
import com.renledex.browser.b.BrowserCallback;
import com.renledex.browser.b.ControlCallback;
import com.renledex.browser.b.ControlLayoutController;
import com.renledex.browser.b.DatabaseLoader;
import com.renledex.browser.b.DialogCallback;
import com.renledex.browser.b.DownloadOpenController;
import com.renledex.browser.b.FullScreenCallback;
import com.renledex.browser.b.FullScreenController;
import com.renledex.browser.b.LogoutDialog;
import com.renledex.browser.b.MenuControlController;
import com.renledex.browser.b.MultiWindowController;
import com.renledex.browser.b.NavigationCallback;
import com.renledex.browser.b.PopupMenuDialog;
import com.renledex.browser.b.ActionCallback;
import com.renledex.browser.b.ShareMenu;
import com.renledex.browser.b.ShortcutCallback;
import com.renledex.browser.b.ToolCallback;
import com.renledex.browser.b.UrlPromptDialog;
import com.renledex.browser.b.ViewCallback;
import com.renledex.browser.b.BrowserPagerController;
import com.renledex.browser.c.NavigationController;
import com.renledex.browser.c.ResultCallback;
import com.renledex.browser.c.TabCallback;
import com.renledex.browser.c.TabListCallback;
import com.renledex.browser.d.WebKitListener;
import com.renledex.e.ContextMenuHelper;
import com.renledex.util.ActivityLauncher;
import com.renledex.util.DeviceUtil;
import com.renledex.g.Navigator;
import com.renledex.util.PrefUtils;
import com.renledex.g.UrlHasher;
import com.renledex.g.UrlUtils;
import com.renledex.g.FileCopyUtils;
import com.renledex.providers.DownloadInfo;
import com.renledex.providers.DownloadQuery;
import com.renledex.providers.downloads.DownloadService;
import com.renledex.widget.CustomDialog;
import com.renledex.widget.HomeBrowserView;
import com.renledex.widget.SecurityDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controllers receive this activity as their callback, so their actions arrive here and are
 * applied to the pager and the other views; several actions are not handled inline but are queued
 * as numbered messages to handler.
 */
public class MainActivity extends BaseActivity implements View.OnTouchListener, BrowserCallback, ViewCallback, AddressCallback, BottomBarCallback, ControlCallback, FullScreenCallback, NavigationCallback, ShortcutCallback, ToolCallback, DialogCallback, ActionCallback, TabCallback, TabListCallback,
        ResultCallback, WebKitListener {
    /**
     * cookie 管理器
     */
    private CookieManager cookieManager;
    /**
     * 地址栏控制器
     */
    private AddressBarController addressBar;
    /**
     * 浏览器控制视图
     */
    private BottomBarController bottomBar;
    /**
     * 快捷导航
     */
    private NavigationController navigationBar;
    /**
     * 地址输入控制器
     */
    private AddressInputController addressInput;

    /**
     * Menu panel; told whether a page is being browsed so it can switch its items, and released in
     * onDestroy.
     */
    private MenuControlController menuControl;
    /**
     * Holds the menu and tab panels; setPanels(menu, tabs) opens at most the requested panels and
     * its isMenuShowing/isTabsShowing flags steer back presses and tab snapshots.
     */
    private ControlLayoutController controlLayout;
    /**
     * Receives the url/title snapshot of every tab and the current index, kept up to date by
     * saveTabs and onTabClosed.
     */
    private MultiWindowController multiWindow;
    /**
     * Owns the tab WebViews; every page load, navigation, tab switch and tab count query goes
     * through it.
     */
    private BrowserPagerController browserPager;
    /**
     * Same layout view as the pager; its hidden flag is set while a real page is shown and cleared
     * on about:blank, and updateToolbar flips it only on those transitions.
     */
    HomeBrowserView browserView;
    /**
     * 下载打开控制器
     */
    private DownloadOpenController downloadOpen;

    /**
     * 全屏控制器
     */
    private FullScreenController fullScreenController;
    // 隐身浏览 是否开启
    private boolean isTraceless;
    // 退出的时候是否需要提示
    private boolean showOutDialog;
    /**
     * 全局控制
     */
    private SharedPreferences prefs;
    /**
     * Created on the first long click and reused as the target for the href messages that WebView
     * fills in.
     */
    private ContextMenuHelper contextMenuHelper;

    /**
     * Set by triggerLongClick so the long click it fires does not request the focused link.
     */
    private boolean skipNextLongClick;
    // 上次点击返回按钮的时间
    private long lastBackTime;
    /**
     * 下载按钮
     */
    private View downloadButton;
    // 用于判断 onTouch 动作的时间
    private long touchDownMillis;
    /**
     * Paired with touchDownMillis: the wall clock and the monotonic clock are sampled together on
     * ACTION_DOWN so the release can compare how much time each says has passed.
     */
    private long touchDownNanos;
    /**
     * 消息处理
     */
    private MessageHandler handler;

    /**
     * 数据库拷贝
     */
    private void copyUrlDatabase() {
        // The stored flag is passed in and whatever copyIfMissing returns is written back, so the
        // next start sees the result of this attempt.
        boolean isCopied = PrefUtils.getBoolean(this, "renledex_default", "copy_url_database", false);
        boolean success = FileCopyUtils.copyIfMissing(isCopied, this, "urldata.db");
        PrefUtils.putBoolean(this, "renledex_default", "copy_url_database", success);
    }

    /**
     * 加载数据
     */
    final void prepareData() {
        // The database copy runs first so that DatabaseLoader reads from the copied file.
        copyUrlDatabase();
        new DatabaseLoader(this).load();

    }

    /**
     * 保存 多窗口
     */
    private void saveTabs() {
        // Snapshots are taken only while the tab panel is open; the page callbacks call this after
        // every event so the open panel always lists current titles and urls.
        if (controlLayout.isTabsShowing()) {
            final List<HashMap<String, String>> tabs = new ArrayList<HashMap<String, String>>();
            for (int i = 0; i < browserPager.getTabCount(); i++) {
                WebView tab = browserPager.getWebView(i);
                HashMap<String, String> item = new HashMap<String, String>();
                item.put("url", tab.getUrl());
                item.put("title", tab.getTitle());
                tabs.add(item);
            }
            multiWindow.setTabs(tabs);
            multiWindow.setCurrentIndex(browserPager.getCurrentIndex());
        }
    }

    private void loadStartPage() {
        // start_is_one chooses the mode: 1 loads the url only on the very first launch
        // (is_load_first is then cleared), 0 loads it on every launch, and any other value,
        // including the -1 default, loads nothing.
        int startTime = PrefUtils.getInt(this, "renledex_default", "start_is_one", -1);
        String url = PrefUtils.getString(this, "renledex_default", "start_skip_url", "");
        // Without a configured url there is nothing to load in either mode.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (1 == startTime && PrefUtils.getBoolean(this, "renledex_default", "is_load_first", true)) {
            PrefUtils.putBoolean(this, "renledex_default", "is_load_first", false);
            loadUrl(url);
        } else if (0 == startTime) {
            loadUrl(url);
        }

    }

    /**
     * Returns true when any running process lists a package named in the JSON array stored under
     * load_package_name, each element being an object with a "packagename" field.
     */
    private boolean isTargetAppRunning() {
        ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        boolean isHas = false;
        try {
            JSONArray jArray = new JSONArray(PrefUtils.getString(this, "renledex_default", "load_package_name", ""));
            Iterator<ActivityManager.RunningAppProcessInfo> iterator = appProcesses.iterator();
            // Every process is checked against every entry; once isHas becomes true it stays true,
            // so the result means at least one match anywhere.
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo appProcessInfo = iterator.next();
                for (int i = 0; i < jArray.length(); i++) {
                    JSONObject jo = jArray.getJSONObject(i);
                    String pnameC = jo.getString("packagename");
                    for (String pname : appProcessInfo.pkgList) {
                        if (pname.equals(pnameC)) {
                            isHas = true;
                            break;
                        }
                    }
                }
            }
            return isHas;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isHas;
    }

    /**
     * Posts message 15 carrying the url for every page event except the blank start page.
     */
    private void sendUrlMessage(String url) {
        if (!"about:blank".equals(url)) {
            Message msg = handler.obtainMessage(15);
            final Bundle bundle = new Bundle();
            bundle.putString("url", url);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
    }

    @Override
    public void openHistory() {
        ActivityLauncher.openHistory(this, false);
    }

    /**
     * 显示 popup menu
     * 根据点击的位置显示
     */
    @Override
    public void showPopupMenu(int x, int y, View view, String url) {
        PopupMenuDialog dialog = new PopupMenuDialog(this, this);
        dialog.show(x, y, view, url);

    }

    /**
     * 弹出添加书签页面
     */
    @Override
    public void showBookmarkDialog(long id, String name, String folder, String url) {
        BookmarkDialog dialog = new BookmarkDialog(this, this);
        dialog.setId(id);
        dialog.setUrl(url);
        dialog.setTitle(name);
        dialog.setFolder(folder);
        dialog.show();
    }

    /**
     * Progress from background tabs is ignored so the shared bar shows only the visible tab.
     */
    @Override
    public void onProgressChanged(WebView view, final int newProgress) {
        if (currentWebView().equals(view)) {
            setPageProgress(newProgress);
        }
    }

    @Override
    public void onFaviconReceived(WebView view, Bitmap icon) {

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        final String url = view.getUrl();
        // In traceless mode, or for the blank page, message 14 with title and url is not posted;
        // messages 18 and 15 below are still sent.
        if (!isTraceless && !"about:blank".equals(url)) {
            Message msg = handler.obtainMessage(14);
            final Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", url);
            msg.setData(bundle);
            handler.sendMessage(msg);
        }
        sendTitleAndUrl(title, url);
        sendUrlMessage(url);
        if (currentWebView().equals(view)) {
            updateToolbar(title, url);
        }

        // Titles change the tab list entries, so the snapshot is refreshed here as well.
        saveTabs();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        sendUrlMessage(url);
        // Only the visible tab updates the saved windows_index, the toolbar and progress; the
        // title is not known yet, so the url is shown as title.
        if (view.equals(currentWebView())) {
            PrefUtils.putInt(getApplicationContext(), "renledex_default", "windows_index", getCurrentTabIndex());
            updateToolbar(url, url);
            setPageProgress(view.getProgress());
            // Message 12 with the url is posted for every started page except one ending in
            // about:blank; onDestroy removes pending 12 messages.
            if (!url.endsWith("about:blank")) {
                final Message msg = handler.obtainMessage(12);
                final Bundle bundle = new Bundle();
                bundle.putString("url", url);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
            // After updateToolbar the hidden flag tells whether a real page is shown, which the
            // full screen controller uses.
            fullScreenController.setPageShown(browserView.isHidden());
        }

        saveTabs();
    }

    @Override
    public void showShareMenu(UrlPromptDialog dialog) {
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // The menu is sized to the visible frame width and to the display height minus the frame
        // top, the space below any status bar.
        ShareMenu shareMenu = new ShareMenu(this, rect.width(), this.getWindowManager().getDefaultDisplay().getHeight() - rect.top);
        shareMenu.setDialog(dialog);
        shareMenu.show();
    }

    @Override
    public void loadUrl(String url) {
        url = url.trim();
        // Blank input is dropped before anything reaches the pager.
        if (TextUtils.isEmpty(url)) {
            // url is null
            return;
        }
        if (!"about:blank".equals(url)) {
            if (UrlUtils.isUrl(url)) {
                url = UrlUtils.normalizeUrl(url);
                if (!url.startsWith("http"))
                    url = "http://" + url;
            } else {
                String urlArgument = "about:blank";
                try {
                    urlArgument = URLEncoder.encode(url, "UTF-8");
                } catch (final UnsupportedEncodingException e) {
                }
                url = UrlHasher.hash(urlArgument);
            }
        }
        browserPager.loadUrl(url);

    }

    /**
     * 更新 toolbar
     */
    public void updateToolbar(String title, String url) {
        addressBar.setTitle(title);
        addressBar.setUrl(url);

        // Only transitions change state: going to about:blank un-hides the home view and leaves
        // browsing mode, and any other url hides it and enters browsing mode; repeated calls in
        // the same state leave the views as they are.
        if ("about:blank".equals(url) && browserView.isHidden()) {
            browserView.setHidden(false);
            addressBar.setBrowsing(false);
            menuControl.setBrowsing(false);
        } else if (!url.equals("about:blank") && !browserView.isHidden()) {
            browserView.setHidden(true);
            addressBar.setBrowsing(true);
            menuControl.setBrowsing(true);
        }
        // Back and forward buttons are refreshed on every call from the pager's own history.
        bottomBar.setBackEnabled(browserPager.canGoBack());
        bottomBar.setForwardEnabled(browserPager.canGoForward());
    }

    @Override
    public void sendUrlList(String key, ArrayList<String> urls) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putStringArrayList("urls", urls);
        Message msg = handler.obtainMessage(10);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    @Override
    public void onSearchText(String text, boolean underNetwork) {
        addressInput.setSearchText(text, underNetwork);
        Bundle bundle = new Bundle();
        bundle.putString("text", text);
        bundle.putBoolean("keySearch", underNetwork);
        Message message = handler.obtainMessage(7);
        message.setData(bundle);
        handler.sendMessage(message);
    }

    /**
     * 设置主页的导航串
     *
     * @param homeUrlBeans
     */
    public void setHomeUrls(List<HomeUrlBean> homeUrlBeans) {
        addressInput.setHomeUrls(homeUrlBeans);

    }

    @Override
    public void showControls(boolean fromTop) {
        // Opening controls always deselects the tabs button; fromTop selects the menu button and
        // opens the menu panel, false closes both panels.
        bottomBar.setTabsSelected(false);
        bottomBar.setMenuSelected(fromTop);
        controlLayout.setPanels(fromTop, false);
    }

    @Override
    public void setAddressInputVisible(boolean show, boolean showKeyboard) {
        if (show) {
            addressInput.setVisibility(View.VISIBLE);
        } else {
            addressInput.setVisibility(View.GONE);
        }
        addressInput.setKeyboardShown(showKeyboard);
    }

    public void setAddressItems(Object[] items) {
        addressInput.setItems(items);
    }

    @Override
    public void showChoiceDialog(String[] items, List<String> types, String title, String curSelect) {
        CustomDialog dlg = new CustomDialog(this);
        // ChoiceClickListener gets the dialog itself, the item types and the current selection so
        // it can handle the picked item.
        dlg.setItems(items, new ChoiceClickListener(this, types, curSelect, title, dlg));
        dlg.show();

    }

    @Override
    public void goBack() {
        browserPager.goBack();
        // Panels are closed after navigating so the page is not covered.
        hideAllControls();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Message 15 is sent for every finished page; toolbar and address bar updates happen only
        // for the visible tab.
        sendUrlMessage(url);
        if (view.equals(currentWebView())) {
            setAddressBarVisible(true);
            updateToolbar(browserPager.getCurrentTitle(), url);
        }

        // A finished blank page with the home view showing posts message 5.
        if (url.equals("about:blank") && !browserView.isHidden()) {
            handler.sendEmptyMessage(5);
        }

        saveTabs();
    }

    public void openNewTab(String url) {
        browserPager.addTab(url);
        // The tab counter on the bottom bar is refreshed after every added tab.
        updateBottomBar();
    }

    @Override
    public void onDownloadRequest(String name, String url) {
        Bundle datas = new Bundle();
        datas.putString("name", name);
        datas.putString("url", url);
        Message msg = handler.obtainMessage(11);
        msg.setData(datas);
        handler.sendMessage(msg);
    }

    public void setNavigationUrls(List<HomeUrlBean> homeUrlBeans) {
        navigationBar.setUrls(homeUrlBeans);
    }

    @Override
    public void setTabBarVisible(boolean show) {
        bottomBar.setMenuSelected(false);
        bottomBar.setTabsSelected(show);
        controlLayout.setPanels(false, show);
        if (show) {
            saveTabs();
        }
    }

    @Override
    public void goForward() {
        browserPager.goForward();
        hideAllControls();
    }

    public void setPageProgress(int progress) {
        browserPager.setProgress(progress);
    }

    @Override
    public void setAddressTitle(String title) {
        addressBar.setDisplayTitle(title);

    }

    public void sendTitleAndUrl(String title, String urls) {
        Message msg = handler.obtainMessage(18);
        Bundle datas = new Bundle();
        datas.putString("title", title);
        datas.putString("url", urls);
        msg.setData(datas);
        handler.sendMessage(msg);
    }

    public void setAddressBarEnabled(boolean enabled) {
        addressBar.setEnabled(enabled);
    }

    @Override
    public void reload() {
        browserPager.reload();

    }

    @Override
    public void switchTab(int idx) {
        browserPager.switchTo(idx);
        Message message = handler.obtainMessage(16);
        message.arg1 = idx;
        handler.sendMessage(message);
    }

    @Override
    public void onNewTabUrl(String url) {
        Message msg = handler.obtainMessage(6, url);
        handler.sendMessage(msg);
    }

    public void setAddressBarVisible(boolean show) {
        addressBar.setVisible(show);
    }

    @Override
    public void goHome() {
        hideAllControls();
        if (browserView.isHidden()) {
            browserPager.loadUrl("about:blank");
        }
    }

    @Override
    public void onUrlChanged(String url) {
        Message msg = handler.obtainMessage(9, url);
        handler.sendMessage(msg);
    }

    /**
     * With no tabs left a new blank tab is opened and the tab panel closed; if the closed index
     * equals the now current index, selectTab replays page events so the toolbar shows the tab
     * that took its place.
     */
    public void onTabClosed(int lastTabIdx) {
        if (browserPager.getTabCount() == 0) {
            resetTabs();
            setTabBarVisible(false);
        } else if (lastTabIdx == getCurrentTabIndex()) {

            selectTab(lastTabIdx);
        }
        multiWindow.setCurrentIndex(browserPager.getCurrentIndex());
        updateBottomBar();
    }

    @Override
    public void setDownloadButtonVisible(boolean show) {
        // Each show cancels the pending message 1 and schedules a new one 3000 ms later, so
        // repeated shows extend the delay instead of stacking messages.
        if (show) {
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 3000);
            downloadButton.setVisibility(View.VISIBLE);
        } else {
            downloadButton.setVisibility(View.GONE);
        }
    }

    public WebView currentWebView() {
        return browserPager.getCurrentWebView();
    }

    /**
     * Switching tabs produces no page events, so start and finish are replayed for the new tab to
     * refresh the toolbar, progress, saved index and tab snapshot.
     */
    @Override
    public void selectTab(int idx) {
        browserPager.selectTab(idx);

        onPageStarted(currentWebView(), browserPager.getCurrentUrl(), null);
        onPageFinished(currentWebView(), browserPager.getCurrentUrl());
    }

    @Override
    public void showUrlPrompt(String url) {
        UrlPromptDialog dlg = new UrlPromptDialog(this, this);
        dlg.setUrl(url);
        dlg.show();
    }

    @Override
    public void setAddressBarExpanded(boolean expanded) {
        addressBar.setExpanded(expanded);
    }

    @Override
    public void hideControls() {
        // Also tells the full screen controller that controls are gone, unlike hideAllControls.
        fullScreenController.setControlsShown(false);
        bottomBar.setMenuSelected(false);
        bottomBar.setTabsSelected(false);
        controlLayout.setPanels(false, false);

    }

    @Override
    public void setFullScreen(boolean show) {
        // FLAG_FULLSCREEN is toggled through the window attributes and FLAG_LAYOUT_NO_LIMITS
        // alongside it, both set together and cleared together.
        Window myWindow = this.getWindow();
        WindowManager.LayoutParams params = myWindow.getAttributes();
        if (show) {
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            myWindow.setAttributes(params);
            myWindow.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            params.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            myWindow.setAttributes(params);
            myWindow.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    public void updateBottomBar() {
        bottomBar.setTabCount(browserPager.getTabCount());
    }

    @Override
    public void resetTabs() {
        browserPager.clearTabs();
        // Open an initial tab for the user
        browserPager.loadUrl("about:blank");
        updateBottomBar();
        multiWindow.setCurrentIndex(browserPager.getCurrentIndex());
    }

    @Override
    public void closeAllTabs() {
        updateBottomBar();
        // Message 17 is posted after the pager has closed all tabs.
        browserPager.closeAll();
        handler.sendEmptyMessage(17);
    }

    public int getCurrentTabIndex() {
        return browserPager.getCurrentIndex();
    }

    public String getCurrentUrl() {
        return browserPager.getCurrentUrl();
    }

    public String getCurrentTitle() {
        return browserPager.getCurrentTitle();
    }

    @Override
    public void clearAddressBar() {
        addressBar.clear();

    }

    @Override
    public void launchNavigator() {
        Navigator.openNavigation(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        String url = "about:blank";
        // Only resultCode decides the action and requestCode is not read: 1 and 2 pass the url
        // through loadUrl, 3 hands it to the pager unchanged and only if it differs from the
        // current url.
        switch (resultCode) {
            case 1:
                url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
                // WebSiteActivity answers with result 1 too, telling whether the home grid changed.
                if (intent.getBooleanExtra("home_page_grid_change", false)) {
                    handler.sendEmptyMessage(5);
                }

                break;
            case 2:
                url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    loadUrl(url);
                }
                break;
            case 3:
                url = intent.getStringExtra("url");
                if (!getCurrentUrl().equals(url) && !TextUtils.isEmpty(url)) {
                    browserPager.loadUrl(url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        // The listener is registered as soon as the preferences are read, so later changes to
        // traceless, full screen or download keys reach onSharedPreferenceChanged.
        prefs = PrefUtils.getPreferences(this, "renledex_default");
        // 注册监听器监听
        prefs.registerOnSharedPreferenceChangeListener(this);

        isTraceless = prefs.getBoolean("is_traceless", false);
        showOutDialog = prefs.getBoolean("is_show_out_dialog", false);

        addressBar = new AddressBarController(this, findViewById(R.id.home_address), this);

        // bottomBar
        bottomBar = new BottomBarController(findViewById(R.id.home_bottom_bar), this);

        // 快捷导航
        navigationBar = new NavigationController(this, findViewById(R.id.home_navigation), this, this, this);
        controlLayout = new ControlLayoutController(this, findViewById(R.id.home_control_layout), this);
        menuControl = new MenuControlController(this, findViewById(R.id.home_menu_control), this);
        multiWindow = new MultiWindowController(this, findViewById(R.id.multiwindow_layout), this);

        downloadOpen = new DownloadOpenController(this, findViewById(R.id.home_download_2_open), this);
        // The pager is given this activity three times, as each callback type it reports to.
        browserPager = new BrowserPagerController(this, findViewById(R.id.home_browser), this, this, this);
        browserView = (HomeBrowserView) findViewById(R.id.home_browser);
        addressInput = new AddressInputController(this, findViewById(R.id.home_address_input_layout), this);
        // 下载按钮 控制
        downloadButton = findViewById(R.id.home_download_btn);
        downloadButton.setOnClickListener(this);
        // 全屏控制
        fullScreenController = new FullScreenController(this, isFullScreen);

        // resetTabs needs the pager and multiWindow created above; loadStartPage runs after it so
        // a start url loads into the fresh blank tab.
        resetTabs();
        loadStartPage();

        handler = new MessageHandler(this);
        // Message 0 is scheduled 2000 ms after creation.
        handler.sendEmptyMessageDelayed(0, 2000);

        CookieSyncManager.createInstance(this);
        cookieManager = CookieManager.getInstance();
        // Cookie acceptance comes from the separate "webSettings" preference file and defaults to
        // on.
        boolean acceptCookie = PrefUtils.getBoolean(this, "webSettings", "cookie", true);
        cookieManager.setAcceptCookie(acceptCookie);
        // DownloadService is started here and stopped in onDestroy, so it runs only while this
        // activity exists.
        Intent serviceIntent = new Intent(MainActivity.this, DownloadService.class);
        startService(serviceIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release is guarded because the fields stay null if onCreate did not get that far.
        if (null != navigationBar) {
            navigationBar.release();
        }
        if (null != menuControl) {
            menuControl.release();
        }
        if (null != downloadOpen) {
            downloadOpen.release();
        }
        if (null != handler) {
            handler.removeMessages(12);
        }
        final Intent serviceIntent = new Intent(MainActivity.this, DownloadService.class);
        stopService(serviceIntent);
        NotificationManager mManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification with id 0.
        mManager.cancel(0);
        if (null != prefs) {
            // 注册监听器取消监听
            prefs.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (contextMenuHelper == null) {
            contextMenuHelper = new ContextMenuHelper(this);
        }
        // The message is aimed at the helper, so when WebView fills in the focused link's data and
        // sends it, ContextMenuHelper receives it.
        Message msg = contextMenuHelper.obtainMessage();
        if (msg != null) {
            msg.setTarget(contextMenuHelper);
        }

        // A long click fired by triggerLongClick is consumed here once and reported as not
        // handled; the next real long click requests the link again.
        if (skipNextLongClick) {
            skipNextLongClick = false;
            return false;
        } else {
            currentWebView().requestFocusNodeHref(msg);
            return true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (null == intent) {
            return;
        }
        String action = intent.getAction();
        // Only web search intents are handled here; others are left for onResume to read.
        if (action == null || !action.equals(Intent.ACTION_WEB_SEARCH)) {
            return;
        }
        final String query = intent.getStringExtra(SearchManager.QUERY);
        if (!TextUtils.isEmpty(query)) {
            // A search replaces all tabs with one blank tab before the query is loaded through
            // loadUrl.
            resetTabs();
            loadUrl(query);
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu key toggles the custom menu panel: open if it was closed, closed if it was
        // open, and the full screen controller follows the new state.
        showControls(!controlLayout.isMenuShowing());
        fullScreenController.setControlsShown(controlLayout.isMenuShowing());
        if (addressBar.isExpanded()) {
            setAddressBarExpanded(false);
        }
        // Returning false keeps the system options menu from ever showing.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // VIEW intents load their data string through loadUrl; other intents may carry a "url"
        // extra that the pager loads unchanged unless it is already the current page.
        if (null != getIntent() && null != getIntent().getAction() && getIntent().getAction().equals(Intent.ACTION_VIEW)) {
            String restoredText = getIntent().getDataString();
            if (!TextUtils.isEmpty(restoredText) && !restoredText.equals("about:blank")) {
                loadUrl(restoredText);
            }
        } else {
            final String url = getIntent().getStringExtra("url");
            if (!TextUtils.isEmpty(url) && !url.equals(getCurrentUrl())) {
                browserPager.loadUrl(url);
            }
        }
        // The handled intent is replaced with an empty one so a later resume does not load the
        // same url again.
        setIntent(new Intent());
    }

    @Override
    public void onBackPressed() {

        // Each press undoes one layer in this order: expanded address bar, menu panel, tab panel,
        // page history, then any text in the address bar by going home.
        if (addressBar.isExpanded()) {
            setAddressBarExpanded(false);
        } else if (controlLayout.isMenuShowing()) {
            showControls(false);
        } else if (controlLayout.isTabsShowing()) {
            // if multi window is open close it
            setTabBarVisible(false);
        } else if (browserPager.canGoBack()) {
            // if there is page history go back
            browserPager.goBack();
        } else if (!TextUtils.isEmpty(addressBar.getText()) && !browserPager.canGoBack()) {

            loadUrl("about:blank");
        } else {

            // With is_show_out_dialog off, a LogoutDialog is shown instead of the double press
            // exit.
            if (!showOutDialog) {
                LogoutDialog dialog = new LogoutDialog(this);
                dialog.show();
                return;
            }
            // Example: with lastBackTime at 0, a press at 10000 ms shows the toast and stores
            // 10000; a press at 12000 ms is 2000 apart, not over 3000, so the activity finishes,
            // while a press at 14000 would show the toast again.
            if (System.currentTimeMillis() - lastBackTime > 3000) {
                lastBackTime = System.currentTimeMillis();
                Toast.makeText(this, R.string.toast_again_logout, Toast.LENGTH_SHORT).show();
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the download button is handled; other views do nothing.
        switch (v.getId()) {

            case R.id.home_download_btn:
                ActivityLauncher.openDownloads(this);
                break;

        }
    }

    /**
     * 改变配置的时候调用
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("is_traceless")) {
            isTraceless = PrefUtils.getBoolean(this, "renledex_default", "is_traceless", false);
        } else if (key.equals("is_full_screen")) {
            isFullScreen = PrefUtils.getBoolean(this, "renledex_default", "is_full_screen", false);
            fullScreenController.setFullScreenEnabled(isFullScreen);
            fullScreenController.applyFullScreen(isFullScreen);
        } else if (key.equals("is_download_success")) {
            // The value must have at least 15 characters, and the text from index 15 on is parsed
            // as a content Uri; for example a 20 character value yields a Uri from its last 5
            // characters.
            String isDownloadSuccess = sharedPreferences.getString(key, "");
            if (!TextUtils.isEmpty(isDownloadSuccess) && (isDownloadSuccess.length() >= 15)) {
                // A download is shown in the open prompt only when the query finds a record for
                // that Uri.
                final DownloadInfo info = DownloadQuery.query(this, Uri.parse(isDownloadSuccess.substring(15)));
                if (null != info) {
                    downloadOpen.showDownload(info);
                }
            }
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof WebView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hideControls();
                    // When a configured package is running, a SecurityDialog is shown and this
                    // listener is removed from the WebView, so this check and the timing check
                    // stop for it.
                    if (isTargetAppRunning()) {
                        new SecurityDialog(this).show();
                        v.setOnTouchListener(null);
                        return false;
                    }
                    touchDownMillis = System.currentTimeMillis();
                    touchDownNanos = System.nanoTime();
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // 系统时间与纳秒计时测得的耗时相差过大时弹出提示
                    long currentMillis = System.currentTimeMillis();
                    long currentNanos = System.nanoTime();
                    // Elapsed wall time is compared with elapsed monotonic time, the nanosecond
                    // difference divided down to whole milliseconds. Example: down at 1000 ms and
                    // up at 1200 ms with 200,400,000 ns passed gives 200 against 200, no dialog;
                    // if the wall clock jumps so 1200 ms appear to pass in 200 ms of monotonic
                    // time, the gap is 1000, over 10, and the dialog appears.
                    if (Math.abs(currentMillis - touchDownMillis - Math.abs(Math.abs((currentNanos - touchDownNanos) / 1000000L))) > 10L) {
                        new SecurityDialog(this).show();
                    }
                    break;
                }
            }
        }
        // Always false, so the WebView still receives and handles every touch.
        return false;
    }

    public void triggerLongClick() {
        skipNextLongClick = true;
        // The flag is set before the click so onLongClick skips requesting the link.
        currentWebView().performLongClick();
    }

    @Override
    public void openSettings() {
        ActivityLauncher.openSettings(this);
    }

    @Override
    public void copyUrl() {
        DeviceUtil.copyText(this, getCurrentUrl());
    }

    @Override
    public void onHistoryRequested() {
        handler.sendEmptyMessage(4);
    }

    @Override
    public void addShortcut() {
        Map<String, String> datas = new HashMap<String, String>();
        // The shortcut carries the current url under "url", the same extra onResume reads for
        // non-VIEW intents.
        datas.put("url", getCurrentUrl());
        DeviceUtil.createShortcut(this, getCurrentTitle(), datas, MainActivity.class);
        Toast.makeText(this, R.string.toast_already_add_shortcut, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openBookmarks() {
        ActivityLauncher.openBookmarks(this);
    }

    @Override
    public void showTabs() {
        handler.sendEmptyMessage(8);
    }

    @Override
    public void openDownloadManager() {
        ActivityLauncher.openDownloadManager(this);
    }

    @Override
    public void openDownloads() {
        ActivityLauncher.openDownloads(this);
    }

    @Override
    public void openFavorites() {
        ActivityLauncher.openFavorites(this, 0);
    }

    @Override
    public void hideAllControls() {
        // Closes both panels and deselects their buttons; unlike hideControls the full screen
        // controller is not told.
        bottomBar.setMenuSelected(false);
        bottomBar.setTabsSelected(false);
        controlLayout.setPanels(false, false);
    }

}
