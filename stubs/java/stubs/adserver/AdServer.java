package stubs.adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ad service, which is not rebuilt: a plain HTTP server on this machine that
 * answers the ads SDK's ad requests from its own small data. The ad spot is the request's
 * "adspot" query parameter; a known spot gets its ad (a native ad as JSON, which the SDK shows as a
 * banner or an interstitial, or a multi-ad answer holding one, or the server's error for an ad spot
 * that is gone) with the "Ad-Data" header the SDK reads, and any other spot gets an empty answer, which the SDK reports as no fill. The master
 * config ("/config") is the same for every app. Point the SDK at it with the system property
 * "ads.server.url" set to {@link #getUrl()}.
 */
public final class AdServer {

    /** Ad spot id -> { content type, body }. */
    private static final Map<String, String[]> ADS = new HashMap<>();

    static {
        ADS.put("banner-320x50", new String[]{"application/json",
                "{\"success\":true,\"ad\":{\"id\":\"ad-1\",\"title\":\"Try the new game\",\"desc\":\"Play free today\","
                        + "\"cta\":\"Play\",\"click\":\"https://example.com/game\",\"w\":320,\"h\":50}}"});
        ADS.put("interstitial-1", new String[]{"application/json",
                "{\"success\":true,\"ad\":{\"id\":\"ad-2\",\"title\":\"Stories of the week\",\"desc\":\"Watch them in the app\","
                        + "\"cta\":\"Open\",\"click\":\"https://example.com/stories\",\"w\":320,\"h\":480}}"});
        // the app's end-of-call ad spot, as AVActivity and JioAdActivity name it
        ADS.put("AD_SPOT_ID", ADS.get("interstitial-1"));
        // the app's own ad spot: the chat's, the contact card's, the more tab's and the sticker
        // shop's banners, the stories' and the tab switch's interstitials, the arena challenge score's ad
        ADS.put("YOUR_AD_SPOT_ID", ADS.get("banner-320x50"));
        // the games' rewarded videos (the crowns screen's spots)
        ADS.put("YOUR_AD_SPOT_ID_DEFAULT", ADS.get("interstitial-1"));
        for (int i = 1; i <= 14; i++) {
            ADS.put(String.format("YOUR_AD_SPOT_ID_%02d", i), ADS.get("interstitial-1"));
        }
        ADS.put("retired-spot", new String[]{"application/json",
                "{\"success\":false,\"errors\":[{\"errorCode\":\"AS16\",\"errorMsg\":\"Ad spot does not exist\"}]}"});
        // an ad spot set up for multi-ad answers (see CONFIG): one campaign of one native ad
        String multiAd = "{\"ad\":{\"id\":\"ad-9\",\"title\":\"Picked from many\",\"desc\":\"A multi-ad answer\","
                + "\"cta\":\"Go\",\"click\":\"https://example.com/multi\"}}";
        ADS.put("multi-banner", new String[]{"application/json",
                "{\"success\":true,\"result\":{\"vr\":1,\"primary\":{\"tag\":\"p\",\"campaigns\":{\"cpd\":{\"c-9\":{\"ads\":{"
                        + "\"ad-9\":{\"ad\":" + quote(multiAd) + ",\"params\":{\"rf\":\"0\",\"cid\":\"click-9\"},\"w\":1}}}}}}}}"});
    }

    /** The master config of every app: an hour long; the ad spot "multi-banner" asks for multi-ad answers. */
    private static final String CONFIG = "{\"app\":{\"expiry\":60},\"adspots\":{\"multi-banner\":{\"multiad\":\"1\",\"cv\":1}}}";

    private static String quote(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    private final HttpServer server;
    private int requestCount;

    private AdServer(HttpServer server) {
        this.server = server;
    }

    /**
     * Starts the server on a free port of the loopback interface.
     */
    public static AdServer start() throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        AdServer adServer = new AdServer(httpServer);
        httpServer.createContext("/", adServer::answer);
        httpServer.start();
        return adServer;
    }

    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public synchronized int getRequestCount() {
        return requestCount;
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        synchronized (this) {
            requestCount++;
        }
        String adSpot = queryParameters(exchange.getRequestURI().getRawQuery()).get("adspot");
        String[] ad = adSpot != null ? ADS.get(adSpot) : null;
        byte[] body;
        if (exchange.getRequestURI().getPath().endsWith("/config")) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            body = CONFIG.getBytes(StandardCharsets.UTF_8);
        } else if (ad != null) {
            exchange.getResponseHeaders().set("Content-Type", ad[0] + "; charset=utf-8");
            exchange.getResponseHeaders().set("Ad-Data", "{\"adid\":\"" + adSpot + "-1\",\"campaignid\":\"c-" + adSpot + "\"}");
            body = ad[1].getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            body = new byte[0];
        }
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> queryParameters(String rawQuery) {
        Map<String, String> parameters = new HashMap<>();
        if (rawQuery == null) {
            return parameters;
        }
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                parameters.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return parameters;
    }
}
