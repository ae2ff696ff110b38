// Stand-in for de.tavendo.autobahn.WebSocket (AutobahnAndroid, not served by Maven Central): a text WebSocket
// connection and its event handler.
package de.tavendo.autobahn;

public interface WebSocket {

    interface ConnectionHandler {
        int CLOSE_NORMAL = 1;
        int CLOSE_CANNOT_CONNECT = 2;
        int CLOSE_CONNECTION_LOST = 3;

        void onOpen();

        void onClose(int code, String reason);

        void onTextMessage(String payload);
    }

    void connect(String wsUri, ConnectionHandler handler) throws WebSocketException;

    void disconnect();

    boolean isConnected();

    void sendTextMessage(String payload);
}
