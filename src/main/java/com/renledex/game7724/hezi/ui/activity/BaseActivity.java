/*
 * Abstract activity base that ties a presenter to the visible lifetime of the screen and supplies
 * shared UI helpers. onCreate runs InjectUtil.inject, asks the subclass for its presenter through
 * createPresenter, and builds the ResNames lookup and a Handler. The presenter is attached in
 * onStart and detached in onStop, so it holds the view only while the activity is started. Helpers
 * that take a resource name resolve it through mResNames, so they work only after onCreate. The
 * progress helpers share the single mProgressDialog field, which they replace, update or dismiss.
 */
package com.renledex.game7724.hezi.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.PermissionChecker;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.presenter.BasePresenter;
import com.renledex.game7724.hezi.ui.mvp.BaseView;
import com.renledex.game7724.hezi.utils.InjectUtil;
import com.renledex.game7724.hezi.utils.LogHelper;

public abstract class BaseActivity<T extends BasePresenter> extends Activity implements BaseView{


    /**
     * Stays null if createPresenter returns null; onStart and onStop then skip attach and detach.
     */
    protected T mPresenter;
    protected Handler handler;
    /**
     * Holds only the latest dialog and stays null until the first showProgressDialog call, so
     * setProgressMessage and hideProgressDialog do nothing before then.
     */
    protected ProgressDialog mProgressDialog;
    protected ResNames mResNames;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs inside super.onCreate, so a subclass can use its injected view fields
        // right after calling super.
        InjectUtil.inject(this);
        mPresenter = createPresenter();
        mResNames = new ResNames(this);
        handler = new Handler();
    }
    protected abstract T createPresenter();

    protected int getResId(String resName) {
        return mResNames.getResId(resName);
    }


    /**
     * Overload taking animation resource names; each name is turned into an id through getResId
     * before the framework's int version is called.
     */
    protected void overridePendingTransition(String enterAnim, String exitAnim) {
        super.overridePendingTransition(getResId(enterAnim), getResId(exitAnim));
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mPresenter != null) {//中间对象层绑定View
            mPresenter.attach(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPresenter != null) {//中间对象层解绑View
            mPresenter.detach();
        }
    }

    @Override
    public void setProgressMessage(String message) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
        }
    }

    @Override
    public void setProgressMessageByResName(String name) {
        setProgressMessage(mResNames.getString(name));
    }

    @Override
    public void showMsgByResName(String name) {
        showMsg(mResNames.getString(name));
    }

    /**
     * Hide the Loading dialog if it exists.
     */
    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showMsgByE(Exception e) {
        // A null exception still produces a toast, with fixed text, and no NullPointerException is
        // thrown.
        String msg = (e == null ? "Exception is null" : e.toString());
        showMsg(msg);
    }

    protected void showMsgByResId(int resId) {
        showMsg(getString(resId));
    }


    @Override
    public void showProgressDialogByResName(String name) {
        showProgressDialog(mResNames.getString(name));
    }

    @Override
    public void showProgressDialog(String message) {
        // The overloads fill in defaults one step at a time: an empty title, a determinate dialog,
        // cancelable, and no cancel listener, ending in the five-argument version.
        showProgressDialog("", message);
    }

    protected ProgressDialog showProgressDialog(CharSequence title,
                                                CharSequence message) {
        return showProgressDialog(title, message, false);
    }

    protected ProgressDialog showProgressDialog(CharSequence title,
                                                CharSequence message, boolean indeterminate) {
        return showProgressDialog(title, message, indeterminate, true);
    }

    protected ProgressDialog showProgressDialog(CharSequence title,
                                                CharSequence message, boolean indeterminate, boolean cancelable) {
        return showProgressDialog(title, message, indeterminate, cancelable,
                null);
    }

    protected ProgressDialog showProgressDialog(CharSequence title,
                                                CharSequence message, boolean indeterminate, boolean cancelable,
                                                DialogInterface.OnCancelListener cancelListener) {
        // Dismisses the previous dialog before the field is overwritten, so two dialogs never
        // stack and the old one is not left on screen with no reference.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setIndeterminate(indeterminate);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setOnCancelListener(cancelListener);
        mProgressDialog.show();
        return mProgressDialog;
    }

    /**
     * Subclasses override this to tag their log lines; the default tag is the base class name.
     */
    protected String getPrintTag() {
        return BaseActivity.class.getSimpleName();
    }

    protected void printInfo(String msg) {
        String tag = getPrintTag();
        // Every message is logged at error level through LogHelper.e.
        LogHelper.e(tag, msg);
    }

    /**
     * Returns true when the permission can be used now and false when it is not yet granted; after
     * false, a request may be pending and its result arrives in the activity's permission callback
     * under requestCode. Only permission is checked, while the whole permissions array is
     * requested.
     */
    protected boolean checkPermissions(String permission,
                                       String[] permissions, int requestCode, String deniedMsg) {
        // Below API 23 permissions are granted at install time, so no runtime check is made.
        if (android.os.Build.VERSION.SDK_INT < 23) {
            printInfo("系统版本低于6.0");
            return true;
        } else if (getApplicationInfo().targetSdkVersion >= 23) {
            printInfo("应用sdk目标版本高于6.0 ");
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    showMsg(deniedMsg);
                }
                ActivityCompat.requestPermissions(this,
                        permissions, requestCode);
                printInfo("去申请授权");
                return false;
            } else {
                printInfo(" 应用已被授权");
                return true;
            }
        } else {
            // Apps targeting below 23 on a newer device are checked with PermissionChecker; here
            // the request is sent again only when a rationale is due, and otherwise only deniedMsg
            // is shown.
            printInfo("应用sdk目标版本低于6.0 ");
            if (PermissionChecker.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    ActivityCompat.requestPermissions(this,
                            permissions, requestCode);
                    printInfo("去申请授权");
                } else {
                    showMsg(deniedMsg);
                }
                return false;
            } else {
                printInfo(" 应用已被授权");
                return true;
            }
        }

    }
    /**
     * Only write access is checked, but read and write are requested together, so one grant prompt
     * covers both.
     */
    protected boolean checkStoragePermissions(int requestCode,String deniedMsg) {
        return checkPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                requestCode, deniedMsg);
    }

    /**
     * 判断是否应该隐藏View
     */
    protected boolean isShouldHideView(View v, MotionEvent event) {
        // Returns true when the touch lies outside v's window rectangle, and false when it lies
        // inside or either argument is null. Example: v at (100,200) sized 50x40 spans x 100–150
        // and y 200–240; a touch at (120,210) is inside, so false; a touch at (100,210) sits on
        // the edge and, because the comparisons are strict, counts as outside, so true.
        if (v != null && event != null) {
            int[] view = new int[] { 0, 0 };
            v.getLocationInWindow(view);
            int w = view[0];
            int h = view[1];
            int bottom = h + v.getHeight();
            int right = w + v.getWidth();
            if (event.getX() > w && event.getX() < right && event.getY() > h
                    && event.getY() < bottom) {
                // 触点落在View范围内
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

}
