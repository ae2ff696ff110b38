package com.renledex.browser.newfram.module.red;

import android.os.Bundle;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Popup shown on the red-packet home when a friend accepted the user's invitation. Closing it
 * returns no data, so the home reloads the user's info and cards.
 */
public class RedInvitationSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_invitation_success_activity);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };
        findViewById(R.id.close_img).setOnClickListener(close);
        findViewById(R.id.btn).setOnClickListener(close);
    }
}
