/*
 * CustomDialog with fixed title and warning text. Its positive button gets a null listener, so
 * what a click does rests on the base dialog.
 */
package com.renledex.widget;

import android.content.Context;

import com.renledex.browser.R;

/**
 * 安全提示：检测到系统时间被改动或有可疑应用在运行时提醒用户。
 */
public class SecurityDialog extends CustomDialog {
    public SecurityDialog(Context context) {
        super(context);
        setTitle("安全提示");
        setMessage("检测到系统时间异常或有可疑应用正在运行，请注意账号和支付安全。");
        setPositiveButton(R.string.text_sure, null);
    }
}
