/*
 * Collects a recipient's name, phone number and shipping address and submits them with a product
 * id to exchange points for goods. Callers chain setProductId and setCallback before showing. In
 * onCreate, cancel only dismisses, while OK trims the three fields, rejects the first empty one
 * and sends the request through RequestHelper. A success that carries data dismisses the dialog
 * and passes the returned status to the callback; anything else shows the server message and keeps
 * the dialog open.
 */
package com.renledex.browser.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.renledex.browser.R;
import com.renledex.browser.common.RequestHelper;
import com.renledex.browser.request.IHttpCallback;
import com.renledex.browser.request.RExchangeGoodsByScore;

/**
 * Desc：积分兑换商品
 */
public class ExchangeScoreDialog extends BaseDialog {

    /**
     * Stays 0 if setProductId is never called before OK is pressed.
     */
    private int productId;
    private ICallback callback;

    public interface ICallback {
        void onOkCallback(String msg);  // 积分兑换成功后的回调
    }

    public ExchangeScoreDialog(@NonNull Context context) {
        this(context, R.style.myDialog);
    }

    public ExchangeScoreDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        setCanceledOnTouchOutside(false);
        // Not cancelable by back or outside touch, so it closes only through cancel or a
        // successful exchange.
        setCancelable(false);
    }


    public ExchangeScoreDialog setProductId(int productId){
        this.productId = productId;
        return this;
    }

    public ExchangeScoreDialog setCallback(ICallback callback){
        this.callback = callback;
        return this;
    }



    private EditText editName;
    private EditText editPhone;
    private EditText editAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box7724_dialog_exchange_score);
        // Clears the window's default decor padding so the layout reaches the window edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);

        editName = (EditText) findViewById(R.id.box7724_dialog_exchange_score_edit_name);
        editPhone = (EditText) findViewById(R.id.box7724_dialog_exchange_score_edit_phone);
        editAddress = (EditText) findViewById(R.id.box7724_dialog_exchange_score_edit_address);

        findViewById(R.id.box7724_dialog_exchange_score_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.box7724_dialog_exchange_score_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                String phone = editPhone.getText().toString().trim();
                String address = editAddress.getText().toString().trim();
                // Checked in order, and only the first empty field is reported; for example, a
                // blank name and phone shows only the name message.
                if(name.length() == 0){
                    showMessage("姓名不能为空");
                    return;
                }
                if(phone.length() == 0){
                    showMessage("手机号码不能为空");
                    return;
                }
                if(address.length() == 0){
                    showMessage("收货地址不能为空");
                    return;
                }

                printMessage("name= " + name + " phone= " + phone + " address= " + address);

                // Closed first in the callback, whatever the result.
                showProgressDialog();
                RequestHelper.getInstance().exchangeGoodsByScore(productId, name, phone, address, new IHttpCallback<RExchangeGoodsByScore>() {
                    @Override
                    public void onCallback(RExchangeGoodsByScore t) {
                        closeProgressDialog();
                        // Success alone is not enough: a success with null data takes the else
                        // branch and shows the message.
                        if(t.isSuccess() && t.getData() != null){
                            dismiss();
                            if(callback != null){
                                // The callback receives the status string from the response data,
                                // not the top-level message.
                                callback.onOkCallback(t.getData().getStatus());
                            }
                        } else {
                            showMessage(t.getMsg());
                        }
                    }
                });
            }
        });


    }
}
