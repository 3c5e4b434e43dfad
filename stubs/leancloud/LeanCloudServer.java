// Stand-in for LeanCloud's REST server (not available here), for the app's start-up switch.
// Run: java stubs/leancloud/LeanCloudServer.java PORT DATA_DIR
// On loopback it answers GET /1.1/classes/{className}/{objectId} with DATA_DIR/{className}/{objectId}.json,
// and with LeanCloud's 404 {"code":101,"error":"Object not found."} otherwise.

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LeanCloudServer {
    public static void main(String[] args) throws Exception {
        Path data = Paths.get(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/1.1/classes/", exchange -> {
            // "", "1.1", "classes", className, objectId
            String[] parts = exchange.getRequestURI().getPath().split("/");
            Path file = parts.length == 5 ? data.resolve(parts[3]).resolve(parts[4] + ".json") : null;
            // App id and key headers go unchecked here; LeanCloud refuses requests lacking them.
            boolean found = "GET".equals(exchange.getRequestMethod()) && file != null && Files.isRegularFile(file);
            byte[] body = found ? Files.readAllBytes(file)
                    : "{\"code\":101,\"error\":\"Object not found.\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(found ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("LeanCloud stand-in on http://127.0.0.1:" + args[0]);
    }
}
