/*
 * Opens the about screen with a titled back toolbar and a label holding the installed app's
 * version name.
 */
package com.renledex.browser.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.renledex.browser.Ipaynow.game7724.utils.PackageUtils;
import com.renledex.browser.R;
import com.renledex.browser.newfram.base.BaseActivity;

/**
 * "About us" from the settings: the app's name and version.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initBackToolbar("关于我们");
        TextView versionText = (TextView) findViewById(R.id.about_version_text);
        // getCurrentVersionName returns an empty string when the lookup fails, so the label then
        // shows only the prefix.
        versionText.setText("版本号：" + PackageUtils.getCurrentVersionName(this));
    }
}
