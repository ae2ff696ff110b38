/*
 * Relays login results from a broadcast to one bound client through Messenger objects. A client
 * binds with a way extra and gets the binder of mServiceMessenger. It then sends a
 * WHAT_CLIENT_MESSENGER message whose replyTo becomes clientMessenger, and it gets an
 * acknowledgement back. When an ACTION_LOGIN3 broadcast arrives, its code picks cancel, fail or
 * success, and a WHAT_LOGIN_RESULT message carrying way, code, message and srcData goes to that
 * client. The client must register before the broadcast, because results that arrive while
 * clientMessenger is null are dropped.
 */
package com.renledex.browser.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.renledex.browser.common.utils.LogHelper;

public class Login3Service extends Service {

    /**
     * A client sends this code to register its replyTo Messenger, and the service answers with the
     * same code as an acknowledgement.
     */
    public static final int WHAT_CLIENT_MESSENGER = 1000;
    /**
     * The what code of every result message; its bundle uses the KEY_RESULT_* keys.
     */
    public static final int WHAT_LOGIN_RESULT = 1001;

    public static final String ACTION_LOGIN3 = "com.renledex.browser.service.Login3Service_login_success";

    public static final String KEY_RESULT_CODE = "code";
    public static final String KEY_RESULT_MESSAGE = "message";
    /**
     * Same string as KEY_LOGIN3_WAY, so the bind intent, the broadcast and the result bundle all
     * carry the way under the one key.
     */
    public static final String KEY_RESULT_WAY = "way";
    public static final String KEY_RESULT_SRC_DATA = "srcData";
    public static final String KEY_LOGIN3_WAY = "way";

    // 服务端 登录方式
    private int login_way = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        printMessage("onCreate");
        // Registered here and unregistered in onDestroy, so broadcasts are heard only while the
        // service exists.
        myBReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN3);
        // From Android 13 a runtime receiver must declare whether it is exported; NOT_EXPORTED
        // keeps other apps from delivering ACTION_LOGIN3 here. Before that, the app's own
        // signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBReceiver, filter, "com.renledex.browser.permission.LOGIN3", null);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        printMessage("onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        printMessage("onStartCommand");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printMessage("onDestroy");
        if (null != myBReceiver) {
            unregisterReceiver(myBReceiver);
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        printMessage("onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        printMessage("onRebind");
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        printMessage("onBind");
        // Defaults to 0 when the bind intent has no way extra; each login broadcast later
        // overwrites it, so results report the broadcast's way.
        login_way= intent.getIntExtra(KEY_LOGIN3_WAY, 0);
        printMessage("login3_way= " + login_way);
        // Every client gets the same Messenger. Its handler was built on the thread that created
        // the service, which is also where onReceive runs, so clientMessenger is only touched from
        // that one thread.
        return mServiceMessenger.getBinder();
    }

    private void printMessage(String str) {
        LogHelper.e("", "Login3Service " + str);
    }

    private MyBroadcastReceiver myBReceiver;

    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_LOGIN3.equals(action)) {
                // A missing code gives -1, which matches none of the branches below, so no result
                // is sent, though login_way is still updated.
                int resultCode = intent.getIntExtra(KEY_RESULT_CODE, -1);
                String message = intent.getStringExtra(KEY_RESULT_MESSAGE);
                String srcData = intent.getStringExtra(KEY_RESULT_SRC_DATA);
                // 更改 Login3Service 的存活 login_way 值
                login_way = intent.getIntExtra(KEY_RESULT_WAY, 0);
                // The code sent to the client is the one received: 0 sends success with srcData, 1
                // sends failure with the broadcast message, 2 sends cancel.
                if (resultCode == 2) {
                    // 用户取消
                    sendLogin3ResultToClientOfCancel();
                } else if (resultCode == 1) {
                    sendLogin3ResultToClientOfFail(message);
                } else if (resultCode == 0) {
                    sendLogin3ResultToClientOfSuccess(srcData);
                }
            }
        }
    }

    /**
     * Holds only the most recently registered client and is null until a WHAT_CLIENT_MESSENGER
     * message arrives.
     */
    private Messenger clientMessenger;
    private final Messenger mServiceMessenger = new Messenger(new MessengerHandler());

    private void sendLogin3ResultToClientOfSuccess(String srcData) {
        sendLogin3ResultToClient(0, "登录成功", srcData);
    }

    private void sendLogin3ResultToClientOfFail(String message) {
        sendLogin3ResultToClient(1, message, null);
    }

    private void sendLogin3ResultToClientOfCancel() {
        sendLogin3ResultToClient(2, "取消登录", null);
    }

    private void sendLogin3ResultToClient(int code, String message, String srcData) {
        // Without a registered client the result is discarded, not queued.
        if (null == clientMessenger) return;
        Message msg = Message.obtain(null, WHAT_LOGIN_RESULT);
        Bundle responseBundle = new Bundle();
        responseBundle.putInt(KEY_RESULT_WAY, login_way);
        responseBundle.putInt(KEY_RESULT_CODE, code);
        responseBundle.putString(KEY_RESULT_MESSAGE, message);
        responseBundle.putString(KEY_RESULT_SRC_DATA, srcData);
        msg.setData(responseBundle);
        try {
            clientMessenger.send(msg);
        } catch (RemoteException e) {
            // If the client process is gone, this result is lost; clientMessenger is kept, so
            // later results are sent to the same messenger.
            e.printStackTrace();
        }
    }

    private class MessengerHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_CLIENT_MESSENGER) {
                printMessage("handleMessage WHAT_CLIENT_MESSENGER");
                // Replaces any earlier client, so results go to whichever client registered last.
                clientMessenger = msg.replyTo;
                Message response_msg = Message.obtain(null, WHAT_CLIENT_MESSENGER);
                Bundle responseBundle = new Bundle();
                responseBundle.putString("reply", " server have receive your msg");
                response_msg.setData(responseBundle);
                try {
                    clientMessenger.send(response_msg);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
