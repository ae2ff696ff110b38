/*
 * Gives subclass activities shared screen plumbing. onCreate builds the order and progress
 * dialogs, reads whether the screen was opened from GameOptActivity, and fetches the data API.
 * onDestroy cancels pending Rx work and, when that flag is set, asks GameOptActivity's static
 * callback to refresh tasks. Permission requests go through Permission0Activity, with the listener
 * registered on the application object under a request code so the answer can come back after that
 * screen closes. The toolbar helpers bind the toolbar and progress bar from the subclass layout,
 * so setContentView must run before them.
 */
package com.renledex.browser.newfram.base;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnApplyWindowInsetsListener;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.R;
import com.renledex.browser.activity.GameOptActivity;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.activity.Permission0Activity;
import com.renledex.browser.common.Constants;
import com.renledex.browser.common.RequestPermissionListener;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.inerfaces.IDataApi;
import com.renledex.browser.dialog.MyProgressDialog;
import com.renledex.browser.dialog.OrderGameDialog;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.widget.CircleProgressBar;
import com.renledex.browser.newfram.widget.ComNoRestultsView;
import com.umeng.analytics.MobclickAgent;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BaseActivity extends AppCompatActivity {

    /**
     * The code checkPermission requests under. Other permission requests go through
     * toRequestPermisson with a caller-supplied code.
     */
    private final int REQUEST_CODE_PERMISSION = 10011;
    /**
     * Shared data API from DataApi.getInstance, assigned in onCreate, so a subclass must call
     * super.onCreate before using it.
     */
    protected IDataApi mDataApi;
    /**
     * Holds the simple name of the concrete subclass rather than BaseActivity, because getClass()
     * resolves at runtime.
     */
    public String tag = getClass().getSimpleName().toString();
    private MyProgressDialog myProgressDialog;
    /**
     * Bound only by the initToolbar variants from R.id.progressBar, and null until one runs or if
     * the layout lacks that view; showCircleProgress and dismissCircleProgress tolerate null,
     * while showLoadingProgressBar and hideLoadingProgressBar assume it is set.
     */
    public CircleProgressBar mCircleProgressBar;
    /**
     * Created lazily by the first addSubscription call and unsubscribed in onDestroy through
     * onUnsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;
    /**
     * Request code for every settings screen gotoNotificationSetting opens, so a subclass's
     * onActivityResult can recognise the return.
     */
    public int REQUEST_SETTING_NOTIFICATION = 10035;

    protected OrderGameDialog orderGameDialog;

    /**
     * Read from the launch intent in onCreate; when true, onDestroy triggers the GameOptActivity
     * task refresh.
     */
    protected boolean isFromGameOptActivity = false;
    protected ComNoRestultsView noResultsView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both dialogs are built once here, so the progress-dialog helpers and showYuyuanDiaolog
        // need onCreate to have run first.
        orderGameDialog = new OrderGameDialog(this);
        myProgressDialog = new MyProgressDialog(this);
        // A missing extra defaults to false, so no refresh happens on destroy.
        isFromGameOptActivity = getIntent().getBooleanExtra(Constants.KEY_IS_FROM_GameOptActivity, false);
        mDataApi = DataApi.getInstance(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the runtime class name, so each subclass is reported as its own page;
        // the start here pairs with the end in onPause.
        MobclickAgent.onPageStart(this.getClass().toString());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().toString());
        MobclickAgent.onPause(this);
    }


    private boolean showFlag0 = false;

    /**
     * Only the first array entry, read storage, is tested against the granted state.
     */
    protected boolean haveReadSdCardPermission() {
        String[] perstring = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (ActivityCompat.checkSelfPermission(this, perstring[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }


    /**
     * Does nothing when notifications are already enabled. Otherwise it shows a confirmation
     * dialog: confirming opens the notification settings through gotoNotificationSetting, and
     * cancelling does nothing.
     */
    public void initNotificationPermission() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        boolean enabled = manager.areNotificationsEnabled();
        if (!enabled) {
            new ConfirmationDialog(this, new ConfirmationDialogCallback() {
                @Override
                public void onSureClick() {
                    gotoNotificationSetting();
                }

                @Override
                public void cancelClick() {
                }
            }, "请打开通知权限，获取更好服务体验").showDialog();
        }
    }

    /**
     * Chooses the settings screen by API level. Level 21 and above open the app notification page
     * with the package and uid. Level 19 opens this package's app details page. Other levels open
     * the general settings screen.
     */
    protected void gotoNotificationSetting() {
        ApplicationInfo appInfo = getApplicationInfo();
        String pkg = getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        Intent intent = new Intent();
        // If starting the specific screen throws, for example because no activity handles that
        // action, the general settings screen is opened instead.
        try {
            if (Build.VERSION.SDK_INT >= 21) {
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");

                intent.putExtra("android.provider.extra.APP_PACKAGE", pkg);
                intent.putExtra("android.provider.extra.CHANNEL_ID", uid);

                // The package and uid also go under the plain extra keys, so a settings screen
                // reading either key set receives them.
                intent.putExtra("app_package", pkg);
                intent.putExtra("app_uid", uid);
                startActivityForResult(intent, REQUEST_SETTING_NOTIFICATION);

            } else if (Build.VERSION.SDK_INT == 19) {
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(intent, REQUEST_SETTING_NOTIFICATION);
            } else {
                // 其他版本跳转到系统设置页面
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTING_NOTIFICATION);
            }
        } catch (Exception e) {
            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SETTING_NOTIFICATION);
        }

    }

    /**
     * Shortcut that asks for write storage only, with the default description text.
     */
    protected void toRequestStoragePermisson(int request_code, RequestPermissionListener requestPermissionListener) {
        toRequestPermisson(request_code, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestPermissionListener);
    }

    protected void toRequestPermisson(int request_code, String[] per, RequestPermissionListener requestPermissionListener) {
        // Supplies a fixed storage-permission description as desc.
        toRequestPermisson(request_code, per, "您已经勾选不再授权提示,请到设置里面授予游戏存储权限", requestPermissionListener);
    }

    /**
     * A null or empty permission array returns before anything is registered, so the listener is
     * never called. Otherwise the listener is stored on the application object under request_code,
     * and Permission0Activity is started with the code, permissions and description as extras. The
     * result arrives later through that registry.
     */
    protected void toRequestPermisson(int request_code, String[] per, String desc, RequestPermissionListener requestPermissionListener) {
        if (per == null || per.length == 0) {
            return;
        }
        Game7724Application.app.addRequestPermissionListener(request_code, requestPermissionListener);
        Intent intent = new Intent(this, Permission0Activity.class);
        intent.putExtra("KEY_REQUEST_PERMISSION_CODE", request_code);
        intent.putExtra("KEY_REQUEST_PERMISSIONS", per);
        intent.putExtra("KEY_REQUEST_DESC", desc);
        startActivity(intent);
    }

    /**
     * Callback for checkPermission: onSuccess when every requested permission is granted, onFail
     * otherwise. This class always passes false for isNeverAsk.
     */
    public interface PermissonListener {
        void onSuccess();

        void onFail(boolean isNeverAsk);
    }

    /**
     * One listener shared by all checkPermission calls, read when the result arrives, so
     * overlapping checks report to whichever listener was set last.
     */
    private PermissonListener permissonListener;

    public void setPermissionListener(PermissonListener permissonListener) {
        this.permissonListener = permissonListener;
    }

    /**
     * Asks for the permissions through the permission screen and reports the answer to the
     * listener set by setPermissionListener.
     */
    public void checkPermission(final String[] permissions) {
        toRequestPermisson(REQUEST_CODE_PERMISSION, permissions, new RequestPermissionListener() {
            @Override
            public void onRequestPermissionsCallback(int requestCode) {
                // With no listener set, the result is dropped.
                if (permissonListener == null) {
                    return;
                }
                // Re-reads the actual granted state rather than trusting the callback. For
                // example, with {CAMERA, RECORD_AUDIO} and only the camera granted, the loop fails
                // on the second entry and onFail fires once.
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(BaseActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                        permissonListener.onFail(false);
                        return;
                    }
                }
                permissonListener.onSuccess();
            }

            @Override
            public void onCancel(int requestCode) {
                if (permissonListener != null) {
                    permissonListener.onFail(false);
                }
            }
        });
    }

    /**
     * Once a CompositeSubscription is unsubscribed it unsubscribes anything added later, and this
     * field is never reset, so work added after this call does not run on.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null) {
            mCompositeSubscription.unsubscribe();
        }
    }

    public void addSubscription(Subscription subscription) {
        if (this.mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(subscription);
    }


    /**
     * Subscribes on the IO scheduler and delivers to the subscriber on the main thread, tying the
     * subscription to this activity so onDestroy cancels it.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (this.mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        this.mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }


    public Toolbar initToolBar() {
        return initToolbar(R.string.app_name);
    }

    /**
     * Writes the text into toolbar_title_text and blanks the action-bar title so only the custom
     * text shows. Unlike the back-toolbar variants, which fall back to setTitle, this requires the
     * toolbar to contain that view.
     */
    public Toolbar initToolbar(String title) {
        Toolbar toolbar = initToolbar();
        TextView toolbar_title_text = toolbar.findViewById(R.id.toolbar_title_text);
        toolbar_title_text.setText(title);
        setTitle("");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        return toolbar;
    }

    public Toolbar initToolbar(int title) {
        Toolbar toolbar = initToolbar();
        TextView toolbar_title_text = toolbar.findViewById(R.id.toolbar_title_text);
        toolbar_title_text.setText(title);
        setTitle("");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        return toolbar;
    }

    public Toolbar initBackToolbar() {
        return initBackToolbar(R.string.app_name);
    }

    /**
     * When the layout has a title view, the text goes there and the action-bar title is blanked;
     * otherwise the activity title carries it. Tapping the back icon finishes the activity.
     */
    public Toolbar initBackToolbar(int resId) {
        Toolbar toolbar = initToolbar();
        TextView toolbar_title_text = toolbar.findViewById(R.id.toolbar_title_text);
        if (toolbar_title_text != null) {
            toolbar_title_text.setText(resId);
            setTitle("");
        } else {
            setTitle(resId);
        }
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        return toolbar;
    }

    public Toolbar initBackToolbar(String title) {
        // A null title becomes empty, so neither setText nor setTitle receives null.
        title = title == null ? "" : title;
        Toolbar toolbar = initToolbar();
        TextView toolbar_title_text = toolbar.findViewById(R.id.toolbar_title_text);
        if (toolbar_title_text != null) {
            toolbar_title_text.setText(title);
            setTitle("");
        } else {
            setTitle(title);
        }
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing, which the other back-toolbar variants
                // do not do.
                KeyboardUtils.hideSoftInput(BaseActivity.this);
                finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        return toolbar;
    }

    /**
     * Same as initBackToolbar(String) but with the back drawable and without hiding the keyboard.
     */
    public Toolbar initWhiteBackToolbar(String title) {
        title = title == null ? "" : title;
        Toolbar toolbar = initToolbar();
        TextView toolbar_title_text = toolbar.findViewById(R.id.toolbar_title_text);
        if (toolbar_title_text != null) {
            toolbar_title_text.setText(title);
            setTitle("");
        } else {
            setTitle(title);
        }
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        return toolbar;
    }

    /**
     * 初始化ToolBar
     */
    public Toolbar initToolbar() {
        // Needs a view with id toolbar in the current content view. setSupportActionBar makes it
        // the action bar, so the android.R.id.home item reaches onOptionsItemSelected.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        return toolbar;
    }

    /**
     * Assumes an initToolbar variant has already bound mCircleProgressBar; showCircleProgress is
     * the version that skips when it is null.
     */
    public void showLoadingProgressBar() {

        mCircleProgressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoadingProgressBar() {

        mCircleProgressBar.setVisibility(View.GONE);
    }

    protected void showCircleProgress() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void dismissCircleProgress() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    }

    public void showMyProgressDialog() {
        // The dialog was created in onCreate and is reused by every show and dismiss call.
        myProgressDialog.show();
    }

    public void showMyProgressDialog(String msg) {
        myProgressDialog.setMessage(msg);
        myProgressDialog.show();

    }

    public void dismissMyProgressDialog() {
        myProgressDialog.dismiss();
    }

    //对吐司的简化
    public void toastShow(int resourceId) {
        Toast.makeText(this, resourceId, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home/up item acts like the back key.
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Delegates to the login state held by the application object.
     */
    protected boolean isLogin() {
        return Game7724Application.app.isLogin();
    }


    /**
     * 透明状态栏
     */
    @TargetApi(21)
    protected void setStatusBarTransparent() {
        // On API 21 and above, lets content draw under the status bar by zeroing only the top
        // system inset and keeping left, right and bottom. For example, insets (0, 72, 0, 48)
        // become (0, 0, 0, 48). requestApplyInsets re-runs the listener at once, and the bar
        // colour is set to transparent. Below level 21 nothing changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // The view's default inset handling runs first, and only then is the top value
                    // replaced in its result.
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));
        }
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(21)
    protected void setStatusBarColor0(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets the window paint the status bar itself. Here
            // color is a colour value, whereas setStatusBarColor takes a colour resource id.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(21)
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // color is a resource id, resolved through getResources().getColor.
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    /**
     * 透明状态栏
     */
    @TargetApi(21)
    protected void setStatusBarTransparent(int colorId) {
        // Same inset handling as setStatusBarTransparent(), but the bar gets the colour resource
        // colorId instead of transparent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    WindowInsets defaultInsets = v.onApplyWindowInsets(insets);
                    return defaultInsets.replaceSystemWindowInsets(
                            defaultInsets.getSystemWindowInsetLeft(),
                            0,
                            defaultInsets.getSystemWindowInsetRight(),
                            defaultInsets.getSystemWindowInsetBottom());
                }
            });
            ViewCompat.requestApplyInsets(decorView);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, colorId));
        }
    }

    /**
     * 数据输出
     */
    protected void printMsg(String msg) {
        // Logs at error level, tagged with the subclass name.
        LogHelper.e(getClass().getSimpleName(), msg);
    }


    /**
     * Logged-in users get the shared order dialog, filled with the game id, icon and callback.
     * Others are sent to LoginActivity with request code 0 instead.
     */
    protected void showYuyuanDiaolog(int gameId, String icon, OrderGameDialog.ICallback iCallback) {
        boolean isLogin = Game7724Application.app.getLoginData().isLogin();
        if (isLogin) {
            orderGameDialog.setParams(gameId, icon, iCallback);
            orderGameDialog.show();

        } else {
            Intent intent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivityForResult(intent, 0x00);
        }
    }

    protected void closeYuyuanDiaolog(int gameId) {
        // Closes the dialog only while it is showing for the same game id, so a close request for
        // another game leaves the current dialog open.
        if (orderGameDialog != null && gameId == orderGameDialog.getGameId() && orderGameDialog.isShowing()) {
            orderGameDialog.dismiss();
        }
    }


    /**
     * 校验头像地址是否为 http/https 链接
     */
    protected boolean isRightHeadUrl(String headUrl) {
        if (headUrl == null || headUrl.trim().isEmpty()) {
            return false;
        }
        if (!(headUrl.trim().toLowerCase().startsWith("http://") || headUrl.trim().toLowerCase().startsWith("https://"))) {
            return false;
        }
        return true;
    }

    /**
     * After the URL check, Glide loads the image as a bitmap. When a bitmap arrives, it is stored
     * through DataApi under the current login's platform id and uid. Load failures are silent
     * because only onResourceReady is overridden. The request is bound to this activity through
     * Glide.with.
     */
    protected void saveLocalHeadImage(String headUrl) {
        if (!isRightHeadUrl(headUrl)) {
            return;
        }
        Glide.with(this).load(headUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        if (resource != null) {
                            // Login data is read when the bitmap arrives, not when the load
                            // starts.
                            LoginData ld = Game7724Application.app.getLoginData();
                            DataApi.getInstance(BaseActivity.this).saveLocalHeadImage(ld.getPlatformId(), ld.getUid(), resource);

                        }
                    }
                });
    }

    /**
     * Returns this activity, matching the Fragment.getActivity() call shape.
     */
    protected Activity getActivity() {
        return this;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels all Rx work added through addSubscription, so results are not delivered to a
        // destroyed activity.
        onUnsubscribe();
        // Refreshes only when this screen was launched with the flag and GameOptActivity's static
        // callback is set.
        if (isFromGameOptActivity && GameOptActivity.mCallback != null) {
            GameOptActivity.mCallback.refreshTasks();
        }
    }
}
