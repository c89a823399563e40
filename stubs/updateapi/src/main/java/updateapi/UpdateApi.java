// Stand-in for the resource update API: on 127.0.0.1, GET /legacy/update.php?resource=ID answers
// that resource's latest version as plain text, an unknown id 404.
// Usage: java -cp updateapi.jar updateapi.UpdateApi PORT ID=VERSION...
package updateapi;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpServer;

public class UpdateApi {
    /** Starts serving the ID=VERSION pairs on the port (0: a free one). */
    public static HttpServer start(int port, String... pairs) throws IOException {
        Map<String, String> versions = new HashMap<>();
        for (String pair : pairs) {
            String[] idAndVersion = pair.split("=", 2);
            versions.put("resource=" + idAndVersion[0], idAndVersion[1]);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/legacy/update.php", exchange -> {
            String version = versions.get(exchange.getRequestURI().getQuery());
            byte[] body = (version == null ? "Resource not found" : version).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(version == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.copyOfRange(args, 1, args.length));
        System.out.println("Update API on http://127.0.0.1:" + server.getAddress().getPort() + "/legacy/update.php?resource=");
    }
}
