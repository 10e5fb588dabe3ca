// Stand-in for the app's own backend server (the real one can't be had here); serves everything from its data folder.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendStub {
    static final int PAGE_SIZE = 6;
    static final int DEFAULT_PORT = 18571;
    static final String[] AD_KEYS = {"banner", "interstrial", "fb_banner", "fb_interstrial", "g_app_id",
            "ads_status", "native", "gl_native_key", "more_app_id"};

    private static BackendStub running;

    private final HttpServer server;
    private final ExecutorService executor;
    private final Path data;
    private final int port;

    private BackendStub(int port, Path data) throws IOException {
        this.port = port;
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public static synchronized BackendStub start() throws IOException {
        int port = portFromEnv();
        if (running != null && running.port == port) {
            return running;
        }
        Path data = Paths.get(System.getProperty("backend.data", "stubs/backend/data"));
        running = new BackendStub(port, data);
        return running;
    }

    static int portFromEnv() {
        String host = System.getenv("INDIAARMY_HOST");
        if (host == null || host.isEmpty()) {
            return DEFAULT_PORT;
        }
        int port = URI.create(host).getPort();
        return port > 0 ? port : DEFAULT_PORT;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port;
    }

    public void stop() {
        synchronized (BackendStub.class) {
            if (running == this) {
                running = null;
            }
        }
        server.stop(0);
        executor.shutdown();
    }

    private void handle(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            in.readAllBytes(); // form params are ignored
        }
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        boolean get = method.equals("GET");
        boolean getOrPost = get || method.equals("POST");
        try {
            if (getOrPost && path.equals("/get_ads_settings")) {
                adsSettings(ex);
            } else if (getOrPost && path.equals("/static_store/service/more_app_by_id")) {
                moreApps(ex);
            } else if (getOrPost && path.startsWith("/get_video_list/")) {
                videoList(ex, offset(path));
            } else if (getOrPost && path.startsWith("/get_status_list/")) {
                simpleList(ex, offset(path), "status.txt", "name", "\"image_url\":" + q(baseUrl() + "/files/status/"));
            } else if (getOrPost && path.startsWith("/get_text_list/")) {
                simpleList(ex, offset(path), "texts.txt", "text", null);
            } else if (get && path.startsWith("/files/")) {
                file(ex, path.substring("/files/".length()));
            } else if (get && path.equals("/store/apps/details")) {
                storePage(ex, ex.getRequestURI().getQuery());
            } else {
                notFound(ex);
            }
        } catch (NumberFormatException | NoSuchFileException e) {
            notFound(ex); // a bad offset or a missing data file
        } finally {
            ex.close();
        }
    }

    /** The offset at the end of a list path; NumberFormatException when it is no number or negative. */
    private static int offset(String path) {
        int n = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1));
        if (n < 0) {
            throw new NumberFormatException("negative offset " + n);
        }
        return n;
    }

    private void adsSettings(HttpExchange ex) throws IOException {
        Properties p = properties("ads.properties");
        String[] keyValues = new String[AD_KEYS.length * 2];
        for (int i = 0; i < AD_KEYS.length; i++) {
            keyValues[2 * i] = AD_KEYS[i];
            keyValues[2 * i + 1] = p.getProperty(AD_KEYS[i], "");
        }
        StringBuilder ads = new StringBuilder();
        item(ads, keyValues);
        json(ex, "\uFEFF{\"status\":\"1\",\"ads\":" + ads + "}"); // starts with a UTF-8 byte order mark
    }

    private void moreApps(HttpExchange ex) throws IOException {
        StringBuilder items = new StringBuilder();
        for (String[] f : rows("apps.txt", 3)) {
            item(items, "application_name", f[0], "application_link", f[1], "icon", f[2]);
        }
        json(ex, "{\"status\":\"1\",\"message\":\"success\",\"APP_IMAGE\":" + q(baseUrl() + "/files/icons/")
                + ",\"data\":[" + items + "]}");
    }

    private void videoList(HttpExchange ex, int offset) throws IOException {
        String head = "\"video_url\":" + q(baseUrl() + "/files/videos/") + ",\"thumb_url\":" + q(baseUrl() + "/files/thumbs/");
        List<String[]> page = page(rows("videos.txt", 5), offset);
        StringBuilder items = new StringBuilder();
        for (String[] f : page) {
            item(items, "id", f[0], "video", f[1], "name", f[2], "thumb", f[3], "link", f[4]);
        }
        json(ex, list(page.size(), offset, head, items));
    }

    /** A list of one-field items (status images, texts) read from {@code file}. */
    private void simpleList(HttpExchange ex, int offset, String file, String key, String head) throws IOException {
        List<String[]> page = page(rows(file, 1), offset);
        StringBuilder items = new StringBuilder();
        for (String[] f : page) {
            item(items, key, f[0]);
        }
        json(ex, list(page.size(), offset, head, items));
    }

    private static String list(int count, int offset, String head, StringBuilder items) {
        String extra = head == null ? "" : head + ",";
        return "{\"status\":\"" + (count > 0 ? 1 : 0) + "\"," + extra
                + "\"offset\":\"" + (offset + count) + "\",\"data\":[" + items + "]}";
    }

    private void file(HttpExchange ex, String rest) throws IOException {
        String[] parts = rest.split("/", -1);
        if (rest.contains("..") || parts.length != 2 || parts[0].isEmpty() || parts[1].isEmpty()) {
            notFound(ex);
            return;
        }
        Path f = data.resolve("files").resolve(parts[0]).resolve(parts[1]);
        if (!Files.isRegularFile(f)) {
            notFound(ex);
            return;
        }
        String name = parts[1].toLowerCase();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f));
    }

    private void storePage(HttpExchange ex, String query) throws IOException {
        String pkg = null;
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("id=")) {
                pkg = pair.substring(3);
            }
        }
        String version = pkg == null ? null : properties("versions.properties").getProperty(pkg);
        if (version == null) {
            notFound(ex);
            return;
        }
        String[][] rows = {{"Updated", "January 1, 2020"}, {"Size", "5.0M"}, {"Installs", "1,000+"},
                {"Content Rating", "Everyone"}, {"Interactive Elements", "None"}, {"Requires Android", "4.1 and up"},
                {"Current Version", version}, {"Offered By", "Example"}};
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><title>Details</title></head><body><div>");
        for (String[] row : rows) {
            html.append("<div class=\"row\"><div class=\"label\">").append(row[0])
                    .append("</div><span class=\"htlgb\">").append(row[1]).append("</span></div>");
        }
        html.append("</div></body></html>");
        send(ex, 200, "text/html; charset=utf-8", html.toString().getBytes(StandardCharsets.UTF_8));
    }

    private Properties properties(String file) throws IOException {
        Properties p = new Properties();
        try (Reader r = Files.newBufferedReader(data.resolve(file), StandardCharsets.UTF_8)) {
            p.load(r);
        }
        return p;
    }

    /** Non-blank lines of a data file, split on tabs into {@code fields} columns (one field: the whole line). */
    private List<String[]> rows(String file, int fields) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(data.resolve(file), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                rows.add(Arrays.copyOf(fields == 1 ? new String[] {line} : line.split("\t", -1), fields));
            }
        }
        return rows;
    }

    private static List<String[]> page(List<String[]> all, int offset) {
        return offset >= all.size() ? List.of() : all.subList(offset, Math.min(all.size(), offset + PAGE_SIZE));
    }

    private static void item(StringBuilder items, String... keyValues) {
        items.append(items.length() == 0 ? "{" : ",{");
        for (int i = 0; i < keyValues.length; i += 2) {
            items.append(i == 0 ? "" : ",").append(q(keyValues[i])).append(':').append(q(keyValues[i + 1]));
        }
        items.append('}');
    }

    /** Quotes and escapes a string for JSON (null counts as empty). */
    static String q(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char c : (s == null ? "" : s).toCharArray()) {
            if (c == '"' || c == '\\') {
                b.append('\\').append(c);
            } else if (c < 0x20) {
                b.append(String.format("\\u%04x", (int) c));
            } else {
                b.append(c);
            }
        }
        return b.append('"').toString();
    }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "text/html", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void notFound(HttpExchange ex) throws IOException {
        send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
