/*
 * Starts a WeChat payment by posting the order's description, trade number and total to the
 * payment endpoint, then turning the server's signed answer into a PayReq and sending it through
 * the WeChat SDK. All the work happens in the constructor, so creating an instance is the call
 * itself. The request is asynchronous and the payment's outcome is not seen here; order failures
 * are shown as a toast.
 */
package com.renledex.browser.Ipaynow.game7724.weixinpay;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.annotations.SerializedName;
import com.renledex.browser.Ipaynow.game7724.base.AppConf;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttp;
import com.renledex.browser.Ipaynow.game7724.base.http.DasHttpCallBack;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.kymjs.kjframe.http.HttpParams;

/**
 * The older WeChat payment of the web pages: the order (what, its number, the amount in fen) goes
 * to the box server, which answers with the signed payment request; that is handed to WeChat. The
 * result comes back through WXPayEntryActivity.
 */
public class PayUtil {

    /** The server's answer: the fields of a WeChat PayReq. */
    public static class PayParams {
        /**
         * code 1 marks a usable order in doFinish; for any other answer msg, when present, is what
         * the user sees.
         */
        public int code;
        public String msg;
        /**
         * SerializedName maps the server's lower-case JSON keys onto these fields; package is a
         * Java keyword, hence the field name packageValue.
         */
        @SerializedName("appid")
        public String appId;
        @SerializedName("partnerid")
        public String partnerId;
        @SerializedName("prepayid")
        public String prepayId;
        @SerializedName("package")
        public String packageValue;
        @SerializedName("noncestr")
        public String nonceStr;
        @SerializedName("timestamp")
        public String timeStamp;
        public String sign;
    }

    public PayUtil(final Context context, String body, String outTradeNo, String totalFee) {
        HttpParams params = new HttpParams();
        params.put("body", body);
        params.put("out_trade_no", outTradeNo);
        params.put("total_fee", totalFee);
        DasHttp.post(context, AppConf.WEIXIN_PAY, params, new DasHttpCallBack<PayParams>(PayParams.class) {
            @Override
            public void doFinish(boolean success, boolean fromCache, PayParams result) {
                // A failed request, an empty body, a code other than 1 or a missing prepayId each
                // stop here, showing the server's msg when there is one and a fixed failure text
                // otherwise.
                if (!success || result == null || result.code != 1 || result.prepayId == null) {
                    Toast.makeText(context, result != null && result.msg != null ? result.msg : "支付失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The API is created without an app id and registered with the one the server
                // returned, so the app id in the registration and in the request always match.
                IWXAPI api = WXAPIFactory.createWXAPI(context, null);
                api.registerApp(result.appId);
                PayReq req = new PayReq();
                req.appId = result.appId;
                req.partnerId = result.partnerId;
                req.prepayId = result.prepayId;
                req.packageValue = result.packageValue;
                req.nonceStr = result.nonceStr;
                req.timeStamp = result.timeStamp;
                req.sign = result.sign;
                // sendReq only hands the request to WeChat; the payment result arrives later in a
                // separate callback, not in this method.
                api.sendReq(req);
            }
        });
    }
}
