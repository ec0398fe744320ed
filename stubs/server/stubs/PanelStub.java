/*
 * Stands in for the device panel, the maker's activation and licence service: the app sends
 * POST <panel>/api/device with {mac, key, token, id, statusOnly, version, failure}. As a licence
 * server it always refuses: every answer is {"status":"pending"}. A request with a "failure" is a
 * diagnostics report: it is printed and kept in reports (every body is kept in requests).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class PanelStub {
    public final List<String> reports = new CopyOnWriteArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    private PanelStub(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the panel on 127.0.0.1; port 0 takes a free port. */
    public static PanelStub start(int port) throws IOException {
        return new PanelStub(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(body);
        try {
            JSONObject request = new JSONObject(body);
            if (!request.isNull("failure") && !request.optString("failure").isEmpty()) {
                reports.add(request.optString("failure"));
                System.out.println("panel: diagnostics report: " + request.optString("failure"));
            }
        } catch (Exception notJson) {
            // Refused like any other request.
        }
        byte[] answer = "{\"status\":\"pending\"}".getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, answer.length);
        ex.getResponseBody().write(answer);
        ex.close();
    }

    public static void main(String[] args) throws Exception {
        System.out.println("panel stub on http://127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).port());
        Thread.currentThread().join();
    }
}
