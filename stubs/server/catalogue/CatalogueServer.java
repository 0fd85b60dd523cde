package catalogue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the app's catalogue server, on loopback. GET /PLAYLIST answers a JSON array of
 * {"title", "url"} made from the .mp4 files in FOLDER/PLAYLIST, sorted by name; GET
 * /PLAYLIST/FILE sends that file. Anything else is a 404.
 * Run by itself: java stubs/server/catalogue/CatalogueServer.java [port] [folder]
 */
public final class CatalogueServer {

    public static HttpServer start(int port, File folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            File file = new File(folder, path);
            int depth = path.contains("..") ? 0 : path.split("/").length;
            byte[] body = null;
            if (depth == 3 && file.isFile()) {
                body = Files.readAllBytes(file.toPath());
            } else if (depth == 2 && file.isDirectory()) {
                String[] names = file.list((dir, name) -> name.endsWith(".mp4"));
                Arrays.sort(names);
                StringBuilder json = new StringBuilder();
                for (String name : names) {
                    json.append(json.length() == 0 ? "[" : ",").append("{\"title\":\"")
                            .append(name.substring(0, name.length() - 4).replace("\"", "\\\""))
                            .append("\",\"url\":\"http://").append(exchange.getRequestHeaders().getFirst("Host"))
                            .append(path).append("/").append(name).append("\"}");
                }
                body = (json.length() == 0 ? "[]" : json + "]").getBytes(StandardCharsets.UTF_8);
            }
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, new File(args.length > 1 ? args[1] : "stubs/videos"));
        System.out.println("Catalogue server on http://localhost:" + port + "/");
    }
}
