// Stand-in for de.tavendo.autobahn.WebSocketException (AutobahnAndroid, not served by Maven Central).
package de.tavendo.autobahn;

public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
