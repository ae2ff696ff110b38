/*
 * A started service that only logs its lifecycle callbacks; on Android 8.0 and later it also
 * registers a low-importance notification channel when it is created.
 */
package com.renledex.browser.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.renledex.browser.common.utils.LogHelper;

/**
 * 登录 Service
 *
 */
public class LoginService extends Service {

    public LoginService() {

    }

    @Override
    public void onCreate() {
        super.onCreate();
        printMessage("onCreate");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel id must match the one given to the builder below. Creating a channel
            // whose id already exists does not add a second one, so repeated onCreate calls leave
            // a single channel.
            NotificationChannel channel = new NotificationChannel("newChannelId", "channelName", NotificationManager.IMPORTANCE_LOW);
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.createNotificationChannel(channel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "newChannelId");
            builder.setAutoCancel(true).setCategory(NotificationCompat.CATEGORY_SERVICE).setOngoing(true).setPriority(5).build();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A null binder gives binding clients no interface to call.
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        printMessage("onStart");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        printMessage("onStartCommand");
        // The superclass result decides whether the system restarts the service after its process
        // is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        printMessage("onDestroy");
    }

    private void printMessage(String str){
        // Logs at info level under the tag LoginService.
        LogHelper.i("LoginService",str);
    }
}
