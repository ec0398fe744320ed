/*
 * Stands in for the IPTV provider's server: the "Xtream" player API (player_api.php), streams
 * (/live, /movie, /series/U/P/ID.EXT), posters (/images), get.php and a plain /playlist.m3u, all
 * computed from the request and data/catalog.json (folder: -Dstubs.data, default stubs/server/data).
 * A stream plays the data/media file its entry names, and answers 404 without one.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerApiStub {
    /**
     * Resolved once, against the working directory, and made absolute so the startsWith check in
     * handle compares like with like.
     */
    public static final Path DATA = Path.of(System.getProperty("stubs.data", "stubs/server/data")).toAbsolutePath();
    /**
     * Maps a stream URL's first segment to the catalog array that holds its entries, so /series
     * looks up episodes.
     */
    private static final Map<String, String> STREAMS = Map.of("live", "live", "movie", "vod", "series", "episodes");
    /**
     * Matches one range with an optional end; bytes=-500 or a list of ranges fails to match, and
     * the whole file goes out with 200.
     */
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");
    private final JSONObject data;
    private final JSONObject user;
    private final HttpServer server;
    /**
     * Handlers run on this pool, so a long stream download does not hold up API calls.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * A missing or malformed catalog, or one without user, throws before a port is taken.
     */
    private PlayerApiStub(int port) throws Exception {
        data = new JSONObject(Files.readString(DATA.resolve("catalog.json")));
        user = data.getJSONObject("user");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(executor);
        server.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static PlayerApiStub start(int port) throws Exception {
        return new PlayerApiStub(port);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public String username() {
        return user.optString("username");
    }

    public String password() {
        return user.optString("password");
    }

    /**
     * Closes without waiting for open exchanges, then interrupts the pool.
     */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /**
     * The catalog values are the receivers, so a missing (null) parameter fails the check rather
     * than throwing.
     */
    private boolean auth(String username, String password) {
        return username().equals(username) && password().equals(password);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            // /live/u/p/7.ts splits to "", live, u, p, 7.ts, which are the five parts the stream
            // branch expects.
            String[] p = path.split("/");
            Map<String, String> q = new HashMap<>();
            // Pairs are split before decoding, so an encoded & or = inside a value survives; with
            // no query, the text "null" becomes one unused key.
            for (String pair : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
            }
            // Answer URLs reuse the client's Host header, and fall back to the loopback base when
            // there is none.
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null ? baseUrl() : "http://" + host;
            boolean good = auth(q.get("username"), q.get("password"));
            if (path.equals("/player_api.php")) {
                send(ex, 200, "application/json; charset=utf-8", good ? api(q, base) : "{\"user_info\":{\"auth\":0}}");
            } else if (path.equals("/get.php") || path.equals("/playlist.m3u")) {
                boolean plain = path.equals("/playlist.m3u");
                // /playlist.m3u needs no credentials and adds the HLS entry; get.php with wrong
                // credentials answers 403 with an empty body.
                send(ex, plain || good ? 200 : 403, "audio/x-mpegurl; charset=utf-8", plain || good ? m3u(base, plain) : "");
            } else if (p.length == 5 && STREAMS.containsKey(p[1])) {
                String id = p[4].replaceFirst("\\.[^.]*$", "");
                JSONObject stream = find(data.getJSONArray(STREAMS.get(p[1])), p[1].equals("series") ? "id" : "stream_id", id);
                String file = stream == null ? null : stream.optString("file", null);
                // Wrong path credentials give 403 even for a known stream; right ones without an
                // entry or a file give 404.
                sendFile(ex, auth(p[2], p[3]) ? 404 : 403, file == null || !auth(p[2], p[3]) ? null : DATA.resolve("media").resolve(file));
            } else if (p.length > 2 && (p[1].equals("images") || p[1].equals("media"))) {
                // normalize folds .. segments first, so /images/../catalog.json fails startsWith
                // and answers 404.
                Path file = DATA.resolve(path.substring(1)).normalize();
                sendFile(ex, 404, file.startsWith(DATA.resolve(p[1])) ? file : null);
            } else {
                sendFile(ex, 404, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private String api(Map<String, String> q, String base) throws JSONException {
        // With no action, the answer is the login reply: the user with auth 1, plus the port and
        // the current time in Unix seconds.
        String action = q.getOrDefault("action", "");
        if (action.isEmpty()) {
            return new JSONObject().put("user_info", copy(user).put("auth", 1)).put("server_info", new JSONObject().put("url", "127.0.0.1")
                    .put("port", String.valueOf(server.getAddress().getPort())).put("timestamp_now", System.currentTimeMillis() / 1000L)).toString();
        }
        if (action.equals("get_series_info")) {
            return seriesInfo(q.getOrDefault("series_id", ""), base);
        }
        // get_live_categories reads live_categories, get_live_streams live, get_series series, ...
        String key = action.replaceFirst("^get_", "").replace("_streams", "");
        // Episodes come only through get_series_info; that key, or one absent from the catalog,
        // gives [].
        JSONArray in = key.equals("episodes") ? null : data.optJSONArray(key);
        if (in == null) {
            return "[]";
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < in.length(); i++) {
            // Each item is copied so the edits below never reach data between requests.
            JSONObject item = copy(in.getJSONObject(i));
            if (key.endsWith("categories")) {
                out.put(item.put("parent_id", 0));
            } else if (!q.containsKey("category_id") || q.get("category_id").equals(item.getString("category_id"))) {
                item.remove("file");
                for (String image : new String[] {"stream_icon", "cover"}) {
                    if (item.has(image)) {
                        // For example, logo.png becomes BASE/images/logo.png, using the request's
                        // base.
                        item.put(image, base + "/images/" + item.getString(image));
                    }
                }
                // num counts only the items kept, so a filtered list still numbers from 1.
                out.put(item.put("num", out.length() + 1));
            }
        }
        return out.toString();
    }

    private String seriesInfo(String id, String base) throws JSONException {
        // An unknown series_id gives empty info and episodes, not an error.
        JSONObject info = find(data.getJSONArray("series"), "series_id", id);
        JSONObject episodes = new JSONObject();
        if (info == null) {
            return new JSONObject().put("info", new JSONObject()).put("episodes", episodes).toString();
        }
        String cover = base + "/images/" + info.getString("cover");
        // The app's details screen reads movie_image and releasedate, so those names are given too.
        info = copy(info).put("cover", cover).put("movie_image", cover).put("releasedate", info.getString("releaseDate"));
        JSONArray all = data.getJSONArray("episodes");
        for (int i = 0; i < all.length(); i++) {
            JSONObject episode = copy(all.getJSONObject(i));
            // remove drops series_id from the answer and returns it for the string comparison.
            if (id.equals(episode.remove("series_id"))) {
                episode.remove("file");
                String season = episode.getString("season");
                // Episodes are grouped by season, as {"1": [...], "2": [...]}, in catalog order
                // within each season.
                if (!episodes.has(season)) {
                    episodes.put(season, new JSONArray());
                }
                episodes.getJSONArray(season).put(episode.put("info", new JSONObject().put("movie_image", cover)));
            }
        }
        return new JSONObject().put("info", info).put("episodes", episodes).toString();
    }

    private String m3u(String base, boolean withHls) throws JSONException {
        // The arguments are 1 name, 2 base, 3 icon file, 4 group and 5 stream path; the URL line
        // is base plus path.
        String line = "#EXTINF:-1 tvg-id=\"\" tvg-name=\"%1$s\" tvg-logo=\"%2$s/images/%3$s\" group-title=\"%4$s\",%1$s\n%2$s%5$s\n";
        StringBuilder sb = new StringBuilder("#EXTM3U\n");
        JSONArray live = data.getJSONArray("live");
        for (int i = 0; i < live.length(); i++) {
            JSONObject c = live.getJSONObject(i);
            sb.append(String.format(line, c.getString("name"), base, c.getString("stream_icon"),
                    find(data.getJSONArray("live_categories"), "category_id", c.getString("category_id")).getString("category_name"),
                    "/live/" + username() + "/" + password() + "/" + c.getString("stream_id") + ".ts"));
        }
        // This is read before the choice, so get.php also answers 500 if the catalog lacks
        // playlist_hls.
        JSONObject hls = data.getJSONObject("playlist_hls");
        return withHls ? sb + String.format(line, hls.getString("name"), base, hls.getString("stream_icon"), "HLS", "/media/" + hls.getString("file")) : sb.toString();
    }

    /**
     * Returns the first object whose key, read as a string (empty when absent), equals value, or
     * null when none does.
     */
    private static JSONObject find(JSONArray array, String key, String value) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * A deep copy by JSON round trip, so nothing nested is shared with the catalog.
     */
    private static JSONObject copy(JSONObject object) throws JSONException {
        return new JSONObject(object.toString());
    }

    /** Sends a file, honouring a "bytes=from-[to]" Range; no file answers the code given. */
    private static void sendFile(HttpExchange ex, int missing, Path file) throws IOException {
        // A null path, or one that is not a regular file such as a directory, answers the given
        // code with an empty body.
        if (file == null || !Files.isRegularFile(file)) {
            send(ex, missing, "text/plain", "");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        String name = file.getFileName().toString();
        String type = name.endsWith(".ts") ? "video/mp2t" : name.endsWith(".mp4") ? "video/mp4"
                : name.endsWith(".m3u8") ? "application/vnd.apple.mpegurl" : name.endsWith(".png") ? "image/png" : "application/octet-stream";
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        // With no header the text is "null", which fails to match, so the full file is sent.
        Matcher m = RANGE.matcher(String.valueOf(ex.getRequestHeaders().getFirst("Range")).trim());
        boolean ranged = m.matches();
        int from = ranged ? Integer.parseInt(m.group(1)) : 0;
        int to = !ranged || m.group(2).isEmpty() ? bytes.length - 1 : Math.min(bytes.length - 1, Integer.parseInt(m.group(2)));
        if (ranged) {
            ex.getResponseHeaders().set("Content-Range", from > to ? "bytes */" + bytes.length : "bytes " + from + "-" + to + "/" + bytes.length);
        }
        send(ex, from > to ? 416 : ranged ? 206 : 200, type, from > to ? new byte[0] : Arrays.copyOfRange(bytes, from, to + 1));
    }

    private static void send(HttpExchange ex, int code, String type, Object body) throws IOException {
        byte[] bytes = body instanceof byte[] ? (byte[]) body : String.valueOf(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(bytes.length));
        }
        // -1 sends no body: HEAD keeps its explicit Content-Length, and an empty body avoids the
        // chunked mode that 0 selects.
        ex.sendResponseHeaders(code, head || bytes.length == 0 ? -1 : bytes.length);
        if (!head) {
            ex.getResponseBody().write(bytes);
        }
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        // Uses port 8081 by default; join blocks the main thread indefinitely while the server
        // runs.
        PlayerApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("player API stub on " + stub.baseUrl() + ", user " + stub.username() + ", password " + stub.password());
        Thread.currentThread().join();
    }
}
