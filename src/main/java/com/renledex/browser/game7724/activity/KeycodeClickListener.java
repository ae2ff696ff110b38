/*
 * Sends the register screen's SMS code. It checks the typed phone number, disables the send
 * button, and calls UserController.fetchCheckNewCode with the captcha answer. Only a
 * PhoneCodeNewModel reply with code 1 counts as sent: its message is shown and the button's timer
 * starts. When that timer ends, timeout re-enables the button and restores its label. Every other
 * reply shows an error and restores the button at once.
 */
package com.renledex.browser.game7724.activity;

import android.view.View;

import com.renledex.browser.Ipaynow.game7724.model.PhoneCodeNewModel;
import com.renledex.browser.Ipaynow.game7724.utils.CommonUtils;
import com.renledex.browser.R;
import com.renledex.browser.game7724.util.ValidationUtils;
import com.renledex.browser.game7724.utils.IController;
import com.renledex.browser.game7724.utils.UserController;
import com.renledex.browser.game7724.widget.TimeCheckerView;

/**
 * Register screen: sends the SMS code to the phone number with the captcha answer; once sent,
 * the button counts down before it can send again.
 */
class KeycodeClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    KeycodeClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Inner spaces are removed too, so a number typed in groups of digits reaches isMobileNO
        // as one unbroken run of digits.
        String mobile = activity.usernameEdit.getText().toString().trim().replace(" ", "");
        if (!CommonUtils.isMobileNO(mobile)) {
            ValidationUtils.showToast(activity, "请输入正确的手机号码！");
            return;
        }
        // Disabling before the request keeps repeated taps from sending again while the reply is
        // pending; both reply branches end with the button enabled again.
        activity.keycodeButton.setEnabled(false);
        // The captcha text is passed as typed, without the trimming applied to the mobile number.
        UserController.fetchCheckNewCode(activity, "1", activity.captchaEdit.getText().toString(), mobile, new IController() {
            @Override
            public void onControllerCallback(Object data) {
                if (data instanceof PhoneCodeNewModel && ((PhoneCodeNewModel) data).getCode() == 1) {
                    ValidationUtils.showToast(activity, ((PhoneCodeNewModel) data).getMsg());
                    // The button stays disabled for the timer's run of 180; only timeout enables
                    // it again.
                    activity.keycodeButton.startTimer(180, new TimeCheckerView.ITimeChecker() {
                        @Override
                        public void timeout() {
                            activity.keycodeButton.setEnabled(true);
                            activity.keycodeButton.reset(activity.getString(R.string.text_send_keycode));
                        }
                    });
                } else {
                    // A reply that is not a PhoneCodeNewModel gets the fixed failure text; a model
                    // with a code other than 1 shows its own message.
                    ValidationUtils.showToast(activity, data instanceof PhoneCodeNewModel ? ((PhoneCodeNewModel) data).getMsg() : "短信发送失败,请重新发送");
                    activity.keycodeButton.reset(activity.getString(R.string.text_send_keycode));
                    activity.keycodeButton.setEnabled(true);
                }
            }
        });
    }
}
