/*
 * Base activity with shared UI helpers: toolbar setup with a custom title view and optional back
 * navigation, status bar colouring, a loading spinner found by view id, toasts, and a permission
 * request. Every toolbar helper goes through initToolbar(), which installs R.id.toolbar as the
 * support action bar and clears the default title. The subclass must have set a layout containing
 * R.id.toolbar before calling any toolbar helper, and R.id.progressBar for the spinner helpers to
 * have any effect.
 */
package com.renledex.browser.mvvm;

import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.browser.R;
import com.renledex.browser.newfram.widget.CircleProgressBar;

/**
 * 实现通用toolbar
 */

public class BaseActivity extends AppCompatActivity{

    protected CircleProgressBar progressBar;
    /**
     * 标记Activity名 便于打印logcat日志
     */
    protected String TAG=this.getClass().getSimpleName().toString();
    /**
     * The activity itself serves as the Context for every toast.
     */
    protected Context mContext=this;
    protected static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;

    /**
     * color is a colour resource id, resolved through getResources(). The window paints the status
     * bar only when FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, and below Lollipop nothing happens.
     */
    protected void setStatusBarColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(color));
        }
    }

    protected void showLoadingProgressBar() {
        // The view is looked up on each call rather than cached, so a layout without
        // R.id.progressBar leaves both spinner helpers with nothing to do.
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected void hideLoadingProgressBar() {
        progressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void showToastShort(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(String msg){
        Toast.makeText(mContext,msg,Toast.LENGTH_LONG).show();
    }

    /**
     * res is a string resource id, not a number to display.
     */
    protected void showToastShort(int res){
        Toast.makeText(mContext,res,Toast.LENGTH_SHORT).show();
    }

    protected void showToastLong(int res){
        Toast.makeText(mContext,res,Toast.LENGTH_LONG).show();
    }

    /**
     * Requires the toolbar to contain R.id.toolbar_title_text; the view is used without a null
     * check, unlike the back-button variants.
     */
    public Toolbar initToolbar(String title) {
        Toolbar toolbar = initToolbar();
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        toolbarTitle.setText(title);
        setTitle("");
        return toolbar;
    }

    public Toolbar initToolbar(int title) {
        Toolbar toolbar = initToolbar();
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        toolbarTitle.setText(title);
        setTitle("");
        return toolbar;
    }

    /**
     * Uses the app name string resource as the title.
     */
    public Toolbar initBackToolbar() {
        return initBackToolbar(R.string.app_name);
    }

    public Toolbar initBackToolbar(int title) {
        Toolbar toolbar = initToolbar();
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        // When the toolbar has no dedicated title view, the title falls back to the action bar's
        // own title.
        if(toolbarTitle!=null){
            toolbarTitle.setText(title);
            setTitle("");
        }
        else{
            setTitle(title);
        }
        // The navigation icon closes the current activity with finish().
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    /**
     * A null title becomes an empty string, so both the TextView path and the setTitle path get
     * non-null text.
     */
    public Toolbar initBackToolbar(String title) {
        if (title == null) title="";

        Toolbar toolbar = initToolbar();
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
            setTitle("");
        } else {
            setTitle(title);
        }
        toolbar.setNavigationIcon(R.drawable.back_brack);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    /**
     * Same flow as initBackToolbar(String) but with the R.drawable.back icon instead of
     * R.drawable.back_brack.
     */
    public Toolbar initWhiteBackToolbar(String title) {
        if (title == null) title = "";

        Toolbar toolbar = initToolbar();
        TextView toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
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
        return toolbar;
    }

    public Toolbar initToolbar() {
        // If the layout lacks R.id.toolbar, findViewById gives null, and that null is passed to
        // setSupportActionBar and returned to the caller.
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        return toolbar;
    }

    /**
     * Requests the permission only when shouldShowRequestPermissionRationale is false, as on a
     * first request or after the user chose not to be asked again; otherwise it returns without a
     * request. Any result arrives in onRequestPermissionsResult with requestCode.
     */
    protected void requestPermission(String permission, String rationale, int requestCode) {
        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            ActivityCompat.requestPermissions(this, new String[] {permission}, requestCode);
        }
    }
}
