/*
 * Inflates the red_push_msg_activity layout and keeps references to its close image and button
 * views.
 */
package com.renledex.browser.newfram.module.red;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * 红包信息
 */
public class RedPushMsgActivity extends BaseActivity {
    private ImageView closeImg;
    private TextView btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before the findViewById calls, or both lookups return null.
        setContentView(R.layout.red_push_msg_activity);
        closeImg= (ImageView)findViewById(R.id.close_img);
        btn= (TextView)findViewById(R.id.btn);
    }
}
