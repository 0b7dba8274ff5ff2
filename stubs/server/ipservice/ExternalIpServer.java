// Stand-in for the external-IP service, which no machine here reaches: a small HTTP server that
// answers GET /ip with the caller's address as plain text, with a Content-Length.
// Start it by hand with: java stubs/server/ipservice/ExternalIpServer.java PORT
package ipservice;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ExternalIpServer {

    /** Starts the server on the loopback address at the given port; 0 picks a free one. */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/ip", exchange -> {
            // The server is bound to loopback, so every answer is a loopback address, never a
            // public one.
            byte[] body = exchange.getRemoteAddress().getAddress().getHostAddress()
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]));
        System.out.println("External-IP stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/ip");
    }
}
