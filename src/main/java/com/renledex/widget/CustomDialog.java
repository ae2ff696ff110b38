/*
 * Subclass of the game box CustomDialog whose setCancelButton simply forwards to
 * setNegativeButton; a cancel button is the negative button under another name.
 */
package com.renledex.widget;

import android.content.Context;
import android.view.View;

/**
 * 浏览器的对话框：游戏盒子的 CustomDialog，另有取消按钮（即 negative 按钮）。
 */
public class CustomDialog extends com.renledex.browser.Ipaynow.game7724.dialog.CustomDialog {
    public CustomDialog(Context context) {
        super(context);
    }

    public void setCancelButton(int textId, View.OnClickListener listener) {
        setNegativeButton(textId, listener);
    }
}
