package com.renledex.browser.newfram.module.tribal.ShareTribalGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.renledex.browser.Ipaynow.game7724.share.ShareActivity;

/**
 * Shares a tribe group (from its intro's member row): the app's share screen with the group's
 * name, intro and logo as the title, text and picture.
 */
public class ShareTribalGroupActivity extends ShareActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        intent.putExtra(KEY_TITLE, intent.getStringExtra("KEY_GROUP_NAME"));
        intent.putExtra(KEY_CONTENT, intent.getStringExtra("KEY_GROUP_INTTRO"));
        intent.putExtra(KEY_PIC, intent.getStringExtra("KEY_LOGO_PIC"));
        super.onCreate(savedInstanceState);
    }
}
