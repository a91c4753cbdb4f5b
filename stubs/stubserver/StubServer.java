// Stand-in server in stubs/ for two servers that can't be reached here: the song search service
// (an iTunes-like /search API) and the app-config server. Plain JDK, no dependencies.
// Data folder: stubs/ under the working directory, or the system property stubserver.dir.
//   catalogue.tsv  songs, tab separated, header line first (see the file)
//   previews/      preview files served at /previews/<file>
//   config.json    served as is at /config
// Run: javac -d /tmp/stubserver stubs/stubserver/StubServer.java && java -cp /tmp/stubserver stubserver.StubServer 18765
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executors;

public final class StubServer {
    private static final String JSON = "application/json; charset=utf-8";
    /** Catalogue columns, in file order. */
    private static final String[] COLUMNS = {"artistName", "trackName", "collectionName", "releaseDate",
            "trackTimeMillis", "previewUrl", "artworkUrl100"};

    private StubServer() {
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
        HttpServer server = start(port);
        System.out.println("StubServer listening on http://localhost:" + server.getAddress().getPort());
    }

    /** Starts the server on 127.0.0.1 (port 0 picks a free port) and returns it. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "StubServer");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/search", StubServer::handle);
        server.createContext("/previews/", StubServer::handle);
        server.createContext("/config", StubServer::handle);
        server.start();
        return server;
    }

    private static Path dataDir() {
        return Paths.get(System.getProperty("stubserver.dir", "stubs"));
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String method = ex.getRequestMethod();
            boolean get = "GET".equals(method);
            if (path.equals("/search") && (get || "POST".equals(method))) {
                String host = ex.getRequestHeaders().getFirst("Host");
                if (host == null || host.isEmpty()) {
                    host = "127.0.0.1:" + ex.getLocalAddress().getPort();
                }
                send(ex, 200, JSON, search(term(ex.getRequestURI().getRawQuery()), "http://" + host));
            } else if (path.startsWith("/previews/") && get) {
                String name = path.substring("/previews/".length());
                Path file = dataDir().resolve("previews").resolve(name.isEmpty() ? "." : name);
                if (name.isEmpty() || name.contains("..") || name.contains("/") || name.contains("\\")
                        || !Files.isRegularFile(file)) {
                    send(ex, 404, "text/plain; charset=utf-8", bytes("Not found"));
                } else {
                    send(ex, 200, name.endsWith(".wav") ? "audio/wav" : "application/octet-stream",
                            Files.readAllBytes(file));
                }
            } else if (path.equals("/config") && get) {
                send(ex, 200, JSON, Files.readAllBytes(dataDir().resolve("config.json")));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", bytes("Not found"));
            }
        } catch (IOException | RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", bytes("Error: " + e));
        } finally {
            ex.close();
        }
    }

    /** The search term: everything after "term=" (the last parameter), URL-decoded. */
    static String term(String rawQuery) {
        if (rawQuery == null) {
            return "";
        }
        // Unlike the iTunes Search API, which reads each parameter separately, everything after
        // term= is taken as the term. A later parameter such as &limit=5 therefore becomes part of
        // the search text, and limit, media and other parameters are never honoured.
        int at = rawQuery.startsWith("term=") ? 0 : rawQuery.indexOf("&term=") + 1;
        if (at == 0 && !rawQuery.startsWith("term=")) {
            return ""; // no term parameter
        }
        String raw = rawQuery.substring(at + "term=".length());
        try {
            return URLDecoder.decode(raw, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return raw;
        }
    }

    private static String squash(String s) {
        return s.replaceAll("\\s+", "").toLowerCase(Locale.ROOT);
    }

    /** The JSON answer for a term: songs whose artist or track name contains it, spaces ignored. */
    static byte[] search(String term, String base) throws IOException {
        String needle = squash(term);
        List<String> found = new ArrayList<>();
        List<String> lines = Files.readAllLines(dataDir().resolve("catalogue.tsv"), StandardCharsets.UTF_8);
        for (int i = 1; i < lines.size() && !needle.isEmpty(); i++) {
            String[] f = lines.get(i).split("\t", -1);
            if (f.length < COLUMNS.length) {
                continue;
            }
            if (!squash(f[0]).contains(needle) && !squash(f[1]).contains(needle)) {
                continue;
            }
            // Each result carries only the seven catalogue fields, fewer than the iTunes Search
            // API returns; for example there is no trackId, kind or wrapperType.
            StringBuilder song = new StringBuilder("{");
            for (int c = 0; c < COLUMNS.length; c++) {
                String value = f[c].trim();
                song.append(c == 0 ? "" : ", ").append(quote(COLUMNS[c])).append(": ");
                if (COLUMNS[c].equals("trackTimeMillis")) {
                    song.append(Integer.parseInt(value));
                } else {
                    song.append(quote(value.startsWith("/") ? base + value : value));
                }
            }
            found.add(song.append("}").toString());
        }
        return bytes("{\"resultCount\": " + found.size() + ", \"results\": [" + String.join(",\n", found) + "]}");
    }

    /** A JSON string literal. */
    static String quote(String s) {
        StringBuilder b = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': b.append("\\\""); break;
                case '\\': b.append("\\\\"); break;
                case '\n': b.append("\\n"); break;
                case '\r': b.append("\\r"); break;
                case '\t': b.append("\\t"); break;
                default:
                    if (ch < 0x20) {
                        b.append(String.format("\\u%04x", (int) ch));
                    } else {
                        b.append(ch);
                    }
            }
        }
        return b.append('"').toString();
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
