/*
 * Wraps one autobahn WebSocket connection to the app server. start() connects when not already
 * connected; on open the handler first sends a sign message for the current user, then flushes
 * messages queued while offline in their queued order, then notifies the listener. sendTextMessage
 * sends directly when connected and otherwise queues the message and calls start(). Incoming text
 * and close events are forwarded to the single listener, if one is set.
 */
package com.renledex.browser.newfram.module.red;

import com.renledex.browser.Ipaynow.game7724.model.UserInfo;
import com.renledex.browser.common.utils.LogHelper;
import com.renledex.browser.entity.LoginData;

import de.tavendo.autobahn.WebSocket;
import de.tavendo.autobahn.WebSocketConnection;
import de.tavendo.autobahn.WebSocketConnectionHandler;
import de.tavendo.autobahn.WebSocketException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class SocketClient {

    static final String TAG = "SocketClient";
    private final WebSocket mConnection = new WebSocketConnection();
    ISocketClientListener mISocketClientListener;
    /**
     * Holds messages sent while disconnected, in arrival order, until the next onOpen sends and
     * clears them; a close does not empty it.
     */
    private final List<String> mPendingMessages = new ArrayList<String>();


    public interface ISocketClientListener {
        void onOpen();

        void onClose(int code, String reason);

        void getData(String result);
    }

    public void setISocketClientListener(ISocketClientListener mISocketClientListener) {
        this.mISocketClientListener = mISocketClientListener;
    }

    public void start() {
        try {
            if (mConnection != null && !mConnection.isConnected()) {
                mConnection.connect(System.getProperty("api.server", "http://203.0.113.7:9556").replaceFirst("^http", "ws"), new WebSocketConnectionHandler() {
                    @Override
                    public void onOpen() {
                        super.onOpen();
                        // The sign message goes out before the queued messages, so the server gets
                        // the user's identity before any pending traffic.
                        sendUserInfoSocket(1);
                        for (String pending : mPendingMessages) {
                            mConnection.sendTextMessage(pending);
                        }
                        mPendingMessages.clear();
                        if (mISocketClientListener != null) {
                            mISocketClientListener.onOpen();
                        }
                    }

                    @Override
                    public void onClose(int code, String reason) {
                        super.onClose(code, reason);
                        if (mISocketClientListener != null) {
                            mISocketClientListener.onClose(code, reason);
                        }
                    }

                    @Override
                    public void onTextMessage(String payload) {
                        super.onTextMessage(payload);
                        LogHelper.e("onTextMessage", " payload = " + payload);
                        if (mISocketClientListener != null) {
                            mISocketClientListener.getData(payload);
                        }
                    }

                });
            }
        } catch (WebSocketException e) {
            e.printStackTrace();
            LogHelper.e(TAG, e.toString());
        }
    }


    public void sendTextMessage(String msg) {
        LogHelper.e("sendTextMessage", " msg = " + msg);

        if (mConnection != null && mConnection.isConnected()) {
            mConnection.sendTextMessage(msg);
        } else {
            mPendingMessages.add(msg);
            start();
        }
    }

    public void disconnect(){
        if (mConnection != null && mConnection.isConnected()) {
            // A close message is sent while the link is still up, before disconnecting; when
            // already disconnected neither step happens.
            sendUserInfoSocket(2);
            mConnection.disconnect();
        }
    }

    public boolean isConnected(){
        if (mConnection != null) {
            return mConnection.isConnected();
        }

        return false;
    }


    /**
     * For act 1 builds {"act":"sign","uid":<uid>} and for any other value act "close"; it writes
     * straight to the connection without queueing, and sends nothing when there is no current
     * user.
     */
    public void sendUserInfoSocket(int act){
        LoginData info = UserInfo.getCurrentUser();
        if(info != null){
            JSONObject result = new JSONObject();
            try {
                if(act == 1){
                    result.putOpt("act","sign");
                }else{
                    result.putOpt("act","close");
                }
                result.putOpt("uid",info.getUid());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mConnection.sendTextMessage(result.toString());
        }
    }

}
