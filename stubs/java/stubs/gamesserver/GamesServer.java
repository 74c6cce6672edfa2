package stubs.gamesserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the games server and the arena server of the games SDK, which are not rebuilt: a
 * plain HTTP server on this machine that answers the endpoints of api.Api (under /games/) and
 * api.ArenaApi (under /arena/) from its own data (GamesData): the games and their categories, the
 * paged games home, each game's leaderboard (scores posted to game-plays/ enter it), the arena's
 * tournaments with their leaderboards, joins and scores, challenges and user-hosted tournaments;
 * and the pictures the data names, under /pictures/ (a plain colour each). Arena calls need the
 * token that jg/validate hands out. Point the SDK at it through the settings that RetrofitClient
 * reads ({@link #getApiUrl()}, {@link #getArenaUrl()}); run main() to serve on
 * port 8480, the address of the SDK's default settings.
 */
public final class GamesServer {

    private interface Handler {
        Object handle(Request request) throws IOException;
    }

    /** One call: its method, path parameters, query, body and Authorization header; the headers its answer sets. */
    public static final class Request {
        public final String method;
        public final String[] path;
        public final Map<String, String> query;
        public final String body;
        public final String authorization;
        public final Map<String, String> answerHeaders = new LinkedHashMap<>();

        Request(String method, String[] path, Map<String, String> query, String body, String authorization) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.authorization = authorization;
        }

        public int queryInt(String name, int fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }

        public JsonObject json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
        }

        public Map<String, String> form() {
            return parse(body);
        }

        /** The fields of a multipart form body: each part's name and value. */
        public Map<String, String> multipart() {
            Map<String, String> fields = new LinkedHashMap<>();
            Matcher part = Pattern.compile("name=\"([^\"]*)\"\r\n(?:[^\r\n]+\r\n)*\r\n([^\r]*)\r\n").matcher(body);
            while (part.find()) {
                fields.put(part.group(1), part.group(2));
            }
            return fields;
        }
    }

    /** An answer other than 200. */
    public static final class Status {
        final int code;
        final String message;

        Status(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.pattern = Pattern.compile(pattern);
            this.handler = handler;
        }
    }

    private final HttpServer server;
    private final GamesData data;
    private final List<Route> routes = new ArrayList<>();
    private volatile int failWith;

    private GamesServer(HttpServer server, GamesData data) {
        this.server = server;
        this.data = data;
        gamesRoutes();
        arenaRoutes();
    }

    /** Starts the server on the given port of the loopback interface (0: a free port). */
    public static GamesServer start(int port) throws IOException {
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        GamesServer gamesServer = new GamesServer(httpServer,
                new GamesData("http://localhost:" + httpServer.getAddress().getPort() + "/pictures/"));
        httpServer.createContext("/", gamesServer::answer);
        // each connection on a thread of its own: one slow to send its request held up every other
        httpServer.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        httpServer.start();
        return gamesServer;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
    }

    public String getApiUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/games/";
    }

    public String getArenaUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/arena/";
    }

    public GamesData getData() {
        return data;
    }

    /** Makes every later call fail with this HTTP status, as a server in trouble does (0: none). */
    public void failWith(int status) {
        this.failWith = status;
    }

    public void stop() {
        server.stop(0);
    }

    private void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    private void gamesRoutes() {
        route("GET", "/games/api/v2/games/home_template/", r -> data.homePage(r.queryInt("page_no", 1)));
        route("GET", "/games/leaderboard/", r -> data.leaderboard(r.queryInt("game_id", 0), null));
        route("GET", "/games/api/v1/category/categoryList/([^/]+)/", r -> data.categoryHeader(Integer.parseInt(r.path[0])));
        route("GET", "/games/api/v1/games/gameMaster/([^/]+)/details/", r -> data.gameDetails(Integer.parseInt(r.path[0])));
        route("GET", "/games/api/v1/games/gameMaster/", r -> data.gameMaster(r.query.get("category_id"), r.query.get("search"),
                r.queryInt("offset", 0), r.queryInt("limit", 20)));
        route("GET", "/games/account/user_recom/", r -> data.recommendations(r.queryInt("limit", 10)));
        route("GET", "/games/api/v1/sliders/sliderList", r -> data.sliders(r.queryInt("slider_id", 0)));
        route("POST", "/games/api/v1/accounts/sso/login/", r -> data.login(r.authorization, r.answerHeaders));
        route("GET", "/games/api/v1/accounts/sso/create_jwt/", r -> data.jwt(r.query.get("pid")));
        route("POST", "/games/game-plays/", r -> data.postGamePlay(r.form()));
        route("POST", "/games/account/update_favorites/", r -> data.addToList("favourites", r.json()));
        route("POST", "/games/account/update_last_played/", r -> data.addToList("recent", r.json()));
        route("POST", "/games/api/v1/analytics/activities", r -> data.addToList("analytics", r.json()));
        route("POST", "/games/ptnc_status/", r -> data.addToList("consents", r.json()));
        route("POST", "/games/user_profile/", r -> data.updateProfile(r.json()));
        route("GET", "/games/user_profile/", r -> data.profile());
        route("POST", "/games/profile_image_upload/", r -> data.updateAvatar(r.multipart()));
        route("POST", "/games/api/v1/accounts/field/validate/", r -> data.validateField(r.json()));
        route("GET", "/games/account/get_avatar/", r -> data.avatars());
        route("POST", "/games/account/jio_coins/", r -> data.coins(r.json()));
    }

    private void arenaRoutes() {
        route("POST", "/arena/jg/validate", r -> data.arenaLogin(r.json()));
        route("GET", "/arena/v2/showcase", r -> data.showcase(player(r)));
        route("GET", "/arena/view/category/([^/]+)", r -> data.viewAll(r.path[0]));
        route("GET", "/arena/arena/challenges/([^/]+)", r -> data.challenges(r.authorization == null ? null : player(r), r.path[0]));
        route("POST", "/arena/arena/challenges/([^/]+)", r -> data.challengeScore(player(r), r.path[0], r.json()));
        route("POST", "/arena/arena/tournaments", r -> data.tournaments(player(r), r.json()));
        route("GET", "/arena/arena/tournament/leaderboard/([^/]+)/([^/]+)", r -> data.tournamentLeaderboard(player(r), r.path[0], Integer.parseInt(r.path[1])));
        route("POST", "/arena/arena/tournament/leaderboard", r -> data.tournamentScore(player(r), r.json()));
        route("POST", "/arena/arena/tournament/join/([^/]+)", r -> data.join(player(r), r.path[0]));
        route("GET", "/arena/arena/tournament/([^/]+)", r -> data.tournamentDetails(r.path[0]));
        route("POST", "/arena/carousels", r -> data.carousels());
        route("POST", "/arena/tournaments", r -> data.eSportsTournaments(r.json()));
        route("GET", "/arena/games", r -> data.gameNames());
        route("GET", "/arena/ugttemplate/([^/]+)", r -> data.ugtTemplate(Integer.parseInt(r.path[0])));
        route("GET", "/arena/arena/games/ugt", r -> data.ugtGames());
        route("GET", "/arena/arena/user/tournament/([^/]+)", r -> data.ugtDetails(player(r), r.path[0]));
        route("POST", "/arena/arena/user/tournament", r -> data.createUgt(player(r), r.json()));
    }

    /** The player of the call's arena token; an unknown or missing token is refused with 401. */
    private String player(Request request) {
        String token = request.authorization == null ? "" : request.authorization.replaceFirst("^Bearer ", "");
        String player = data.playerOf(token);
        if (player == null) {
            throw new Unauthorized();
        }
        return player;
    }

    private static final class Unauthorized extends RuntimeException {
    }

    /**
     * A picture that the data names (under "/pictures/"): a plain PNG of one colour of its own, a
     * game's pictures ("<game id>/<size>.png") the game's colour; landscape pictures and banners
     * wide (16:9), portraits and posters tall, the others square.
     */
    private static void picture(HttpExchange exchange, String name) throws IOException {
        String owner = name.matches("\\d+/.*") ? name.substring(0, name.indexOf('/')) : name.replaceFirst("\\.png$", "");
        boolean wide = name.contains("landscape") || name.contains("banner");
        boolean tall = name.contains("portrait") || name.contains("poster");
        int width = wide ? 160 : tall ? 90 : 64;
        int height = wide ? 90 : tall ? 160 : 64;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D paint = image.createGraphics();
        paint.setColor(new java.awt.Color(owner.hashCode() * 0x9E3779B1 & 0xFFFFFF));
        paint.fillRect(0, 0, width, height);
        paint.dispose();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith("/pictures/")) {
            picture(exchange, exchange.getRequestURI().getPath().substring(10));
            return;
        }
        int code = 404;
        String body = "{\"message\":\"no such endpoint\"}";
        try {
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            String requestBody = read(exchange.getRequestBody());
            for (Route route : routes) {
                Matcher matcher = route.pattern.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !matcher.matches()) {
                    continue;
                }
                if (failWith != 0) {
                    code = failWith;
                    body = "{\"message\":\"server error\"}";
                    break;
                }
                String[] params = new String[matcher.groupCount()];
                for (int i = 0; i < params.length; i++) {
                    params[i] = URLDecoder.decode(matcher.group(i + 1), "UTF-8");
                }
                Request request = new Request(exchange.getRequestMethod(), params, query, requestBody,
                        exchange.getRequestHeaders().getFirst("Authorization"));
                Object result;
                synchronized (data) {
                    result = route.handler.handle(request);
                }
                request.answerHeaders.forEach(exchange.getResponseHeaders()::set);
                if (result instanceof Status) {
                    code = ((Status) result).code;
                    body = "{\"message\":\"" + ((Status) result).message + "\"}";
                } else {
                    code = 200;
                    body = result instanceof JsonElement ? result.toString() : new Gson().toJson(result);
                }
                break;
            }
        } catch (Unauthorized e) {
            code = 401;
            body = "{\"message\":\"token expired\"}";
        } catch (RuntimeException e) {
            code = 400;
            body = "{\"message\":\"bad request\"}";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    static Map<String, String> parse(String encoded) {
        Map<String, String> values = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return values;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    static Status status(int code, String message) {
        return new Status(code, message);
    }

    static JsonArray array(List<? extends JsonElement> items) {
        JsonArray array = new JsonArray();
        for (JsonElement item : items) {
            array.add(item);
        }
        return array;
    }

    static JsonObject object(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof JsonElement) {
                object.add(key, (JsonElement) value);
            } else if (value instanceof Number) {
                object.addProperty(key, (Number) value);
            } else if (value instanceof Boolean) {
                object.addProperty(key, (Boolean) value);
            } else if (value != null) {
                object.addProperty(key, value.toString());
            }
        }
        return object;
    }
}
