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
 * https: a second port is the JVM's https proxy (https.proxyHost / https.proxyPort). It answers each
 * CONNECT, ends TLS with a key and self-signed certificate for static.updates.example that start()
 * makes with the JDK's keytool and that the JVM then trusts (javax.net.ssl.trustStore), and passes
 * the plain request on to the HTTP server.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

public final class StubServer {

    public final HttpServer server;
    /** Request bodies received at storelib/api/advice/, in arrival order. */
    public final List<String> feedback = new CopyOnWriteArrayList<>();

    /** The update JSON to serve, e.g. {"versionCode":2,"downloadUrl":"...","apkSize":1024}. */
    public volatile String update;
    public volatile int updateChecks;
    /** The archive to serve as the update download. */
    public volatile byte[] apk;
    /** The targets of the https proxy's CONNECT requests, e.g. static.updates.example:443. */
    public final List<String> tunnels = new CopyOnWriteArrayList<>();

    private static final String STORE_PASSWORD = "stub-server";
    private final ServerSocket tunnel;
    private final SSLContext tls;

    private StubServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        tls = trustedContext();
        tunnel = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        daemon(this::acceptTunnels);
    }

    /** Starts a server on free ports and points the JVM's HTTP and https proxies at it. */
    public static StubServer start() throws IOException {
        StubServer stub = new StubServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(stub.tunnel.getLocalPort()));
        return stub;
    }

    /** Makes a new key and certificate with keytool, has the JVM trust them and serves TLS with them. */
    private static SSLContext trustedContext() throws IOException {
        Path store = Files.createTempFile("stub-server", ".p12");
        Files.delete(store);
        store.toFile().deleteOnExit();
        String keytool = Path.of(System.getProperty("java.home"), "bin", "keytool").toString();
        try {
            Process process = new ProcessBuilder(keytool, "-genkeypair", "-keystore", store.toString(),
                    "-storetype", "PKCS12", "-storepass", STORE_PASSWORD, "-alias", "stub", "-keyalg", "RSA",
                    "-dname", "CN=stub server", "-ext", "san=dns:static.updates.example", "-validity", "2")
                    .redirectErrorStream(true).start();
            process.getInputStream().readAllBytes();
            if (process.waitFor() != 0) {
                throw new IOException("keytool failed");
            }
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (InputStream in = Files.newInputStream(store)) {
                keys.load(in, STORE_PASSWORD.toCharArray());
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keyManagers.getKeyManagers(), null, null);
            System.setProperty("javax.net.ssl.trustStore", store.toString());
            System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            return context;
        } catch (GeneralSecurityException | InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "stub server tunnel");
        thread.setDaemon(true);
        thread.start();
    }

    private void acceptTunnels() {
        while (!tunnel.isClosed()) {
            try {
                Socket client = tunnel.accept();
                daemon(() -> openTunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    /** Answers one CONNECT, ends TLS on its socket and pipes the plain bytes to and from the HTTP server. */
    private void openTunnel(Socket client) {
        try {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            for (int c; !head.toString().endsWith("\r\n\r\n") && (c = in.read()) != -1; ) {
                head.append((char) c);
            }
            String target = head.toString().split(" ")[1];
            System.out.println("stub server: CONNECT " + target);
            tunnels.add(target);
            client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            SSLSocket secure = (SSLSocket) tls.getSocketFactory().createSocket(client, "127.0.0.1", client.getPort(), true);
            secure.setUseClientMode(false);
            Socket plain = new Socket("127.0.0.1", port());
            daemon(() -> pipe(plain, secure));
            pipe(secure, plain);
        } catch (IOException | RuntimeException e) {
            System.out.println("stub server: tunnel failed: " + e);
        }
    }

    /** Copies until either side closes, then closes both. */
    private static void pipe(Socket from, Socket to) {
        try (from; to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // The other direction closed the sockets.
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Stops the server and clears the proxy settings. */
    public void stop() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        server.stop(0);
        try {
            tunnel.close();
        } catch (IOException e) {
            // Already closed.
        }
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
