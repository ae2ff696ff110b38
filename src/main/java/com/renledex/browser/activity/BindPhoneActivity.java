/*
 * Runs a three-panel flow for binding or changing the phone number of the logged-in account. On
 * start it asks the server for the current binding. It then shows either the bound-number panel
 * or, when nothing is bound, the new-number panel directly. From the bound panel the user verifies
 * the old number with an SMS code (step 1), then enters a new number and its code (step 2).
 * showView keeps one panel visible at a time and onBackP walks the panels backwards. Two
 * main-thread Runnables run the 60-second resend countdowns, and a successful bind or change sets
 * RESULT_OK and finishes.
 */
package com.renledex.browser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.common.utils.KeyboardUtils;
import com.renledex.browser.data.Platform;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCheckBindPhone;
import com.renledex.browser.request.RNormal;
import com.renledex.browser.request.RSmsCode;

/**
 * Shared state: the three panels, the two countdown counters and the numbers loaded in onCreate
 * are all read by the click callbacks, so a panel's handlers assume onCreate's server check has
 * already filled oldMobile and oldRealMobile.
 */
public class BindPhoneActivity extends com.renledex.browser.newfram.base.BaseActivity {
    /**
     * Panel shown when a number is already bound; its modify button opens step 1.
     */
    private View subBindOkView;
    /**
     * Step 1 panel, where the user proves ownership of the currently bound number.
     */
    private View subBindStep1View;
    private TextView bindStep1TviewMobile;
    private EditText bindStep1EditSmsCode;
    private TextView bindStep1TviewSendSmsCode;
    private TextView bindStep1BtnNext;
    /**
     * Step 2 panel, where a new number and its SMS code are entered; reached from step 1 or
     * directly when nothing is bound.
     */
    private View subBindStep2View;

    private TextView bindStep2TviewTips;
    private Button bindStep2BtnBind;
    private EditText bindStep2EditPhone;
    private EditText bindStep2EditSmsCode;
    private TextView bindStep2TviewSendSmsCode;
    private TextView tviewTitle;

    private TextView bindedTviewMobile;
    /**
     * True when the login platform id differs from Platform.BOX7724; it only changes the
     * missing-code toast and whether realName is forwarded to bindPhone.
     */
    private boolean isThird = false;

    /**
     * Number from getMobile(), used only for display in the bound and step 1 panels.
     */
    private String oldMobile = "";
    /**
     * Number from getMobile2(); it is sent with the SMS, check and change requests, and its
     * emptiness decides between binding a first number and changing an existing one.
     */
    private String oldRealMobile = "";

    /**
     * Countdown length in ticks of one second, also the value both counters are reset to.
     */
    private final int MAX_TIME = 60;
    private int bindStep1RunTime = MAX_TIME;
    private int bindStep2RunTime = MAX_TIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_activity_bind_phone);
        prepareView();
        // Created before the login check, so onDestroy can always call removeCallbacks even when
        // the activity finishes right here.
        handler = new Handler(Looper.getMainLooper());
        LoginData loginData = Game7724Application.app.getLoginData();
        if (!loginData.isLogin()) {
            toastShow("请先登录再绑定");
            finish();
            return;
        }
        // Computed from the cached login data; the login check above guarantees a logged-in
        // account.
        this.isThird = loginData.getPlatformId() != Platform.BOX7724.getId();
        showMyProgressDialog();
        // The progress dialog stays up until this callback, which dismisses it on every path
        // before deciding which panel to show.
        RequestHelper.getInstance().checkBindPhone(new IHttpCallback<RCheckBindPhone>() {
            @Override
            public void onCallback(RCheckBindPhone rCheckBindPhone) {
                dismissMyProgressDialog();
                // Without data there is no number to work with, so any failure or null payload
                // closes the screen after showing the server message.
                if (!rCheckBindPhone.isSuccess() || rCheckBindPhone.getData() == null) {
                    toastShow(rCheckBindPhone.getMsg());
                    finish();
                    return;
                }
                oldMobile = rCheckBindPhone.getData().getMobile();
                oldRealMobile = rCheckBindPhone.getData().getMobile2();
                // The step 2 hint depends only on oldRealMobile, independent of isBind: "bind to
                // log in by phone" when empty, "log in with the new number" otherwise.
                if ("".equals(oldRealMobile)) {
                    bindStep2TviewTips.setText("绑定后可使用手机号登录");
                } else {
                    bindStep2TviewTips.setText("更改后可使用新的手机号登陆");
                }
                // Bound accounts start on the bound panel; otherwise step 1 is skipped because
                // there is no old number to verify.
                if (rCheckBindPhone.getData().isBind()) {
                    showView(subBindOkView);
                    bindedTviewMobile.setText(oldMobile);
                    bindStep1TviewMobile.setText(oldMobile);
                } else {
                    showView(subBindStep2View);
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        onBackP();
    }

    /**
     * Shared by the system back key and the toolbar arrow. It checks the visible panel in order:
     * bound panel finishes, step 1 returns to the bound panel, step 2 returns to step 1 or
     * finishes when no number was bound.
     */
    private void onBackP() {
        KeyboardUtils.hideSoftInput(BindPhoneActivity.this);
        if (subBindOkView.getVisibility() == View.VISIBLE) {
            finish();
        } else if (subBindStep1View.getVisibility() == View.VISIBLE) {
            showView(subBindOkView);
            // Leaving a panel stops its countdown and restores the idle label, so returning later
            // lets the user send a code at once.
            bindStep1RunTime = MAX_TIME;
            handler.removeCallbacks(bindStep1Run);
            bindStep1TviewSendSmsCode.setText("发送验证码");
        } else if (subBindStep2View.getVisibility() == View.VISIBLE) {
            bindStep2RunTime = MAX_TIME;
            handler.removeCallbacks(bindStep2Run);
            bindStep2TviewSendSmsCode.setText("发送验证码");
            // With no old number the flow started at step 2, so there is no earlier panel to go
            // back to.
            if ("".equals(oldRealMobile)) {
                finish();
            } else {
                showView(subBindStep1View);
            }
        }
    }

    private void prepareView() {
        Toolbar toolbar = initBackToolbar("绑定手机");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackP();
            }
        });
        // The title view is looked up inside the toolbar, so showView can retitle the screen per
        // panel.
        tviewTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);

        subBindOkView = findViewById(R.id.box7724_activity_bind_phone_binded_view);
        subBindStep1View = findViewById(R.id.box7724_activity_bind_phone_bindstep1_view);
        subBindStep2View = findViewById(R.id.box7724_activity_bind_phone_bindstep2_view);

        bindedTviewMobile = (TextView) findViewById(R.id.box7724_activity_bind_phone_binded_tview_mobile);
        View bindedBtnModify = findViewById(R.id.box7724_activity_bind_phone_binded_btn_modify_bind);
        bindedBtnModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showView(subBindStep1View);
            }
        });

        bindStep1TviewMobile = (TextView) findViewById(R.id.box7724_activity_bind_phone_bindstep1_tview_oldmobile);
        bindStep1EditSmsCode = (EditText) findViewById(R.id.box7724_activity_bind_phone_bindstep1_edit_smscode);
        bindStep1TviewSendSmsCode = (TextView) findViewById(R.id.box7724_activity_bind_phone_bindstep1_tview_send_smscode);
        bindStep1BtnNext = (TextView) findViewById(R.id.box7724_activity_bind_phone_bindstep1_btn_next);
        bindStep1EditSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only changes the button's look between enabled and disabled drawables; the click
            // handler repeats the empty check itself.
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || s.toString().trim().length() == 0) {
                    bindStep1BtnNext.setBackgroundResource(R.drawable.box7724_btn_login_disabled_bg);
                } else {
                    bindStep1BtnNext.setBackgroundResource(R.drawable.box7724_btn_login_bg);
                }
            }
        });
        bindStep1TviewSendSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text doubles as the countdown state: while it reads anything other
                // than the idle "send code" text, taps are ignored, which blocks resends during
                // the 60 seconds.
                if ("发送验证码".equals(bindStep1TviewSendSmsCode.getText().toString())) {
                    showMyProgressDialog();
                    // Sends a code to the currently bound number; the countdown starts only after
                    // the server reports success.
                    RequestHelper.getInstance().getSmsCode(oldRealMobile, "", "4", new IHttpCallback<RSmsCode>() {
                        @Override
                        public void onCallback(RSmsCode rSmsCode) {
                            dismissMyProgressDialog();
                            toastShow(rSmsCode.getMsg());
                            if (!rSmsCode.isSuccess()) {
                                return;
                            }
                            bindStep1RunTime = MAX_TIME;
                            // Removing before posting keeps a single chain of ticks even if an
                            // earlier chain were still queued.
                            handler.removeCallbacks(bindStep1Run);
                            handler.post(bindStep1Run);
                        }
                    });
                }
            }
        });
        bindStep1BtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bindStep1EditSmsCode.getText().toString().trim().length() == 0) {
                    return;
                }
                // The countdown is cleared before the server check, so after a wrong code the user
                // can request a new one immediately.
                handler.removeCallbacks(bindStep1Run);
                bindStep1TviewSendSmsCode.setText("发送验证码");
                bindStep1RunTime = MAX_TIME;
                showMyProgressDialog();
                String sms = bindStep1EditSmsCode.getText().toString().trim();
                // Verifies the code for the old number; only a successful reply advances to step
                // 2, a failure stays on step 1 with the server message.
                RequestHelper.getInstance().checkModifyBind(oldRealMobile, sms, new IHttpCallback<RNormal>() {
                    @Override
                    public void onCallback(RNormal rNormal) {
                        dismissMyProgressDialog();
                        if (!rNormal.isSuccess()) {
                            toastShow(rNormal.getMsg());
                            return;
                        } else {
                            showView(subBindStep2View);
                        }
                    }
                });
            }
        });

        bindStep2TviewTips = (TextView) findViewById(R.id.box7724_activity_bind_phone_bindstep2_tview_tips);
        bindStep2TviewSendSmsCode = (TextView) findViewById(R.id.box7724_activity_bind_phone_bindstep2_tview_send_smscode);
        bindStep2BtnBind = (Button) findViewById(R.id.box7724_activity_bind_phone_bindstep2_btn_bind);
        bindStep2EditPhone = (EditText) findViewById(R.id.box7724_activity_bind_phone_bindstep2_edit_phone);
        bindStep2EditSmsCode = (EditText) findViewById(R.id.box7724_activity_bind_phone_bindstep2_edit_smscode);
        bindStep2BtnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields must be non-empty; the background drawable set by the watchers is
                // cosmetic and does not block clicks.
                if (!canDoBindPhone()) {
                    return;
                }
                String mobile = bindStep2EditPhone.getText().toString().trim();
                String smsCode = "";
                // Both branches require a non-empty code and call the same request, differing only
                // in the toast text; realName is always passed as an empty string.
                if (!isThird) {
                    smsCode = bindStep2EditSmsCode.getText().toString().trim();
                    if (TextUtils.isEmpty(smsCode)) {
                        toastShow("请输入验证码");
                        return;
                    }
                    toBindPhoneOrModifyBindPhone(mobile, smsCode, "");
                    return;
                }
                smsCode = bindStep2EditSmsCode.getText().toString().trim();
                if (TextUtils.isEmpty(smsCode)) {
                    toastShow("请输入手机验证码");
                    return;
                }
                toBindPhoneOrModifyBindPhone(mobile, smsCode, "");
            }
        });
        bindStep2TviewSendSmsCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new number is required before a code can be requested for it.
                String nMobile = bindStep2EditPhone.getText().toString().trim();
                if (TextUtils.isEmpty(nMobile)) {
                    toastShow("输入新绑定的手机号");
                    return;
                }
                if ("发送验证码".equals(bindStep2TviewSendSmsCode.getText().toString())) {
                    showMyProgressDialog();
                    // The request type argument is chosen by whether an old number exists,
                    // matching the bind versus change split in toBindPhoneOrModifyBindPhone.
                    RequestHelper.getInstance().getSmsCode(nMobile, "", "".equals(oldRealMobile) ? "2" : "5", new IHttpCallback<RSmsCode>() {
                        @Override
                        public void onCallback(RSmsCode rSmsCode) {
                            dismissMyProgressDialog();
                            toastShow(rSmsCode.getMsg());
                            if (!rSmsCode.isSuccess()) {
                                return;
                            }
                            bindStep2RunTime = MAX_TIME;
                            handler.removeCallbacks(bindStep2Run);
                            handler.post(bindStep2Run);
                        }
                    });
                }
            }
        });

        bindStep2EditSmsCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true for Done or Enter consumes the editor action, so the keyboard's
                // default action for it does not run.
                return actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
        bindStep2EditPhone.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
        bindStep2EditPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated on every edit of either step 2 field, so the button looks enabled
                // only while both are filled.
                bindStep2BtnBind.setBackgroundResource(canDoBindPhone() ? R.drawable.box7724_btn_login_bg : R.drawable.box7724_btn_login_disabled_bg);
            }
        });

        bindStep2EditSmsCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                bindStep2BtnBind.setBackgroundResource(canDoBindPhone() ? R.drawable.box7724_btn_login_bg : R.drawable.box7724_btn_login_disabled_bg);
            }
        });
    }

    /**
     * Main-looper handler that runs both countdown Runnables, so their label updates happen on the
     * UI thread.
     */
    private Handler handler;
    /**
     * Each run decrements first: posted at 60, the first tick shows 59, later ticks count down to
     * 0 once a second, and the next tick reaches -1, resets to 60 and restores the idle label
     * without reposting.
     */
    private Runnable bindStep1Run = new Runnable() {
        @Override
        public void run() {
            bindStep1RunTime--;
            if (bindStep1RunTime < 0) {
                bindStep1RunTime = MAX_TIME;
                bindStep1TviewSendSmsCode.setText("发送验证码");
            } else {
                bindStep1TviewSendSmsCode.setText("已发送(" + bindStep1RunTime + ")");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Same countdown as bindStep1Run but for the step 2 send label; the two counters are
     * independent.
     */
    private Runnable bindStep2Run = new Runnable() {
        @Override
        public void run() {
            bindStep2RunTime--;
            if (bindStep2RunTime < 0) {
                bindStep2RunTime = MAX_TIME;
                bindStep2TviewSendSmsCode.setText("发送验证码");
            } else {
                bindStep2TviewSendSmsCode.setText("已发送(" + bindStep2RunTime + ")");
                handler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Makes the given panel the only visible one, then sets the title: bound panel gets "bind
     * phone", both steps get "verify phone number". A null argument leaves everything unchanged.
     */
    private void showView(View v) {
        if (v == null) {
            return;
        }
        boolean isExist = false;
        View[] views = {subBindOkView, subBindStep1View, subBindStep2View};
        for (View view : views) {
            view.setVisibility(v == view ? View.VISIBLE : View.GONE);
            if (v == view) {
                isExist = true;
            }
        }
        if (v == subBindOkView) {
            tviewTitle.setText("绑定手机");
        } else if (v == subBindStep1View || v == subBindStep2View) {
            tviewTitle.setText("验证手机号");
        }
        // Reached only when the argument is none of the three panels, in which case all three have
        // just been hidden, so the screen is closed.
        if (!isExist) {
            toastShow("view is not exist");
            finish();
        }
    }

    /**
     * Checks only that both fields contain non-blank text; no number format is validated here.
     */
    private boolean canDoBindPhone() {
        boolean isMobile = bindStep2EditPhone.getText().toString().trim().length() > 0;
        boolean isSmsCode = bindStep2EditSmsCode.getText().toString().trim().length() > 0;
        return isMobile && isSmsCode;
    }

    /**
     * Chooses the request by oldRealMobile: empty means a first bind via bindPhone, otherwise
     * changeBindPhone with the old number. On success either path returns RESULT_OK to the caller
     * and closes.
     */
    private void toBindPhoneOrModifyBindPhone(String newPhone, String smsCode, String realName) {
        showMyProgressDialog();
        if ("".equals(oldRealMobile)) {
            // realName is forwarded only for non-BOX7724 logins; BOX7724 accounts always send an
            // empty string.
            RequestHelper.getInstance().bindPhone(newPhone, smsCode, !isThird ? "" : realName, new IHttpCallback<RNormal>() {
                @Override
                public void onCallback(RNormal rNormal) {
                    dismissMyProgressDialog();
                    if (!rNormal.isSuccess()) {
                        toastShow(rNormal.getMsg());
                        return;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        } else {
            RequestHelper.getInstance().changeBindPhone(oldRealMobile, newPhone, smsCode, new IHttpCallback<RNormal>() {
                @Override
                public void onCallback(RNormal rNormal) {
                    dismissMyProgressDialog();
                    if (!rNormal.isSuccess()) {
                        toastShow(rNormal.getMsg());
                        return;
                    }
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        // Pending ticks would otherwise keep firing after destruction and update views of a
        // finished activity.
        handler.removeCallbacks(bindStep1Run);
        handler.removeCallbacks(bindStep2Run);
        super.onDestroy();
    }
}
