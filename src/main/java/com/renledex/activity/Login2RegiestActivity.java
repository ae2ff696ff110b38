/*
 * Hosts a RegisterFragment in the fragment container and hands it the int extra type, defaulting
 * to 0, as its argument. Back presses pop the fragment back stack before they close the activity.
 */
package com.renledex.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renledex.b.BaseActivity;
import com.renledex.browser.R;
import com.renledex.d.RegisterFragment;
import com.renledex.g.FragmentUtils;

public class Login2RegiestActivity extends BaseActivity {
    @Override
    public void onBackPressed() {
        // The activity closes, with the slide-down animation, only when there was nothing on the
        // back stack to pop.
        if (!getSupportFragmentManager().popBackStackImmediate()) {
            super.onBackPressed();
            overridePendingTransition(R.anim.none, R.anim.top_2_bottom);
        }
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.fragment);
        Bundle bundle = new Bundle();
        int type = getIntent().getIntExtra("type", 0);
        bundle.putInt("type", type);
        Fragment fragment = new RegisterFragment();
        fragment.setArguments(bundle);
        FragmentUtils.replaceFragment(getSupportFragmentManager(), fragment, R.id.fragment_item, false, null);
    }
}
