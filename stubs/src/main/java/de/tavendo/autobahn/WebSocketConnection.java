// Stand-in for de.tavendo.autobahn.WebSocketConnection (AutobahnAndroid, not served by Maven Central): a WebSocket
// through okhttp's WebSocket, with the handler's events delivered on the main thread. Messages sent before the
// connection opens are queued by okhttp.
package de.tavendo.autobahn;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocketListener;

public class WebSocketConnection implements WebSocket {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .pingInterval(30, TimeUnit.SECONDS).build();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private okhttp3.WebSocket socket;
    private volatile boolean connected;

    @Override
    public void connect(String wsUri, final ConnectionHandler connectionHandler) throws WebSocketException {
        if (socket != null)
            throw new WebSocketException("already connected");
        Request request;
        try {
            // okhttp's request builder also accepts http and https URIs, because it rewrites ws
            // and wss to them. Such a URI therefore connects in this stub, whereas Autobahn's
            // connect throws WebSocketException for any scheme other than ws or wss.
            request = new Request.Builder().url(wsUri).build();
        } catch (IllegalArgumentException e) {
            throw new WebSocketException("bad WebSocket URI " + wsUri);
        }
        socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(okhttp3.WebSocket webSocket, Response response) {
                connected = true;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        connectionHandler.onOpen();
                    }
                });
            }

            @Override
            public void onMessage(okhttp3.WebSocket webSocket, final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        connectionHandler.onTextMessage(text);
                    }
                });
            }

            @Override
            public void onClosing(okhttp3.WebSocket webSocket, int code, String reason) {
                webSocket.close(code, null);
            }

            @Override
            public void onClosed(okhttp3.WebSocket webSocket, int code, String reason) {
                closed(webSocket, ConnectionHandler.CLOSE_NORMAL, reason, connectionHandler);
            }

            @Override
            public void onFailure(okhttp3.WebSocket webSocket, Throwable t, Response response) {
                int code = connected ? ConnectionHandler.CLOSE_CONNECTION_LOST : ConnectionHandler.CLOSE_CANNOT_CONNECT;
                closed(webSocket, code, String.valueOf(t.getMessage()), connectionHandler);
            }
        });
    }

    private void closed(okhttp3.WebSocket webSocket, final int code, final String reason,
                        final ConnectionHandler connectionHandler) {
        connected = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                connectionHandler.onClose(code, reason);
            }
        });
        synchronized (this) {
            if (socket == webSocket)
                socket = null;
        }
    }

    @Override
    public synchronized void disconnect() {
        if (socket != null)
            socket.close(1000, null);
        connected = false;
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public synchronized void sendTextMessage(String payload) {
        if (socket != null)
            socket.send(payload);
    }
}
