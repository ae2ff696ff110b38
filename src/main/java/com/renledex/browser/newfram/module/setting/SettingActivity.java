/*
 * Settings screen that wires each row of its layout to an action. Two rows open web pages titled
 * privacy policy and user agreement, one clears image, HTTP and web view caches, one checks for an
 * app update, one opens the about page, and one logs out after confirmation. The logout row is
 * shown only when a user is logged in at setup time, and cacheHandler closes the progress circle
 * that the cache row opened. prepareView must run after setContentView because it looks up every
 * row by id.
 */
package com.renledex.browser.newfram.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.callback.ConfirmationDialogCallback;
import com.renledex.browser.Ipaynow.game7724.dialog.ConfirmationDialog;
import com.renledex.browser.Ipaynow.game7724.update.HomeUpdate;
import com.renledex.browser.Ipaynow.game7724.utils.DasBitmap;
import com.renledex.browser.Ipaynow.game7724.utils.DataCleanManager;
import com.renledex.browser.R;
import com.renledex.browser.activity.AboutActivity;
import com.renledex.browser.common.utils.ActivityUtil;
import com.renledex.browser.newfram.base.BaseActivity;

public class SettingActivity extends BaseActivity {

      /*
    清除缓存提示
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs three seconds after the cache row queues its message, whatever the message
            // holds, then dismisses the progress circle and shows the success toast.
            SettingActivity.this.dismissCircleProgress();
            Toast.makeText(getActivity(), "清除缓存成功", Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_new_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("设置");
        findViewById(R.id.privacypolicy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toWebViewActivity3(
                        getActivity(),
                        "https://www.gamebox.example/app/v2/html/boxprivacy",
                        "隐私政策");
            }
        });
        findViewById(R.id.userservice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtil.toWebViewActivity3(
                        getActivity(),
                        "https://www.gamebox.example/app/v2/html/boxagreement",
                        "用户协议");
            }
        });
        findViewById(R.id.clear_Up_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every clearing call below runs on the main thread before the delayed message is
                // queued, so the circle is dismissed three seconds after the last clearing call
                // returns.
                showCircleProgress();
                DasBitmap.getInstance().clear();
                DasHttp.httpQuit();
                DasHttp.clear();
                DataCleanManager.cleanExternalCache(getActivity());
                DataCleanManager.cleanInternalCache(getActivity());
                DataCleanManager.cleanXWalkViewFile(getActivity());
                cacheHandler.sendEmptyMessageDelayed(1, 3000);
            }
        });
        findViewById(R.id.check_Up_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The update check runs with the third argument true and an empty finish callback,
                // so nothing here reacts when it completes.
                new HomeUpdate(getActivity(), new HomeUpdate.CheckUpdate() {
                    @Override
                    public void checkFinish() {
                    }
                }, true).checkUpdate();
            }
        });

        findViewById(R.id.about_Us_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(
                        new Intent(getActivity(), AboutActivity.class));
            }
        });
        // Visibility is decided here at setup, from the login state at that moment.
        if (isLogin())
            findViewById(R.id.logot_View).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.logot_View).setVisibility(View.GONE);
        findViewById(R.id.logot_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is ignored when nobody is logged in, and logout repeats the same
                // check.
                if (!isLogin())
                    return;
                logout();
            }
        });
    }

    private void logout() {
        if (!isLogin())
            return;
        ConfirmationDialog dialog = new ConfirmationDialog(this, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                // Only the confirm button ends the session through the application object and
                // closes this screen; cancel leaves everything as it is.
                Game7724Application.app.quit();
                finish();
            }

            @Override
            public void cancelClick() {

            }
        }, "确认退出账户?");
        dialog.showDialog();
    }
}
