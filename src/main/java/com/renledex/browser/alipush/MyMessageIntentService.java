package com.renledex.browser.alipush;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.google.gson.Gson;
import com.renledex.browser.common.utils.LogHelper;

import java.util.Map;

/**
 * 自定义的IntentService，需要继承类AliyunMessageIntentService
 */
public class MyMessageIntentService extends AliyunMessageIntentService {

  private static final String TAG = "MyMessageIntentService";

  /**
   * 推送通知的回调方法
   *
   * @param title 标题
   * @param summary 内容
   * @param extraMap 额外参数
   */
  @Override
  protected void onNotification(Context context, String title, String summary,
      Map<String, String> extraMap) {
    // Opening pages on a tap is handled in NotificationReceiver, through onNotificationOpened.
    LogHelper.i("receiver", "收到一条推送通知 ： " + title + ", summary:" + summary);
  }

  /**
   * 推送消息的回调方法
   */
  @Override
  protected void onMessage(Context context, CPushMessage cPushMessage) {
    // cPushMessage is dereferenced here, so it must not be null.
    LogHelper.i("receiver", "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
  }

  /**
   * 从通知栏打开通知的扩展处理
   *
   * @param title 标题
   * @param summary 内容
   * @param extraMap 额外参数
   */
  @Override
  protected void onNotificationOpened(Context context, String title, String summary,
      String extraMap) {
    // Here the extras arrive as one raw JSON string (ExtraData), not a map.
    LogHelper.i("receiver", "onNotificationOpened ： " + " : " + title+" : " + summary+" : " + extraMap);
    ExtraData extraData = null;
    try {
      extraData = new Gson().fromJson(extraMap, ExtraData.class);
    } catch (Exception e) {
      LogHelper.e("receiver", "onNotificationOpened extraMap", e);
    }
    if (extraData == null || extraData.getType() == null) {
      return;
    }
    // NotificationReceiver opens the page the push points to.
    Intent intent = new Intent(context, NotificationReceiver.class);
    intent.putExtra("type", extraData.getType());
    intent.putExtra("type_data", extraData.getType_data());
    intent.putExtra("ext_data", extraData.getExt_data());
    context.sendBroadcast(intent);
  }

  /**
   * 通知删除回调
   */
  @Override
  protected void onNotificationRemoved(Context context, String messageId) {
    LogHelper.i("receiver", "onNotificationRemoved ： " + messageId);
  }

  /**
   * 应用内收到通知的回调
   *
   * @param title 标题
   * @param summary 内容
   * @param extraMap 额外参数
   */
  @Override
  protected void onNotificationReceivedInApp(Context context, String title, String summary,
      Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    LogHelper.i("receiver", "onNotificationReceivedInApp ： " + " : " + title
        +" : " + summary+"  " + extraMap+" : " + openType+" : " + openActivity + " : " + openUrl);
  }

  /**
   * Taps that carry no action are logged and nothing else.
   */
  @Override
  protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    LogHelper.i("receiver", "onNotificationClickedWithNoAction ： " + " : " + title
        +" : " + summary+" : " + extraMap);
  }

}
