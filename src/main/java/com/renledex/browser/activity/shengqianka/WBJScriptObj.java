/*
 * Bridge object for a WebView page's JavaScript: its @JavascriptInterface methods let the page
 * close the screen, report a finished payment and start WeChat payments. back and onAlipayOk hop
 * to the UI thread and forward to the Callback set through setCallback, doing nothing when none is
 * set. The context passed in must be an Activity, since most methods cast it to post work to the
 * UI thread.
 */
package com.renledex.browser.activity.shengqianka;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import com.renledex.browser.Ipaynow.game7724.weixinpay.PayUtil;
import com.renledex.browser.common.utils.LogHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WBJScriptObj {

    private Context context;
    private Callback callback;

    public WBJScriptObj(Context context) {
        this.context = context;
    }

    /**
     * Receiver for page events; both methods are invoked on the UI thread.
     */
    public interface Callback {
        void onClose();
        void onAlipayOk();
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void back() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the posted task runs, so a callback replaced before
                // then is the one that gets called.
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }

    /**
     * 使用支付宝支付回调
     */
    @JavascriptInterface
    public void onAlipayOk() {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAlipayOk();
                }
            }
        });
    }

    /**
     * Returns this so construction and callback registration can be chained; passing null stops
     * forwarding.
     */
    public WBJScriptObj setCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * 微信老的支付接口（已弃用）
     *
     * @param body         商品的描述信息
     * @param out_trade_no 商户系统内部的订单号
     * @param total_fee    订单总金额
     * @param suc_url      支付成功的回调url
     */
    @Deprecated
    @JavascriptInterface
    public void weixinpay(final String body, final String out_trade_no, final String total_fee,
                          final String suc_url) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Logs the order fields, then passes body, order number and fee to PayUtil;
                // suc_url is only logged.
                printMessage("weixinpay---->>>" + suc_url);
                printMessage("body---->>>" + body);
                printMessage("out_trade_no---->>>" + out_trade_no);
                printMessage("total_fee---->>>" + total_fee);

                new PayUtil(context, body, out_trade_no, total_fee);
            }
        });
    }

    /**
     * 微信新的支付接口
     *
     * @param appId        应用ID
     * @param partnerId    商家id
     * @param prepayId     预支付订单
     * @param packageValue 扩展字段
     * @param nonceStr     随机串
     * @param timeStamp    时间戳
     * @param sign         签名
     */
    @JavascriptInterface
    public void weixinpayReq(final String appId, final String partnerId,
                             final String prepayId, final String packageValue, final String nonceStr,
                             final String timeStamp, final String sign) {

        // Runs on the thread that called it from JavaScript and is not posted to the UI thread.
        // Creates a WeChat API handle, registers the app id supplied by the page, and sends a
        // PayReq filled with the seven page-supplied values passed through unchanged.
        IWXAPI WxApi = WXAPIFactory.createWXAPI(context, null);
        WxApi.registerApp(appId);
        PayReq payReq = new PayReq();
        payReq.appId = appId;
        payReq.partnerId = partnerId;
        payReq.prepayId = prepayId;
        payReq.packageValue = packageValue;
        payReq.nonceStr = nonceStr;
        payReq.timeStamp = timeStamp;
        payReq.sign = sign;
        WxApi.sendReq(payReq);

    }

    private void printMessage(String content) {
        LogHelper.i("WBJScriptObj", content);
    }

}
