// Stand-in for de.tavendo.autobahn.WebSocketConnectionHandler (AutobahnAndroid, not served by Maven Central): a
// handler to extend, overriding only the events wanted.
package de.tavendo.autobahn;

public class WebSocketConnectionHandler implements WebSocket.ConnectionHandler {

    @Override
    public void onOpen() {
    }

    @Override
    public void onClose(int code, String reason) {
    }

    @Override
    public void onTextMessage(String payload) {
    }
}
