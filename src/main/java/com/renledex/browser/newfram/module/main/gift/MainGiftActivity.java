package com.renledex.browser.newfram.module.main.gift;

import android.os.Bundle;

import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * Gift centre: hosts MainGiftFragment for the game kind given by the "wy_app" extra (1 online,
 * 2 mobile games, 3 BT; 1 when absent), under the "title" extra.
 */
public class MainGiftActivity extends BaseActivity {

    public static final String KEY_WY_APP = "wy_app";
    public static final String KEY_TITLE = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_gift_activity);
        String title = getIntent().getStringExtra(KEY_TITLE);
        initBackToolbar(title == null ? "礼包中心" : title);
        if (savedInstanceState == null) {
            MainGiftFragment fragment = new MainGiftFragment();
            fragment.setWy_app(getIntent().getIntExtra(KEY_WY_APP, 1));
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_gift_activity_content, fragment)
                    .commit();
        }
    }
}
