/*
 * Shows a user center screen by adding one of two fragments to R.id.fragment_item, picked by the
 * intent's "type" extra; back presses pop the fragment back stack first and finish with a
 * slide-down animation only when it is empty.
 */
package com.renledex.activity;

import android.os.Bundle;

import com.renledex.b.BaseActivity;
import com.renledex.browser.R;
import com.renledex.d.UserCenterAltFragment;
import com.renledex.d.UserCenterFragment;
import com.renledex.g.FragmentUtils;

public class UsrCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment);

        // Only type 2 selects the alternate fragment; any other value, or a missing extra read as
        // 0, gives UserCenterFragment.
        if (getIntent() != null && getIntent().getIntExtra("type",0) == 2) {
          FragmentUtils.addFragment(getSupportFragmentManager(), new UserCenterAltFragment(), R.id.fragment_item, false, null);

        } else {
            FragmentUtils.addFragment(getSupportFragmentManager(), new UserCenterFragment(), R.id.fragment_item, false, null);
        }
    }

    @Override
    public void onBackPressed() {
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
        }
    }


}
