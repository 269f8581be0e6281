package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the app's servers, which can't be had here: the analytics collector (events and network
 * requests), the crash collector, the location lookup, the experiments list, the settings server and the
 * content CDN. It serves on loopback only.
 * <ul>
 * <li>POST: stores the body as it came, un-gzipped, under its path (in memory, and as a numbered file
 * under {@code <folder>/posted/} when a folder is given), and answers {@code {"status": "OK"}}.</li>
 * <li>GET: serves the file at that path under the folder (a path's query is ignored), or 404.</li>
 * </ul>
 * Run it by hand: {@code StubServer <port> <folder>}.
 */
public final class StubServer implements Closeable {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private final File root;
    private final Map<String, List<String>> posted = new LinkedHashMap<>();
    private final Map<String, Integer> served = new LinkedHashMap<>();

    public StubServer(int port, File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        File root = new File(args.length > 1 ? args[1] : "stubs/data");
        new StubServer(port, root);
        System.out.println("Serving " + root.getAbsolutePath() + " on http://127.0.0.1:" + port + "/");
    }

    /** The bodies posted to a path so far, oldest first. */
    public synchronized List<String> posted(String path) {
        return new ArrayList<>(posted.getOrDefault(path, new ArrayList<>()));
    }

    /** How many GETs of a path were answered with its file. */
    public synchronized int served(String path) {
        return served.getOrDefault(path, 0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if ("POST".equals(exchange.getRequestMethod())) {
                String body = new String(unzip(readAll(exchange.getRequestBody())), StandardCharsets.UTF_8);
                store(path, body);
                respond(exchange, 200, "{\"status\": \"OK\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = root == null ? null : new File(root, path);
            if (file != null && file.isFile() && file.toPath().toAbsolutePath().normalize().startsWith(root.toPath().toAbsolutePath().normalize())) {
                synchronized (this) {
                    served.merge(path, 1, Integer::sum);
                }
                respond(exchange, 200, Files.readAllBytes(file.toPath()));
            } else {
                respond(exchange, 404, new byte[0]);
            }
        } finally {
            exchange.close();
        }
    }

    private synchronized void store(String path, String body) throws IOException {
        List<String> bodies = posted.computeIfAbsent(path, key -> new ArrayList<>());
        bodies.add(body);
        if (root != null) {
            File folder = new File(new File(root, "posted"), path.replace('/', '_'));
            folder.mkdirs();
            Files.write(new File(folder, bodies.size() + ".json").toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] unzip(byte[] body) throws IOException {
        if (body.length < 2 || (body[0] & 0xff) != 0x1f || (body[1] & 0xff) != 0x8b) {
            return body;
        }
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(body))) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static void respond(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
