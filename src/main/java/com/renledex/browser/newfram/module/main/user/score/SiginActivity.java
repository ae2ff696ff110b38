/*
 * Shows the daily sign-in screen: it reads a button label and an action code from the starting
 * intent, asks the server for today's sign-in status and, if the user has not signed yet, fetches
 * the sign-in detail to show the points. The two requests are chained, because the detail call is
 * made only from inside the status callback. Both callbacks fill the same intent, and each
 * finished status check ends in one broadcast under ACTION_SIGN_RESULT carrying a success flag, a
 * code and a message. Failed responses also close the screen.
 */
package com.renledex.browser.newfram.module.main.user.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RSignDetail;
import com.renledex.browser.request.RSignStatus;

public class SiginActivity extends BaseActivity {

    private TextView tviewFen;
    private Button btnOk;
    /**
     * Intent extra keys read in onCreate: a custom label for the OK button, and an int code that
     * is appended to the finish broadcast action.
     */
    public static final String KEY_BUTTON_OK_LABEL = "btnOkLabel";
    public static final String KEY_ACTIVITY_ACTION_REQUEST_CODE = "activity_request_code";
    private String btnLabel = "确定";
    private int activityActionCode;
    /**
     * Action and extra keys of the result broadcast. Receivers read success as a boolean and code
     * and message from the response.
     */
    public static String ACTION_SIGN_RESULT = "action_com.renledex.browser.newfram.module.main.user.score.SignActivity_sign_result";
    public static String SIGN_RESULT_KEY_SUCCESS = "SignActivity_sign_result_success";
    public static String SIGN_RESULT_KEY_CODE = "SignActivity_sign_result_code";
    public static String SIGN_RESULT_KEY_MESSAGE = "SignActivity_sign_result_message";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_sign);
        // Defaults to 0 when the caller gave no code, so the OK button would then broadcast
        // action_activity_finish_0.
        activityActionCode = getIntent().getIntExtra(KEY_ACTIVITY_ACTION_REQUEST_CODE, 0);
        // Zero decor padding plus MATCH_PARENT width and height make this layout fill the whole
        // window.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        tviewFen = findViewById(R.id.box7724_activity_sign_tview_fen);

        findViewById(R.id.box7724_activity_sign_iview_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnOk = findViewById(R.id.box7724_activity_sign_btn_play);
        String btnLabelStr = getIntent().getStringExtra(KEY_BUTTON_OK_LABEL);
        // A null, empty or blank extra falls back to the default label, and that label also
        // decides whether the OK click broadcasts.
        if (btnLabelStr != null && !btnLabelStr.trim().isEmpty()) {
            btnLabel = btnLabelStr;
        } else {
            btnLabel = "确定";
        }
        btnOk.setText(btnLabel);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() only schedules the close, so the code after it still runs. The
                // broadcast is sent only for a custom label: a label "Play" with code 3 sends
                // action_activity_finish_3, while the default label just closes.
                finish();
                if (!"确定".equals(btnLabel)) {
                    Intent intent = new Intent("action_activity_finish_" + activityActionCode);
                    sendBroadcast(intent);
                }
            }
        });

        // With an empty uid in the login data the screen closes before any request, and no result
        // broadcast is sent.
        if ("".equals(Game7724Application.app.getLoginData().getUid())) {
            finish();
            return;
        }

        // The progress circle stays up until one of the callback branches below dismisses it.
        showCircleProgress();
        RequestHelper.getInstance().getSignDayStatus(new IHttpCallback<RSignStatus>() {
            @Override
            public void onCallback(RSignStatus status) {
                Intent intent = new Intent(ACTION_SIGN_RESULT);
                // The intent is created before the branches and captured by the nested callback,
                // so every branch fills and sends this same instance.
                if (status.isSuccess() && status.getData() != null) {
                    View middleView = findViewById(R.id.box7724_activity_sign_view_middle);
                    View signedTextView = findViewById(R.id.box7724_activity_sign_tview_sigined);
                    // An is_sign of 0 takes the not-yet-signed path: the middle view shows, the
                    // signed label hides, and the detail request is made. Any other value shows
                    // the signed label and reports success without a second request.
                    if (status.getData().getIs_sign() == 0) {
                        middleView.setVisibility(View.VISIBLE);
                        signedTextView.setVisibility(View.GONE);
                        RequestHelper.getInstance().getSignDayDetail(new IHttpCallback<RSignDetail>() {
                            @Override
                            public void onCallback(RSignDetail status) {
                                dismissCircleProgress();
                                if (status.isSuccess() && status.getData() != null) {
                                    toastShow("签到成功");
                                    // On success the points text from the detail response is shown
                                    // and the screen stays open.
                                    tviewFen.setText(status.getData().getPoints_text());
                                    intent.putExtra(SIGN_RESULT_KEY_SUCCESS, true);
                                    intent.putExtra(SIGN_RESULT_KEY_CODE, status.getCode());
                                    intent.putExtra(SIGN_RESULT_KEY_MESSAGE, status.getMsg());
                                    sendBroadcast(intent);
                                } else {
                                    // A failed detail response toasts its message, broadcasts
                                    // success false and closes the screen.
                                    toastShow(status.getMsg());
                                    intent.putExtra(SIGN_RESULT_KEY_SUCCESS, false);
                                    intent.putExtra(SIGN_RESULT_KEY_CODE, status.getCode());
                                    intent.putExtra(SIGN_RESULT_KEY_MESSAGE, status.getMsg());
                                    sendBroadcast(intent);
                                    finish();
                                }
                            }
                        });
                    } else {
                        dismissCircleProgress();
                        middleView.setVisibility(View.GONE);
                        signedTextView.setVisibility(View.VISIBLE);
                        intent.putExtra(SIGN_RESULT_KEY_SUCCESS, true);
                        intent.putExtra(SIGN_RESULT_KEY_CODE, status.getCode());
                        intent.putExtra(SIGN_RESULT_KEY_MESSAGE, status.getMsg());
                        sendBroadcast(intent);
                    }

                } else {
                    // A failed status response, or one without data, skips the detail request,
                    // reports failure with the status code and message, and closes.
                    dismissCircleProgress();
                    toastShow(status.getMsg());
                    intent.putExtra(SIGN_RESULT_KEY_SUCCESS, false);
                    intent.putExtra(SIGN_RESULT_KEY_CODE, status.getCode());
                    intent.putExtra(SIGN_RESULT_KEY_MESSAGE, status.getMsg());
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
    }
}
