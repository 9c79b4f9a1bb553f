package poststub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the post site that the downloader fetches from (it can't be reached from here): a small HTTP
 * server on this machine's loopback that answers the app's post requests from a folder of posts it is given.
 * GET /p/CODE/ answers the folder's CODE.json (a post in the shape AltInstaPost reads; "{server}" in it
 * becomes this server's address) or 404; GET /media/NAME answers the file media/NAME of the folder.
 * Run: java -cp target/classes poststub.PostServer FOLDER PORT
 */
public final class PostServer {
    public final HttpServer server;
    public final File folder;

    public PostServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        byte[] body = null;
        String type = "application/octet-stream";
        if (path.length >= 3 && path[1].equals("p") && new File(folder, path[2] + ".json").isFile()) {
            String json = new String(Files.readAllBytes(new File(folder, path[2] + ".json").toPath()), StandardCharsets.UTF_8);
            body = json.replace("{server}", address()).getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (path.length >= 3 && path[1].equals("media") && new File(folder, "media/" + path[2]).isFile()) {
            body = Files.readAllBytes(new File(folder, "media/" + path[2]).toPath());
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        PostServer server = new PostServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + server.folder + " at " + server.address());
    }
}
