/*
 * Stand-in for the licence server that checks passwords and cards (pass, verify, query, unbind).
 * It never grants: every path is answered with a refusal {"code": 1, "msg": ...}. It is a small JDK
 * HttpServer bound to 127.0.0.1 on the port its caller gives (0 = any free port); point the
 * app.dialog.server setting at http://127.0.0.1:PORT to use it.
 */
package app.dialog;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServerStub {

    private LicenceServerStub() {
    }

    /**
     * Starts the server; the caller stops it with stop(0) and finds the port through getAddress().
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":1,\"msg\":\"licence server stand-in: refused\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
