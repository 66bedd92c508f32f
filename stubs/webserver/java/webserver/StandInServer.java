// Stand-in for the app maker's web server and the ip-api.com location lookup (see the class comment).
package webserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the app maker's web server and the location lookup, which can't be had here.
 * A small HTTP server on 127.0.0.1 that the app reaches through Java's http.proxyHost and
 * http.proxyPort settings: it takes proxy-form requests and routes them on host and path.
 * - myApps.php, POST action 4 with userName: registers a user, replies "success_<new id>";
 *   actions 5 and 6 with userID: count a use or a click of that user, reply "success".
 * - /files/uploads/GM/version.txt: the newest version code this server was started with.
 * - /files/uploads/GM/GM_Bazar.apk: the bytes of the APK file it was started with.
 * - ip-api.com /json: a JSON reply with a status; the callers here are on this machine, so the
 *   lookup fails as it does for a private address.
 * Run alone: java webserver.StandInServer PORT VERSION_CODE APK_FILE
 */
public class StandInServer {

    private final HttpServer server;
    public volatile int newestVersionCode;
    public volatile Path apkFile;
    public final Map<Integer, String> users = new ConcurrentHashMap<>();
    public final Map<Integer, AtomicInteger> uses = new ConcurrentHashMap<>();
    public final Map<Integer, AtomicInteger> clicks = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger();

    public StandInServer(int port, int newestVersionCode, Path apkFile) throws IOException {
        this.newestVersionCode = newestVersionCode;
        this.apkFile = apkFile;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Points this JVM's HTTP proxy settings at the server. */
    public void useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestURI().getHost();
        if (host == null) host = exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        if (host != null && host.startsWith("ip-api.com") && path.equals("/json")) {
            String address = exchange.getRemoteAddress().getAddress().getHostAddress();
            reply(exchange, 200, ("{\"status\":\"fail\",\"message\":\"private range\",\"query\":\""
                    + address + "\"}").getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/myApps.php") && exchange.getRequestMethod().equals("POST")) {
            reply(exchange, 200, action(form(exchange.getRequestBody())).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/files/uploads/GM/version.txt")) {
            reply(exchange, 200, String.valueOf(newestVersionCode).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/files/uploads/GM/GM_Bazar.apk") && apkFile != null && Files.exists(apkFile)) {
            reply(exchange, 200, Files.readAllBytes(apkFile));
        } else {
            reply(exchange, 404, "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String action(Map<String, String> form) {
        String action = form.getOrDefault("action", "");
        try {
            switch (action) {
                case "4":
                    int id = lastId.incrementAndGet();
                    users.put(id, form.getOrDefault("userName", ""));
                    return "success_" + id;
                case "5":
                    uses.computeIfAbsent(Integer.parseInt(form.get("userID")), k -> new AtomicInteger()).incrementAndGet();
                    return "success";
                case "6":
                    clicks.computeIfAbsent(Integer.parseInt(form.get("userID")), k -> new AtomicInteger()).incrementAndGet();
                    return "success";
                default:
                    return "error_action";
            }
        } catch (RuntimeException e) {
            return "error_userID";
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        in.transferTo(body);
        Map<String, String> values = new HashMap<>();
        for (String pair : body.toString(StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = new StandInServer(Integer.parseInt(args[0]), Integer.parseInt(args[1]),
                args.length > 2 ? Path.of(args[2]) : null);
        System.out.println("stand-in server on 127.0.0.1:" + server.port());
    }
}
