// Stands in for the app's content server: serves stubs/store/data on 127.0.0.1 (StartApp and tests start it).
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StoreServer {
    private static HttpServer server;

    /**
     * Port from the system property store.port, default 8089.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("store.port", 8089)), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.createContext("/", StoreServer::serve);
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File("stubs/store/data", path);
        if (path.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String name = file.getName();
        String type = name.substring(name.lastIndexOf('.') + 1);
        byte[] body = Files.readAllBytes(file.toPath());
        if (type.equals("json")) {
            String host = "http://localhost:" + exchange.getLocalAddress().getPort();
            body = new String(body, StandardCharsets.UTF_8).replace("{host}", host).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type.equals("json") ? "application/json; charset=utf-8"
                : type.equals("png") ? "image/png" : type.equals("zip") ? "application/zip" : "application/octet-stream");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
