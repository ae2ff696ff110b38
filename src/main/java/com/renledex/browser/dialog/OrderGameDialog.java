/*
 * Collects a phone number in a non-cancelable dialog and submits a reservation for the game given
 * to setParams, then reports the outcome to an ICallback. setParams must run before show(),
 * because onCreate and show() load the logo from gameLogo and the order click sends gameId. The
 * last submitted number is kept in private SharedPreferences and filled in when the dialog is
 * created. A user who is not logged in is sent to LoginActivity both when the dialog is created
 * and when the order button is tapped. A successful reservation also sends the
 * "action_update_yuyue_status" broadcast carrying gameId.
 */
package com.renledex.browser.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renledex.browser.Ipaynow.game7724.base.Game7724Application;
import com.renledex.browser.R;
import com.renledex.browser.activity.LoginActivity;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.ROrderGame;
import com.renledex.browser.widget.PhoneEditText;

public class OrderGameDialog extends BaseDialog {

    /**
     * Both fields are filled by setParams; if it is never called they stay 0 and null.
     */
    private int gameId;
    private String gameLogo;

    private PhoneEditText editPhone;
    private ImageView iviewIcon;

    /**
     * The preferences file name and key together locate the stored phone number, so changing
     * either means a number saved earlier is no longer read back.
     */
    private final String KEY_PHONE = "OrderGameDialog_phone";
    private SharedPreferences sp;
    private final String SP_NAME = "OrderGameDialog_sp";

    private ICallback callback;

    public OrderGameDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public OrderGameDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The preferences are opened here in the constructor, so getPhone already works when
        // onCreate fills in the field.
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // Neither the back key nor an outside touch closes the dialog; only the back icon and a
        // server response dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Returns this so it can be chained before show(); show() reloads the logo, so new params also
     * take effect on a dialog that is reused.
     */
    public OrderGameDialog setParams(int gameId, String gameLogo, ICallback callback) {
        this.gameId = gameId;
        this.gameLogo = gameLogo;
        this.callback = callback;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_order_game);

        // Clearing these two flags lets the PhoneEditText take focus and bring up the soft
        // keyboard; ADJUST_NOTHING keeps the window from resizing when the keyboard opens.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The window is fixed at 98% of screen width and 40% of screen height; for example, a
        // 1080x1920 screen gives 1058 x 768 px after the int casts.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.98);
        int height = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.4);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = width;
        lp.height = height;
        getWindow().setAttributes(lp);

        iviewIcon = (ImageView) findViewById(R.id.box7724_dialog_order_game_iview_icon);
        Glide.with(getContext()).load(gameLogo).into(iviewIcon);
        editPhone = (PhoneEditText) findViewById(R.id.box7724_dialog_order_game_edit_phone);
        // This view has the order id, and tapping it submits the reservation.
        View tviewCancel = findViewById(R.id.box7724_dialog_order_game_tview_order);
        tviewCancel.setClickable(true);
        tviewCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked before anything else, so a logged-out tap only opens the login
                // screen and sends no request.
                if (!Game7724Application.app.getLoginData().isLogin()) {
                    toLoginActivity();
                    return;
                }
                // An empty result from getRightPhone stops the submission with a toast, and
                // nothing is saved.
                String phone = editPhone.getRightPhone();
                if (TextUtils.isEmpty(phone)) {
                    Toast.makeText(getContext(), "请输入正确手机号码", Toast.LENGTH_LONG).show();
                    return;
                }
                // The number is stored before the request is sent, so it is kept even when the
                // reservation fails.
                savePhone();
                showProgressDialog();
                RequestHelper.getInstance().orderGame(gameId, phone, new IHttpCallback<ROrderGame>() {
                    @Override
                    public void onCallback(ROrderGame rOrderGame) {
                        // Every response closes the progress dialog and dismisses this dialog
                        // before the callback is checked, so the dialog closes even when no
                        // callback was given.
                        closeProgressDialog();
                        OrderGameDialog.this.dismiss();
                        if (callback == null) {
                            return;
                        }
                        // The only success is code 1 with non-null data whose result is 1. Code 1
                        // with null data reports getMsg() as a failure, and code 1 with any other
                        // result reports getResultMsg(). Any other code reports getMsg().
                        if (rOrderGame.getCode() == 1) {
                            if (rOrderGame.getData() == null) {
                                callback.onOrderGame(false, rOrderGame.getMsg());
                            } else {
                                if (rOrderGame.getData().getResult() == 1) {
                                    Intent intent = new Intent("action_update_yuyue_status");
                                    intent.putExtra("gameId", gameId);
                                    context.sendBroadcast(intent);
                                    callback.onOrderGame(true, rOrderGame.getData().getResultMsg());


                                } else {
                                    callback.onOrderGame(false, rOrderGame.getData().getResultMsg());
                                }
                            }
                        } else {
                            callback.onOrderGame(false, rOrderGame.getMsg());
                        }
                    }
                });
            }
        });
        View iviewIconBack = findViewById(R.id.box7724_dialog_order_game_iview_back);
        iviewIconBack.setClickable(true);
        iviewIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OrderGameDialog.this.dismiss();
            }
        });
        editPhone.setText(getPhone());
        // The login screen is opened as soon as the dialog is created, with the dialog left open
        // behind it.
        if (!Game7724Application.app.getLoginData().isLogin()) {
            toLoginActivity();
        }
    }

    /**
     * Starts LoginActivity with request code 0. It uses getContext() when that is an Activity;
     * otherwise it uses the owner activity if one is set, and failing that the context field cast
     * to Activity.
     */
    private void toLoginActivity() {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).startActivityForResult(new Intent(getContext(), LoginActivity.class), 0);
        } else {
            Activity activity = getOwnerActivity();
            if (activity != null) {
                activity.startActivityForResult(new Intent(getContext(), LoginActivity.class), 0);
            } else {
                ((Activity) context).startActivityForResult(new Intent(getContext(), LoginActivity.class), 0);
            }
        }
    }


    /**
     * Removes the key and then writes the number again, each with a synchronous commit(); the
     * value is read from editPhone again rather than passed in.
     */
    private void savePhone() {
        sp.edit().remove(KEY_PHONE).commit();
        sp.edit().putString(KEY_PHONE, editPhone.getRightPhone()).commit();
    }

    private String getPhone() {
        return sp.getString(KEY_PHONE, "");
    }

    public int getGameId() {
        return gameId;
    }

    @Override
    public void show() {
        super.show();
        // On the first show() onCreate has already run, so iviewIcon is set. Later calls reload
        // the logo from the current gameLogo.
        Glide.with(getContext()).load(gameLogo).into(iviewIcon);
    }

    /**
     * Receives whether the reservation succeeded, together with the server's message text for
     * either outcome.
     */
    public interface ICallback {
        void onOrderGame(boolean success, String desc);
    }
}
