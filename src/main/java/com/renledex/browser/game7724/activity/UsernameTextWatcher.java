package com.renledex.browser.game7724.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Register screen: the SMS code button is enabled only while the captcha answer is not empty.
 */
class UsernameTextWatcher implements TextWatcher {
    private final RegisterActivity activity;

    UsernameTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keycodeButton.setEnabled(s.length() > 0);
    }
}
