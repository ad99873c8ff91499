/*
 * Stand-in for the app's remote servers (api.cashbook.example and the others its URLs name), which
 * cannot be reached here: a small HTTP server on this machine. Runs and tests send the app's
 * requests to it through the JVM proxy settings (http.proxyHost / http.proxyPort), which OkHttp,
 * Retrofit and HttpURLConnection honour; a proxied request carries an absolute URI, so routing
 * goes by its path.
 * Routes: POST storelib/api/advice/ (feedback) keeps each body in `feedback` and answers JSON.
 * GET static/wifi/com.ixrovio.cashbook.json (update check) answers `update` and counts the checks;
 * GET home/downLoadFile/ (update download) answers the bytes in `apk`; either one unset is a 404.
 * Each request is printed (method, path, body) as it is answered.
 * Another route is one more branch in handle().
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {

    public final HttpServer server;
    /** Request bodies received at storelib/api/advice/, in arrival order. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();

    /** The update JSON to serve, e.g. {"versionCode":2,"downloadUrl":"...","apkSize":1024}. */
    public volatile String update;
    public volatile int updateChecks;
    /** The archive to serve as the update download. */
    public volatile byte[] apk;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server on a free port and points the JVM's HTTP proxy at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        return stub;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server and clears the proxy settings. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println("stub server: " + method + " " + path + (body.isEmpty() ? "" : " " + body));
        if ("POST".equals(method) && path.endsWith("/storelib/api/advice/")) {
            feedback.add(body);
            reply(exchange, 200, "application/json", "{\"code\":200,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/static/wifi/com.ixrovio.cashbook.json") && update != null) {
            reply(exchange, 200, "application/json", update.getBytes(StandardCharsets.UTF_8));
            updateChecks++;
        } else if (path.endsWith("/home/downLoadFile/") && apk != null) {
            reply(exchange, 200, "application/vnd.android.package-archive", apk);
        } else {
            reply(exchange, 404, "application/json", "{\"code\":404,\"msg\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    public static void reply(HttpExchange exchange, int code, String contentType, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
