/*
 * Real-name verification screen: the user enters a name and a 15- or 18-character ID number, which
 * are checked locally before being sent to the server. prepareView binds the views, limits the ID
 * field to digits and X, and wires the submit button, whose click runs the checks and calls
 * realNameAuthData. On a successful reply the form is swapped for a confirmation panel, the stored
 * login data and the mDataApi records are updated, and the confirm button finishes the activity. A
 * separate button opens a dialog explaining why verification is needed.
 */
package com.renledex.browser.newfram.module.main.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.entity.LoginData;
import com.renledex.browser.newfram.base.BaseActivity;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RCertificate;

public class UserCertificationActivity extends BaseActivity {
    private TextView dialog_bt;
    private EditText current_name_editText, new_num_editText;
    private TextView btntext, btn_text_ok;
    private ConstraintLayout ll_conten;
    private LinearLayout ll_conten_ok;
    /**
     * Weight for each of the first 17 ID characters, by position; only calculateVerifyCode18 uses
     * it.
     */
    private final int[] VERIFY_CODE_WEIGHT_18 = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11; index 2 yields 'X', the only non-digit check value.
     */
    private final char[] VERIFY_CODE_18 = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_certification_activity);
        prepareView();
    }

    private void prepareView() {
        initBackToolbar("实名认证");

        dialog_bt = findViewById(R.id.dialog_bt);
        dialog_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialogDes();
            }
        });

        current_name_editText = findViewById(R.id.current_name_editText);
        new_num_editText = findViewById(R.id.new_num_editText);
        btntext = findViewById(R.id.btn_text);
        btn_text_ok = findViewById(R.id.btn_text_ok);
        ll_conten = findViewById(R.id.ll_conten);
        ll_conten_ok = findViewById(R.id.ll_conten_ok);

        new_num_editText.setKeyListener(new NumberKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                // Uppercase X is accepted so the last character of an 18-character ID can be
                // typed; lowercase x is filtered out, which matters because the check compares
                // against the uppercase table entry.
                return new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0', 'X'};
            }

            @Override
            public int getInputType() {
                // The phone input type brings up a numeric keypad, while the accepted-chars list
                // still decides which characters are kept.
                return InputType.TYPE_CLASS_PHONE;
            }
        });

        btntext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so input made only of spaces counts as empty.
                String realName = current_name_editText.getText().toString().trim();
                if (TextUtils.isEmpty(realName)) {
                    current_name_editText.setError("请输入您的真实姓名，如张三");
                } else {
                    String idCard = new_num_editText.getText().toString().trim();
                    // Any length other than 15 or 18 is rejected here, so the branches below cover
                    // every remaining case.
                    if (TextUtils.isEmpty(idCard) || (idCard.length() != 15 && idCard.length() != 18)) {
                        new_num_editText.setError("请输入您的15或18位身份证号码");
                    } else {
                        // A 15-character number carries no check character, so it is sent without
                        // further local checking.
                        if (idCard.length() == 15) {
                            realNameAuthData(realName, idCard);
                        } else if (idCard.length() == 18) {
                            char verifyCode = idCard.charAt(17);
                            // Example: if the weighted sum of the first 17 digits is 189, then 189
                            // % 11 is 2, so the 18th character must be 'X'.
                            if (calculateVerifyCode18(idCard) == verifyCode) {
                                realNameAuthData(realName, idCard);
                            } else {
                                toastShow("输入的身份证号不合法,请重新输入！");
                            }
                        }
                    }
                }
            }
        });
    }

    private void showDialogDes() {
        final LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.user_v_des_dialog, null);
        ImageView cancle = v.findViewById(R.id.cancle);
        TextView content = v.findViewById(R.id.content);
        String contentStr = "一、国家政策规定游戏玩家需要进行实名制， " +
                "否则将<font color='#ff7007'>受到防沉迷系统的限制</font>，所有游戏公司都 " +
                "如此；  <br>· 防沉迷系统的限制（未满18周岁与身份信息不 " +
                "完整的用户）：<br> 1、游戏时长受限制； <br>2、游戏充值受限制； " +
                "<br><font color='#ff7007'>3、未来可能政策规定会加大限制游戏时间、充 " +
                "值，甚至无法进入游戏，</font> <br> 二、已经成年（满18周岁）的玩家，实名通过公 " +
                "安机关验证后，不会受防沉迷系统的限制，可以 " +
                "自由进行游戏。 <br>（验证未通过的玩家需重新修改身份信息再次验 " +
                "证，否则依然受到防沉迷系统限制）";
        content.setText(Html.fromHtml(contentStr));

        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attrs = window.getAttributes();
        attrs.gravity = Gravity.CENTER;
        attrs.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // The height is a fixed 400 pixels, while the width wraps the content.
        attrs.height = 400;
        dialog.show();
        // AlertDialog installs its own content when first shown, so the custom view is set after
        // show in order to replace it.
        dialog.setContentView(v);
        dialog.getWindow().setAttributes(attrs);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The same result code is set here and by the confirm button, so the caller receives it
        // whether or not verification finished.
        setResult(1089);
        super.onBackPressed();
        finish();
    }

    private void realNameAuthData(final String realName, final String idCard) {
        // The dialog is dismissed first thing in the callback, so every reply that reaches
        // onCallback ends the wait, whatever its outcome.
        showMyProgressDialog();
        RequestHelper.getInstance().realNameAuthData(realName, idCard, new IHttpCallback<RCertificate>() {
            @Override
            public void onCallback(RCertificate rBase) {
                dismissMyProgressDialog();
                // The server's message is shown for both success and failure; on failure the form
                // stays visible for another attempt.
                toastShow(rBase.getMsg());
                if (rBase.isSuccess()) {
                    ll_conten.setVisibility(View.GONE);
                    btntext.setVisibility(View.GONE);
                    ll_conten_ok.setVisibility(View.VISIBLE);

                    // Both the in-memory login data and the records kept through mDataApi are
                    // updated, keyed by platform id and uid, with the values that were just
                    // verified.
                    LoginData loginData = Game7724Application.app.getLoginData();
                    loginData.setIdCard(idCard);
                    loginData.setRealName(realName);
                    mDataApi.modifyIdCard(loginData.getPlatformId(), loginData.getUid(), idCard);
                    mDataApi.modifyRealName(loginData.getPlatformId(), loginData.getUid(), realName);
                    // The confirm listener is attached only after success, at the same moment its
                    // panel becomes visible.
                    btn_text_ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(1089);
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * 计算18位身份证证件最后一位校验码
     */
    private char calculateVerifyCode18(CharSequence idCard18) {
        // A space is returned for null or wrong-length input; it matches no character the ID field
        // accepts, so the caller treats it as a mismatch.
        if (idCard18 == null || idCard18.length() != 18)
            return ' ';
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // Each digit's value comes from subtracting '0', so '7' contributes 7 times its
            // positional weight.
            sum += (idCard18.charAt(i) - '0') * VERIFY_CODE_WEIGHT_18[i];
        }
        // The sum is non-negative, so sum % 11 lies in 0 to 10, matching the 11 entries of
        // VERIFY_CODE_18.
        return VERIFY_CODE_18[sum % 11];
    }
}
