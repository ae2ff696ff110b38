/*
 * Claims or picks up a gift code for a pack. It checks the operation type, sends a signed-out user
 * to the login screen, and otherwise calls RequestHelper.toLingTao. Operation "1" is 领号 and "2" is
 * 淘号, and any other value is rejected at once. The listener gets (false, null, null) for a bad
 * type or when signed out, (true, code, surplus) on success, and (false, message, null) when the
 * server reports failure. A successful claim also shows a snackbar with the code and a copy
 * action.
 */
package com.renledex.browser.Ipaynow.game7724.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.enums.SnackbarType;
import com.nispok.snackbar.listeners.ActionClickListener;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.Ipaynow.game7724.callback.GiftControllerListener;
import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RLingTao;

public class GiftController {
    private static String TAG = "GiftController";

    /**
     * Written while the class lock is held, then copied into a final local before the request.
     * That way the callback labels its result by this call's type, even if a later call changes
     * the flag before the response arrives.
     */
    private static boolean isQiang = false;

    public static synchronized void startToQiang(final Context mContext, String operType, final String packId, GiftControllerListener listener) {
        final GiftControllerListener cl = listener;
        if ("1".equals(operType)) {
            //领号
            isQiang = true;
        } else if ("2".equals(operType)) {
            //淘号
            isQiang = false;
        } else {
            if (cl != null) {
                cl.onControllerBack(false, null, null);
            }
            return;
        }
        if (!UserInfo.isLogin()) {
            ((Activity) mContext).startActivityForResult(new Intent(mContext,LoginActivity.class),22);
            if (cl != null) {
                cl.onControllerBack(false, null, null);
            }
            return;
        }
        final boolean qiang = isQiang;
        RequestHelper.getInstance().toLingTao(operType, packId, "", new IHttpCallback<RLingTao>() {
            @Override
            public void onCallback(RLingTao result) {

                // Success means the success field equals "1"; any other value goes to the failure
                // branch with the server's message.
                if ("1".equals(result.getSuccess())) {
                    String txt;
                    if (qiang) txt = "领号成功: ";
                    else txt = "淘号成功 ";
                    // Built with the application context but shown on mContext's Activity. The
                    // code is inserted into the HTML as it comes from the server, in yellow.
                    SnackbarManager.show(
                        Snackbar.with(Game7724Application.app)
                                .type(SnackbarType.MULTI_LINE) //set Snackbar to ALWAYS show multiple lines
                                .duration(5000) //show for 5 seconds
                                .text(Html.fromHtml("<font>" + txt + "</font>" + "<font color=#fff600>" + result.getPackage_num() + "</font>"))
                                .actionColorResource(R.color.color_copy_text)
                                .actionLabel(mContext.getString(R.string.copy_text))
                                .actionListener(new ActionClickListener() {
                                    @Override
                                    public void onActionClicked(Snackbar snackbar) {
                                        // Copies the code, then confirms with a second snackbar.
                                        CommonUtils.copyText(mContext, result.getPackage_num());
                                        SnackbarManager.show(Snackbar.with(mContext).text("卡号 " + result.getPackage_num() + "已复制, 可进入卡箱查看"));
                                    }
                                }), (Activity) mContext);
                    // The listener is told right after the snackbar is shown, without waiting for
                    // the user to act on it.
                    if (cl != null) {
                        cl.onControllerBack(true, result.getPackage_num(), result.getSurplus());
                    }
                } else {
                    // 失败
                    if (cl != null) {
                        cl.onControllerBack(false, result.getMsg(), null);
                    }
                }
            }
        });

    }

}
