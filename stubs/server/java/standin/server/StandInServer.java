/*
 * Stand-in for the app's back end, which can't be had: the API hosts www.server.example,
 * www.calc-server.example and www.calc-service.example (https; the last also http, for feedback),
 * www.newsapi.example (http), the pictures on pic.image.example and the pages and download on
 * www.portal.example (http). One small server on 127.0.0.1, port 80 and port 443, answers them all
 * under the app's own URLs (the test JVM resolves those names through stubs/server/hosts and
 * trusts stubs/server/server.p12, see pom.xml). API logic and state: Backend. Files it serves,
 * from stubs/server/data:
 *   formulas.json, news.json, inquiries.json   catalogue read by Backend
 *   img/*.png                                  solid-colour pictures (covers, formula pictures, news)
 *   pages/*.html                               pages the inquiries and news link to
 *   download/calc-tools.apk                    a minimal package, com.example.tools (download job)
 * server.p12 (alias standin, password standin) is the certificate of the https hosts.
 *
 * Tests call StandInServer.start() (once per JVM, whatever class loader calls it) and read the last
 * SMS code sent to a phone with StandInServer.smsCode(phone); the code is also printed to System.out.
 */
package standin.server;

import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** System property holding the start state; shared by every class loader of the JVM. */
    private static final String STATE = "standin.server.state";
    private static final String API = "/engineer/api/";
    private static File dataDir;
    private static Backend backend;

    private StandInServer() {
    }

    /** Starts the server unless this JVM already has it; throws if it could not start. */
    public static void start() {
        if (System.getProperties().putIfAbsent(STATE, "starting") == null) {
            final File dir = baseDir();
            final Throwable[] failure = new Throwable[1];
            // Threads inherit daemon status: the server's threads must not keep the JVM alive.
            Thread t = new Thread(() -> {
                try {
                    open(dir);
                } catch (Throwable e) {
                    failure[0] = e;
                }
            }, "stand-in-start");
            t.setDaemon(true);
            t.start();
            try {
                t.join();
            } catch (InterruptedException e) {
                failure[0] = e;
            }
            System.setProperty(STATE, failure[0] == null ? "started" : "failed: " + failure[0]);
            if (failure[0] != null) throw new IllegalStateException("stand-in server did not start", failure[0]);
        }
        while ("starting".equals(System.getProperty(STATE))) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        if (!"started".equals(System.getProperty(STATE))) {
            throw new IllegalStateException("stand-in server " + System.getProperty(STATE));
        }
    }

    /** The last SMS verify code sent to this phone and not used yet, or null. */
    public static String smsCode(String phone) {
        return System.getProperty("standin.sms." + phone);
    }

    /** stubs/server: -Dstandin.dir, else the folder of the trust store server.p12, else relative. */
    private static File baseDir() {
        String dir = System.getProperty("standin.dir");
        String trust = System.getProperty("javax.net.ssl.trustStore");
        if (dir == null && trust != null && new File(trust).getName().equals("server.p12")) {
            dir = new File(trust).getAbsoluteFile().getParent();
        }
        return new File(dir != null ? dir : "stubs/server");
    }

    private static void open(File dir) throws Exception {
        dataDir = new File(dir, "data");
        backend = new Backend(dataDir);
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(lo, 80), 64);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(lo, 443), 64);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(new File(dir, "server.p12"))));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/", StandInServer::handle);
            s.setExecutor(pool);
            s.start();
        }
        System.out.println("[stand-in] serving " + dir + " on 127.0.0.1:80 (http) and :443 (https)");
    }

    private static SSLContext sslContext(File p12) throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(p12)) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(ks, password);
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith(API)) {
                api(ex, path.substring(API.length()));
            } else {
                file(ex, path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", ("stand-in error: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Params: the query, plus the body (JSON object or form). Answers JSON in UTF-8. */
    private static void api(HttpExchange ex, String path) throws IOException {
        Map<String, String> p = form(ex.getRequestURI().getRawQuery());
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Object> r;
        try {
            if (type != null && type.contains("json") && !body.trim().isEmpty()) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) Backend.GSON.fromJson(body, Object.class)).entrySet()) {
                    p.put(e.getKey().toString(), e.getValue() == null ? "" : e.getValue().toString());
                }
            } else {
                p.putAll(form(body));
            }
            r = backend.call(ex.getRequestMethod(), path, p);
        } catch (IllegalArgumentException | JsonParseException | ClassCastException e) {
            r = Backend.fail(1001, "bad request body");
        }
        int code = r == null ? 404 : 200;
        if (r == null) r = Backend.fail(1404, "no such endpoint");
        System.out.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + API + path + " -> " + r.get("status"));
        send(ex, code, "application/json; charset=utf-8", Backend.GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
    }

    /** /img/NAME (a "!w<width>" suffix is ignored), /page/NAME, /download/NAME from the data folder. */
    private static void file(HttpExchange ex, String path) throws IOException {
        String[] part = path.replaceFirst("!w[0-9]*$", "").split("/");
        File f = null;
        if (part.length == 3 && part[2].matches("[A-Za-z0-9_-][A-Za-z0-9._-]*")) {
            String folder = part[1].equals("page") ? "pages" : part[1];
            if (folder.matches("img|pages|download")) f = new File(new File(dataDir, folder), part[2]);
        }
        if (f == null || !f.isFile()) {
            System.out.println("[stand-in] " + ex.getRequestMethod() + " " + path + " -> 404");
            send(ex, 404, "text/html; charset=utf-8", "<h1>404</h1>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getName();
        String type = name.endsWith(".png") ? "image/png"
                : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
        ex.sendResponseHeaders(code, head || body.length == 0 ? -1 : body.length);
        if (!head) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (text == null) return m;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
