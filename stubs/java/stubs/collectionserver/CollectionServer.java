package stubs.collectionserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;

/**
 * Stand-in for the analytics agent's collection server (an outside server, not rebuilt). An HTTPS
 * server on localhost that keeps every upload it receives (the body, un-gzipped when sent gzipped)
 * and answers a readable one with {"result":{"serviceId":<the request's>,"code":0}}, the envelope
 * RCService reads. It holds no key of the real server, so an encrypted upload is kept but not read:
 * it answers 400.
 */
public final class CollectionServer {

    private final HttpsServer server;

    private final List<String> received = new CopyOnWriteArrayList<>();

    private CollectionServer(int port, SSLContext ssl) throws IOException {
        server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/jaa/", this::collect);
        server.start();
    }

    /** Starts the server on the port (0: a free one) with the TLS context given. */
    public static CollectionServer start(int port, SSLContext ssl) throws IOException {
        return new CollectionServer(port, ssl);
    }

    public String getUrl() {
        return "https://localhost:" + server.getAddress().getPort() + "/jaa/collect";
    }

    /** The bodies received, in order. */
    public List<String> received() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    private void collect(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        String body = bytes.toString(StandardCharsets.UTF_8.name());
        received.add(body);
        Integer serviceId;
        try {
            serviceId = findServiceId(JsonParser.parseString(body));
        } catch (JsonParseException | IllegalStateException e) {
            serviceId = null;
        }
        if (serviceId == null) {
            answer(exchange, 400, "");
            return;
        }
        answer(exchange, 200, "{\"result\":{\"serviceId\":" + serviceId + ",\"code\":0}}");
    }

    /** The "serviceId" of the request, wherever its labels put it. */
    private static Integer findServiceId(JsonElement element) {
        if (!element.isJsonObject()) {
            return null;
        }
        JsonObject object = element.getAsJsonObject();
        if (object.has("serviceId")) {
            return object.get("serviceId").getAsInt();
        }
        for (Map.Entry<String, JsonElement> member : object.entrySet()) {
            Integer found = findServiceId(member.getValue());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
