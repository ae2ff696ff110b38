/*
 * Receives the WeChat SDK's payment result, maps its error code to a message, and rebroadcasts the
 * code and message under ACTION_NAME. The SDK handler is created in onCreate and fed each incoming
 * intent. It calls back onResp, which sends the broadcast and ends the activity.
 */
package com.renledex.browser.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renledex.browser.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";

    /**
     * Receivers of the result must register for this action; the extras are "errCode" (int) and
     * "msg" (String).
     */
    public static String ACTION_NAME = "PAY_WEIXIN";

    private IWXAPI api;
    private TextView pay_result;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        pay_result = (TextView) findViewById(R.id.pay_result);

        api = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER");
        api.handleIntent(getIntent(), this);

        findViewById(R.id.classify_back).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so getIntent matches it, then lets the SDK parse it as onCreate
        // does for the first one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Failure is the default: a pay response with an error code other than 0 or -2 keeps it,
        // as does any non-pay response. Code 0 maps to success and -2 to cancelled.
        String result = "支付失败";
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == 0) {
                result = "支付成功";
            } else if (resp.errCode == -1) {
                result = "支付失败";
            } else if (resp.errCode == -2) {
                result = "已取消支付";
            }
        }
        // Sent for every response type with its raw errCode, before the activity finishes.
        sendBroadcast(resp.errCode, result);
        finish();
    }

    private void sendBroadcast(int errCode, String result) {
        Intent intent = new Intent(ACTION_NAME);
        intent.putExtra("errCode", errCode);
        intent.putExtra("msg", result);
        sendBroadcast(intent);
    }
}
