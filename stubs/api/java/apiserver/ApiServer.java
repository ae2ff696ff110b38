/*
 * Stand-in for the app's HTTP API server, which can't be had here: the hosts that the code names for its API
 * (AppClient's and AppConf's https://www.apphost.example/, https://www.gamebox.example/ of the SDK login and hezi,
 * https://btsdk.gamebox.example/, the old browser's http://browser.example/ and http://api.browser.example/) all
 * point at this one server when the system property "api.server" is set to its address.
 *
 * A JDK HttpServer on 127.0.0.1; its state lives in memory (Store), seeded at start from stubs/api/data.json. Each
 * path has one handler that computes its reply from the store and the request; an unknown path answers 404.
 * Handlers stand in the *Endpoints classes, a class for each service of the app that declares the paths. The
 * pictures (by their kind) and the APKs that the data names are served from the files beside it.
 *
 *     java -cp <classes>:<gson.jar> apiserver.ApiServer [data file] [port]
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ApiServer {
    /** The setting that points the app's API hosts at this server: its address, such as http://127.0.0.1:8777/. */
    public static final String SETTING = "api.server";
    public static final int DEFAULT_PORT = 8777;

    /** One path's handler: the reply to a request, as an object that Gson writes, a String, or byte[]. */
    public interface Endpoint {
        Object reply(Request request) throws Exception;
    }

    final Store store;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private HttpServer http;

    public ApiServer(Store store) {
        this.store = store;
        AccountEndpoints.register(this);
        GameBoxEndpoints.register(this);
        TribeEndpoints.register(this);
        TrainEndpoints.register(this);
        ServiceEndpoints.register(this);
        OldClientEndpoints.register(this);
        for (Map.Entry<String, byte[]> file : store.files.entrySet()) {
            on(file.getKey(), request -> file.getValue());
        }
    }

    /** Serves this path (without its leading slash, as the app's services name it) with the handler. */
    void on(String path, Endpoint endpoint) {
        if (endpoints.put(path, endpoint) != null) {
            throw new IllegalStateException("path served twice: " + path);
        }
    }

    /** Keeps an uploaded picture (table "uploads") and serves it at an address of its own; returns that address. */
    String upload(byte[] picture) {
        String path = "upload/" + store.nextId("uploads", "id") + ".png";
        store.insert("uploads", Json.obj("path", path));
        on(path, request -> picture);
        return "{host}" + path;
    }

    /** Starts serving on 127.0.0.1 at the port (0: any free port); returns the address the setting takes. */
    public String start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start(); // one dispatcher thread: handlers never run side by side
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        byte[] body;
        String type = "application/json; charset=utf-8";
        try {
            Request request = new Request(exchange, store);
            Endpoint endpoint = endpoints.get(request.path);
            Object reply = endpoint != null ? endpoint.reply(request)
                    : store.pictures.get(request.path.replaceFirst("/[^/]*$", "")); // img/<kind>/...
            if (reply == null) {
                status = 404;
                body = ("no such path: " + request.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = request.path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png";
            } else {
                // the data file writes addresses on this server as "{host}..."
                String text = reply instanceof String ? (String) reply : gson.toJson(reply);
                type = text.startsWith("<") ? "text/html; charset=utf-8" : type; // a web page
                body = text.replace("{host}", "http://" + request.header("Host") + "/").getBytes(StandardCharsets.UTF_8);
            }
            for (String cookie : request.setCookies) {
                exchange.getResponseHeaders().add("Set-Cookie", cookie);
            }
            System.out.println(exchange.getRequestMethod() + " /" + request.path + " " + request.params + " -> " + status);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            type = "text/plain; charset=utf-8";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        File data = new File(args.length > 0 ? args[0] : "stubs/api/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        String address = new ApiServer(Store.load(data)).start(port);
        System.out.println("API stand-in on " + address + " with " + data + "; run the app with -D" + SETTING + "=" + address);
    }
}
