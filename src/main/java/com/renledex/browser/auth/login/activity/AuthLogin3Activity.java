/*
 * Serves login requests from other apps. It reads the login way, caller package and caller
 * activity from intent extras or URI query parameters and validates them. It then either starts a
 * Weixin or Sina Weibo login through Login3Opt or reads the locally stored account for ways 3 and
 * 4. Third-party successes are exchanged through RequestHelper, and that result, like the local
 * one, goes to doRLoginResult. Each outcome ends in setResultAndFinish, which broadcasts a code,
 * the login way, content and nickname to the caller package and closes the activity.
 */
package com.renledex.browser.auth.login.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renledex.browser.R;
import com.renledex.browser.activity.BaseActivity;
import com.renledex.browser.auth.login.request.IHttpCallback;
import com.renledex.browser.auth.login.request.RequestHelper;
import com.renledex.browser.auth.login.request.SdkQuestResult;
import com.renledex.browser.common.I3LoginCallBack;
import com.renledex.browser.common.Login3Opt;
import com.renledex.browser.common.opts.OptManager;
import com.renledex.browser.data.DataApi;
import com.renledex.browser.data.table.Account;
import com.renledex.browser.entity.Login3QQ;
import com.renledex.browser.entity.Login3SinaWeibo;
import com.renledex.browser.entity.Login3Weixin;

import java.util.List;

/**
 * desc: 用来处理游戏第三方登录
 * <p>
 * 该方法的回调方式：
 * 使用 sendBroadcast 发送登录结果，参数：
 * result_code 结果类型：int
 * result_way 触发登录的方式，0微信，2新浪，3、4 7724的登录,类型：int
 * result_content 结果: String
 * result_nick_name 昵称: String
 * action 值： "com.renledex.browser.auth.login3_" + srcPackageName
 */
public class AuthLogin3Activity extends BaseActivity {
    private ImageView iviewProgress;
    private Login3Opt login3Opt;
    /**
     * Login way requested by the caller; -1 means none was given, and only 0, 2, 3 and 4 pass
     * validation.
     */
    private int action = -1;
    private String srcPackageName = "";
    private String srcActivityName = "";

    private final String KEY_PARAMS_LOGIN_WAY = "login_way";
    //调用方的包名
    private final String KEY_PARAMS_SRC_PACKAGE_NAME = "src_package_name";
    //调用方的Activity 名
    private final String KEY_PARAMS_SRC_ACTIVITY_NAME = "src_activity_name";

    private final String KEY_RESULT_CONTENT = "result_content";
    private final String KEY_RESULT_LOGIN_WAY = "result_way";
    private final String KEY_RESULT_CODE = "result_code";
    private final String KEY_RESULT_NICK_NAME = "result_nick_name";
    //登录成功
    private final int LOGIN3_RESULT_CODE_SUCCESS = 0;
    //登录失败
    private final int LOGIN3_RESULT_CODE_FAIL = 1;
    //登录取消
    private final int LOGIN3_RESULT_CODE_CANCEL = 2;

    //7724的登录结果
    private final String ACTION_AUTH_LOGIN_FROM_BOX7724 = "com.renledex.browser.auth.login3_";
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Each success handler sends the third-party profile with the caller's package to
     * RequestHelper, then copies that profile's nickname onto the response so the broadcast
     * carries it.
     */
    private I3LoginCallBack mI3LoginCallBack = new I3LoginCallBack() {
        @Override
        public void onSuccessOfQQ(final Login3QQ qq) {

            RequestHelper.getInstance().loginByQQ(srcPackageName, qq, new IHttpCallback() {
                @Override
                public void onCallback(SdkQuestResult result) {
                    result.setNickName(qq.getNickName());
                    doRLoginResult(result);
                }
            });
        }

        @Override
        public void onSuccessOfWX(final Login3Weixin weixin) {
            RequestHelper.getInstance().loginByWeixin(srcPackageName, weixin, new IHttpCallback() {
                @Override
                public void onCallback(SdkQuestResult result) {
                    result.setNickName(weixin.getNickName());
                    doRLoginResult(result);
                }
            });

        }

        @Override
        public void onSuccessOfSina(final Login3SinaWeibo sinaWeibo) {
            RequestHelper.getInstance().loginBySinaWeibo(srcPackageName, sinaWeibo, new IHttpCallback() {
                @Override
                public void onCallback(SdkQuestResult result) {
                    result.setNickName(sinaWeibo.getNickName());
                    doRLoginResult(result);
                }
            });
        }

        @Override
        public void onError(String error) {
            setResultAndFinishFail(error);
        }

        @Override
        public void onCancel() {
            // Cancellation reports code 2 rather than the failure code 1.
            setResultAndFinishCancel("取消登录");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_auth_login3);
        Login3Opt.setUMengConfig(getApplication());
        // The rotating image acts as a busy indicator while the login runs.
        iviewProgress = (ImageView) findViewById(R.id.box7724_activity_auth_login3_iview_progress);
        Animation operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        iviewProgress.startAnimation(operatingAnim);

        login3Opt = new Login3Opt(this);
        login3Opt.setI3LoginCallBack(mI3LoginCallBack);
        // Without a data URI the parameters come from intent extras; with one they come from its
        // query string, where a missing login_way becomes -1 and is rejected below.
        if (getIntent().getData() == null) {
            this.action = getIntent().getIntExtra(KEY_PARAMS_LOGIN_WAY, -1);
            this.srcPackageName = getIntent().getStringExtra(KEY_PARAMS_SRC_PACKAGE_NAME);
            this.srcActivityName = getIntent().getStringExtra(KEY_PARAMS_SRC_ACTIVITY_NAME);
        } else {
            Uri uri = getIntent().getData();
            this.action = uri.getQueryParameter(KEY_PARAMS_LOGIN_WAY) != null ?
                    Integer.parseInt(uri.getQueryParameter(KEY_PARAMS_LOGIN_WAY)) : -1;
            this.srcPackageName = uri.getQueryParameter(KEY_PARAMS_SRC_PACKAGE_NAME);
            this.srcActivityName = uri.getQueryParameter(KEY_PARAMS_SRC_ACTIVITY_NAME);
        }
        printMessageI("auth_login loginWay= " + action + " srcPackageName= " + srcPackageName + " srcActivityName= " + srcActivityName);
        // Checks run in the order way, package, activity, network; the first failure broadcasts a
        // fail result and stops, so later steps can assume a non-blank package and activity.
        if (action != 0 && action != 2 && action != 3 && action != 4) {
            setResultAndFinishFail("不支持的调用方式");
            return;
        }
        if (srcPackageName == null || srcPackageName.trim().isEmpty()) {
            setResultAndFinishFail("包名不能为空");
            return;
        }
        if (srcActivityName == null || srcActivityName.trim().isEmpty()) {
            setResultAndFinishFail("Activity 名不能为空");
            return;
        }
        if (!OptManager.getInstance().isNetworkConnected()) {
            setResultAndFinishFail("无网络连接");
            return;
        }

        // Ways 0 and 2 require the matching client to be installed; their result arrives later
        // through mI3LoginCallBack, not from this method.
        if (action == 0) {
            if (OptManager.getInstance().isInstallWeixin()) {
                login3Opt.login3ForWX();
            } else {
                setResultAndFinishFail("微信客户端未安装");
            }
        } else if (action == 2) {
            if (OptManager.getInstance().isInstallSinaWeibo()) {
                login3Opt.login3ForSina();
            } else {
                setResultAndFinishFail("新浪微博客户端未安装");
            }
        } else if (action == 3) {//7724的登录
            // Way 3 returns the stored account's login JSON as it is.
            doRLoginResult(getCurrentAccountResult());
        } else if (action == 4) {
            SdkQuestResult sdkQuestResult = getCurrentAccountResult();
            Account account = sdkQuestResult.getAccount();
            // Way 4 swaps the JSON for the text "true" when an account is logged in, so the caller
            // gets the Base64 of "true"; otherwise the code -1 result is reported as a failure.
            if (account != null && account.getLoginDataJsonStr().startsWith("{\"data\":")) {
                sdkQuestResult.setData("true");
            }
            doRLoginResult(sdkQuestResult);
        }
    }

    /**
     * 获取当前7724的登录信息
     */
    public SdkQuestResult getCurrentAccountResult() {
        SdkQuestResult result = new SdkQuestResult();
        List<Account> accounts = DataApi.getInstance(this).getAccounts();
        Account account = accounts.size() > 0 ? accounts.get(0) : null;
        for (Account account1 : accounts) {
            if (account1.isLoginStatus()) {
                account = account1;
                break;
            }
        }
        result.setAccount(account);
        if (account != null)
            printMessageI(AuthLogin3Activity.class.getSimpleName() + " " + account.isLoginStatus() + " " + account + " ");
        if (account != null && account.getLoginDataJsonStr().startsWith("{\"data\":")) {
            result.setCode(200).setData(account.getLoginDataJsonStr());
            result.setNickName(account.getNickName());
        } else {
            result.setCode(-1).setMessage("未登录");
        }
        return result;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        printMessageI(getClass().getSimpleName() + " auth_login onActivityResult " + requestCode + " " + resultCode + " " + data);
        login3Opt.onActivityResult(requestCode, resultCode, data);
    }

    private void setResultAndFinishSuccess(String content, String nickName) {
        setResultAndFinish(LOGIN3_RESULT_CODE_SUCCESS, content, nickName);
    }

    private void setResultAndFinishFail(String content) {
        setResultAndFinish(LOGIN3_RESULT_CODE_FAIL, content, "");
    }

    private void setResultAndFinishCancel(String content) {
        setResultAndFinish(LOGIN3_RESULT_CODE_CANCEL, content, "");
    }

    //结果
    private void setResultAndFinish(int code, String content, String nickName) {
        printMessageI("auth_login code= " + code + " content= " + content + " nickName= " + nickName);

        // The broadcast action is the prefix plus the caller package, so "com.example.game" gives
        // "com.renledex.browser.auth.login3_com.example.game", and setPackage limits delivery to
        // that package.
        String action = ACTION_AUTH_LOGIN_FROM_BOX7724 + srcPackageName;
        Intent intent = new Intent(action);
        intent.setPackage(srcPackageName);

        intent.putExtra(KEY_RESULT_CODE, code);
        // this.action is the login way field, not the local action string declared above.
        intent.putExtra(KEY_RESULT_LOGIN_WAY, this.action);
        intent.putExtra(KEY_RESULT_CONTENT, content);
        intent.putExtra(KEY_RESULT_NICK_NAME, nickName);
        sendBroadcast(intent);
        finish();
    }

    //登录结果
    private void doRLoginResult(SdkQuestResult queResult) {
        if (queResult.isSuccess()) {
            try {
                // Converts the data to UTF-8 bytes and Base64-encodes them with DEFAULT flags,
                // which wrap lines with newlines, so the caller must decode before reading the
                // JSON or "true".
                setResultAndFinishSuccess(Base64.encodeToString(new String(queResult.getData()).getBytes("utf-8"), Base64.DEFAULT), queResult.getNickName());
            } catch (Exception e) {
                e.printStackTrace();
                // An encoding failure is reported as a failure that carries the raw data and the
                // exception text.
                setResultAndFinishFail(queResult.getData() + " " + e.toString());
            }
        } else {
            // Unsuccessful results are reported with their message as the failure content.
            setResultAndFinishFail(queResult.getMsg());
        }
    }
}
