// Stand-in for the game's servers, which can't be had here, on loopback: the pay server
// (http://pay.example, port 80) hands out order ids, and the report server
// (https://report-a.example and report-b.example, port 443) takes feedback. stubs/hosts points those
// names at 127.0.0.1 and stubs/truststore.p12 trusts the certificate in stubs/report-server.p12.
package example;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {
    private static HttpServer sPay;
    private static HttpsServer sReport;
    /** The fields and files of the last report, by name. */
    public static volatile Map<String, byte[]> lastReport;

    public static synchronized void start() throws Exception {
        if (sPay != null) {
            return;
        }
        sPay = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        sPay.createContext("/arrow/pay/4399/getOrderIdNew", StandInServer::orderId);
        sPay.start();

        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/report-server.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        sReport = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        sReport.setHttpsConfigurator(new HttpsConfigurator(ssl));
        sReport.createContext("/report", StandInServer::report);
        sReport.start();
    }

    public static synchronized void stop() {
        if (sPay != null) {
            sPay.stop(0);
            sReport.stop(0);
            sPay = null;
            sReport = null;
        }
    }

    /** code 0 and a new order id when the query holds orderId and sign, else code 1. */
    private static void orderId(HttpExchange exchange) throws IOException {
        String query = "&" + exchange.getRequestURI().getRawQuery();
        boolean signed = query.contains("&orderId=") && query.contains("&sign=");
        answer(exchange, signed ? "{\"code\":0,\"data\":{\"orderId\":\"" + UUID.randomUUID() + "\"}}" : "{\"code\":1}");
    }

    /** Reads the multipart body: code 0 when it holds a content field, else code 1. */
    private static void report(HttpExchange exchange) throws IOException {
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<String, byte[]>();
        int at = type.indexOf("boundary=");
        if (at >= 0) {
            for (String part : body.split("--" + type.substring(at + 9))) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) {
                    continue;
                }
                String value = part.substring(split + 4, part.length() - 2);
                parts.put(part.substring(name + 6, part.indexOf('"', name + 6)), value.getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        lastReport = parts;
        answer(exchange, parts.containsKey("content") ? "{\"code\":0}" : "{\"code\":1}");
    }

    private static void answer(HttpExchange exchange, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
