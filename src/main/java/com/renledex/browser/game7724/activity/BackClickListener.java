/*
 * Click listener for the register screen that finishes the RegisterActivity it was built with.
 */
package com.renledex.browser.game7724.activity;

import android.view.View;

/**
 * Register screen: back closes it.
 */
class BackClickListener implements View.OnClickListener {
    private final RegisterActivity activity;

    BackClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
