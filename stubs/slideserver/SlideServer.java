// Stand-in for the slides, stickers and music servers of the slideshow maker, which cannot be
// had: a small HTTP server over its own folder (stubs/slideserver/files). It computes the JSON
// lists the app reads from the files it finds there, and serves those files:
//   /videotool/slides/slides.json      start and end slides (files/slides/start, files/slides/end)
//   /PhotoCollage/stickers.json        one category per folder of files/stickers
//   /videotool/musicfiles/music.json   the audio files of files/music
//   /files/...                         the files themselves
// Run it with `java stubs/slideserver/SlideServer.java [port]` and point the app's "server_url"
// setting (ServerConfig) at http://<this machine>:<port>/.
package slideserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class SlideServer {
    private final File root;
    private HttpServer server;

    public SlideServer(File root) {
        this.root = root;
    }

    /** Starts on the loopback address; port 0 takes a free one. Returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
        byte[] body;
        String type = "application/json";
        if (path.endsWith("/slides/slides.json")) {
            body = ("{\"start_slides\":" + slides("slides/start", base) + ",\"end_slides\":" + slides("slides/end", base) + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/stickers.json")) {
            body = ("{\"stickers_new\":" + stickerCategories(base) + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith("/music.json")) {
            body = ("{\"music\":" + music(base) + "}").getBytes(StandardCharsets.UTF_8);
        } else if (path.startsWith("/files/")) {
            File file = new File(root, path.substring("/files/".length()));
            if (!file.isFile()) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            body = Files.readAllBytes(file.toPath());
            type = Files.probeContentType(file.toPath());
            if (type == null) {
                type = "application/octet-stream";
            }
        } else {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, body);
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private File[] list(String dir) {
        File[] files = new File(root, dir).listFiles();
        if (files == null) {
            return new File[0];
        }
        Arrays.sort(files);
        return files;
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private static String name(File file) {
        String n = file.getName();
        int dot = n.lastIndexOf('.');
        return dot > 0 ? n.substring(0, dot) : n;
    }

    private String slides(String dir, String base) {
        StringBuilder json = new StringBuilder("[");
        for (File file : list(dir)) {
            if (file.isFile()) {
                json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(name(file)))
                        .append(",\"image_url\":").append(quote(base + dir + "/" + file.getName())).append("}");
            }
        }
        return json.append("]").toString();
    }

    private String stickerCategories(String base) {
        StringBuilder json = new StringBuilder("[");
        for (File category : list("stickers")) {
            File[] stickers = list("stickers/" + category.getName());
            if (!category.isDirectory() || stickers.length == 0) {
                continue;
            }
            String dir = "stickers/" + category.getName() + "/";
            json.append(json.length() > 1 ? "," : "").append("{\"id\":").append(quote(category.getName()))
                    .append(",\"cat_title\":").append(quote(category.getName()))
                    .append(",\"cat_thumbnail\":").append(quote(base + dir + stickers[0].getName()))
                    .append(",\"cat_list\":[");
            for (int i = 0; i < stickers.length; i++) {
                json.append(i > 0 ? "," : "").append("{\"image_url\":").append(quote(base + dir + stickers[i].getName())).append("}");
            }
            json.append("]}");
        }
        return json.append("]").toString();
    }

    private String music(String base) {
        StringBuilder json = new StringBuilder("[");
        for (File file : list("music")) {
            if (file.isFile()) {
                json.append(json.length() > 1 ? "," : "").append("{\"title\":").append(quote(name(file)))
                        .append(",\"url\":").append(quote(base + "music/" + file.getName())).append("}");
            }
        }
        return json.append("]").toString();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File root = new File(args.length > 1 ? args[1] : "stubs/slideserver/files");
        System.out.println("Serving " + root + " on port " + new SlideServer(root).start(port));
    }
}
