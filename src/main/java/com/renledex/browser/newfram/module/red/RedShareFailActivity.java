package com.renledex.browser.newfram.module.red;

import android.os.Bundle;
import android.view.View;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Popup over the red-packet share screen when an invitation share failed or was cancelled;
 * closing it goes back to the share screen to try again.
 */
public class RedShareFailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.red_share_fail_activity);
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
