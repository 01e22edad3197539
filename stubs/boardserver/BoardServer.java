/*
 * Stand-in for the Pinterest board API (the real service can't be had here): a small HTTP server
 * on 127.0.0.1 that serves boards from a folder. <folder>/<board>/ holds one page of up to 50
 * images. GET /<board>/pins/ answers the pins JSON that PinterestUpdateDataTask parses; each pin's
 * 237x url points back here, and the images are served at /<board>/237x/<file> and
 * /<board>/1200x/<file>. A pin's description is the yyyy-MM-dd that starts its file name, else the
 * file name. A board without a folder answers 404.
 */
package boardserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class BoardServer {
    private static final int PAGE_SIZE = 50;

    private final File mFolder;
    private HttpServer mServer;

    public BoardServer(File folder) {
        mFolder = folder;
    }

    /** Starts on a free port and returns the API base, ending in a slash. */
    public String start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } catch (JSONException e) {
                    send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        mServer.start();
        return getBaseUrl();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public void stop() {
        mServer.stop(0);
    }

    private File[] images(File board) {
        File[] files = board.listFiles(File::isFile);
        Arrays.sort(files);
        return Arrays.copyOf(files, Math.min(files.length, PAGE_SIZE));
    }

    private void serve(HttpExchange exchange) throws IOException, JSONException {
        // /<board>/pins/ or /<board>/<size>/<file>
        String[] parts = exchange.getRequestURI().getPath().substring(1).split("/");
        File board = new File(mFolder, parts[0]);
        if (parts[0].isEmpty() || parts[0].startsWith(".") || !board.isDirectory()) {
            send(exchange, 404, "text/plain", "no such board".getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 2 && parts[1].equals("pins")) {
            JSONArray pins = new JSONArray();
            for (File image : images(board)) {
                String name = image.getName();
                String description = name.matches("\\d{4}-\\d{2}-\\d{2}.*") ? name.substring(0, 10) : name;
                JSONObject size = new JSONObject().put("url", getBaseUrl() + parts[0] + "/237x/" + name);
                pins.put(new JSONObject().put("description", description)
                        .put("images", new JSONObject().put("237x", size)));
            }
            JSONObject body = new JSONObject().put("data", new JSONObject().put("pins", pins));
            send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } else if (parts.length == 3 && (parts[1].equals("237x") || parts[1].equals("1200x"))
                && Arrays.asList(images(board)).contains(new File(board, parts[2]))) {
            send(exchange, 200, "image/" + (parts[2].endsWith(".png") ? "png" : "jpeg"),
                    Files.readAllBytes(new File(board, parts[2]).toPath()));
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
