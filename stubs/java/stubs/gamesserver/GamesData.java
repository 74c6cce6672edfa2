package stubs.gamesserver;

import static stubs.gamesserver.GamesServer.array;
import static stubs.gamesserver.GamesServer.object;
import static stubs.gamesserver.GamesServer.status;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The data of the stand-in games server (see GamesServer): games in categories, each game's best
 * score per player, arena tournaments with their players and scores, challenges, user-hosted
 * tournaments, the signed-in players and what they sent. Answers are built from it, and posted
 * scores, joins and new tournaments change it.
 */
public final class GamesData {

    /** One game of the catalogue: its developer and what it is about. */
    public static final class Game {
        public final int id;
        public final String name;
        public final int orientation;
        public final int categoryId;
        public final String developer;
        public final String description;

        Game(int id, String name, int orientation, int categoryId, String developer, String description) {
            this.id = id;
            this.name = name;
            this.orientation = orientation;
            this.categoryId = categoryId;
            this.developer = developer;
            this.description = description;
        }

        String playUrl() {
            return "https://play.games.example/" + id + "/";
        }
    }

    /** One arena tournament: its game, its window, the players in it and their best scores. */
    public static final class Tournament {
        public final String id;
        public final String code;
        public final int gameId;
        public final String title;
        public final long startTime;
        public final long endTime;
        public final int joiningFee;
        public final String host;
        public final Set<String> enrolled = new LinkedHashSet<>();
        public final Map<String, Long> scores = new HashMap<>();

        public Tournament(String id, int gameId, String title, long startTime, long endTime, int joiningFee, String host) {
            this.id = id;
            this.code = "T" + id;
            this.gameId = gameId;
            this.title = title;
            this.startTime = startTime;
            this.endTime = endTime;
            this.joiningFee = joiningFee;
            this.host = host;
        }

        /** Whether its end time has passed. */
        boolean ended() {
            return endTime < System.currentTimeMillis() / 1000;
        }
    }

    /**
     * One arena challenge: a target score to reach in each of its games for a prize (Crowns or a
     * coupon), each task with its players' best scores. The arena home shows it as a section of
     * its own (the challenge's id, its view type C7 or C8).
     */
    public static final class Challenge {
        public final int id;
        public final int slotId;
        public final String title;
        public final String description;
        public final String prizeType;
        public final String viewType;
        public final long startTime;
        public final long endTime;
        public final List<Task> tasks = new ArrayList<>();

        public Challenge(int id, int slotId, String title, String description, String prizeType, String viewType, long startTime, long endTime) {
            this.id = id;
            this.slotId = slotId;
            this.title = title;
            this.description = description;
            this.prizeType = prizeType;
            this.viewType = viewType;
            this.startTime = startTime;
            this.endTime = endTime;
        }
    }

    /** A challenge's task: reach the target in a game; its prize (crowns, or a sponsor's coupon). */
    public static final class Task {
        public final int id;
        public final int gameId;
        public final int target;
        public final int prize;
        public final String coupon;
        public final String sponsor;
        public final Map<String, Long> scores = new HashMap<>();

        public Task(int id, int gameId, int target, int prize, String coupon, String sponsor) {
            this.id = id;
            this.gameId = gameId;
            this.target = target;
            this.prize = prize;
            this.coupon = coupon;
            this.sponsor = sponsor;
        }

        boolean completed(String player) {
            return player != null && scores.getOrDefault(player, 0L) >= target;
        }
    }

    private static final int PAGE_SIZE = 1;
    private static final int TOURNAMENT_PAGE_SIZE = 10;

    public final Map<Integer, String> categories = new LinkedHashMap<>();
    public final Map<Integer, Game> games = new LinkedHashMap<>();
    /** game id -> player -> best score */
    public final Map<Integer, Map<String, Long>> scores = new HashMap<>();
    public final Map<String, Tournament> tournaments = new LinkedHashMap<>();
    public final Map<Integer, Challenge> challenges = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, List<JsonObject>> received = new HashMap<>();
    public final Map<String, String> profile = new LinkedHashMap<>();
    public int coins;
    public final List<JsonObject> ledger = new ArrayList<>();
    private int nextId = 1;
    /** The address under which the server serves the pictures it names (GamesServer: "/pictures/"). */
    public final String pictures;

    public GamesData(String pictures) {
        this.pictures = pictures;
        categories.put(1, "Puzzle");
        categories.put(2, "Racing");
        games.put(101, new Game(101, "Block Drop", 1, 1, "Tetra Works", "Drop the blocks and clear full rows"));
        games.put(102, new Game(102, "Word Grid", 1, 1, "Letter Lab", "Find the words hidden in the grid"));
        games.put(201, new Game(201, "Street Rally", 2, 2, "Turbo Studio", "Race the city streets against the clock"));
        games.put(202, new Game(202, "Kart Sprint", 2, 2, "Turbo Studio", "Drift your kart past the others"));
        score(101, "asha", 900);
        score(101, "ravi", 1200);
        score(101, "meera", 450);
        score(201, "ravi", 3100);
        long now = System.currentTimeMillis() / 1000;
        Tournament weekly = new Tournament("1", 101, "Block Drop Weekly", now - 3600, now + 6 * 86400, 10, "arena");
        weekly.enrolled.add("asha");
        weekly.scores.put("asha", 700L);
        tournaments.put(weekly.id, weekly);
        tournaments.put("2", new Tournament("2", 201, "Rally Cup", now - 600, now + 86400, 0, "arena"));
        seedChallenges(now);
        charge(100, "Welcome bonus");
        esports(now);
        profile.put("gamer_name", "player");
        profile.put("profile_image", pictures + "avatars/1.png");
    }

    private void seedChallenges(long now) {
        Challenge crowns = new Challenge(11, 5, "Puzzle Crown Challenge", "Reach the targets in the puzzle games", "Crowns", "C7", now - 3600, now + 5 * 86400);
        crowns.tasks.add(new Task(1101, 101, 1000, 20, null, null));
        crowns.tasks.add(new Task(1102, 102, 500, 30, null, null));
        challenges.put(crowns.id, crowns);
        Challenge coupons = new Challenge(12, 6, "Racing Coupon Challenge", "Win a coupon in each race", "CouponCDS", "C8", now - 3600, now + 3 * 86400);
        coupons.tasks.add(new Task(1201, 201, 3000, 1, "10% off fuel", "FuelMart"));
        coupons.tasks.add(new Task(1202, 202, 2000, 1, "Free car wash", "WashCo"));
        challenges.put(coupons.id, coupons);
    }

    private void score(int gameId, String player, long value) {
        Map<String, Long> board = scores.computeIfAbsent(gameId, k -> new HashMap<>());
        board.merge(player, value, Math::max);
    }

    public String playerOf(String token) {
        return tokens.get(token);
    }

    /** A game's picture of a size (square, landscape, portrait, a screenshot, an icon size). */
    String image(Game game, String size) {
        return pictures + game.id + "/" + size + ".png";
    }

    // ---------------------------------------------------------------- games server (Api)

    private JsonObject gameJson(Game game) {
        return object("id", game.id, "name", game.name, "orientation", game.orientation);
    }

    private JsonArray iconSizes(Game game) {
        List<JsonObject> sizes = new ArrayList<>();
        for (String size : new String[]{"landscape", "portrait", "square"}) {
            sizes.add(object("image", image(game, size), "name", size));
        }
        return array(sizes);
    }

    private JsonObject categoryJson(int categoryId) {
        return object("id", categoryId, "name", categories.get(categoryId));
    }

    /** A game as the catalogue lists it (gameMaster results, recommendations). */
    private JsonObject catalogueGame(Game game) {
        return object("id", game.id, "name", game.name, "orientation", game.orientation,
                "icon", image(game, "square"), "banner", image(game, "landscape"),
                "live_play_url", game.playUrl(), "guest_play_url", game.playUrl(),
                "categories", array(List.of(categoryJson(game.categoryId))),
                "available_icon_sizes", iconSizes(game), "is_multi_player", false);
    }

    /** A game as a slider or home element shows it. */
    private JsonObject gamesItem(Game game) {
        return object("game", gameJson(game), "game_platform", "html5", "package", "games." + game.id,
                "available_icon_sizes", iconSizes(game), "icon", image(game, "square"), "total_views", 0,
                "banner", image(game, "landscape"), "game_type", "html5", "download_url", "",
                "live_play_url", game.playUrl(), "id", game.id, "categories", categoryJson(game.categoryId));
    }

    private List<Game> gamesOf(int categoryId) {
        List<Game> list = new ArrayList<>();
        for (Game game : games.values()) {
            if (game.categoryId == categoryId) {
                list.add(game);
            }
        }
        return list;
    }

    /** The games home, one category element a page. */
    public Object homePage(int page) {
        List<Integer> ids = new ArrayList<>(categories.keySet());
        int pages = (ids.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (page < 1 || page > pages) {
            return status(404, "no such page");
        }
        List<JsonObject> elements = new ArrayList<>();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            int categoryId = ids.get(i);
            List<JsonObject> details = new ArrayList<>();
            for (Game game : gamesOf(categoryId)) {
                details.add(object("action_type", "game_launch", "element_id", game.id, "element_name", game.name,
                        "image_url", image(game, "landscape"), "source", "games", "games", array(List.of(gamesItem(game))),
                        "game", gameJson(game), "live_play_url", game.playUrl(), "name", game.name,
                        "categories", categoryJson(categoryId)));
            }
            elements.add(object("view_type", 0, "element_id", String.valueOf(categoryId), "element_type", "category",
                    "element_name", categories.get(categoryId), "category_id", String.valueOf(categoryId),
                    "element_order", i + 1, "content_type", "category", "see_all", true, "details", array(details)));
        }
        if (page == 1) {
            elements.add(linkBanner());
        }
        return object("has_next", page < pages, "total_num_pages", pages, "result", array(elements));
    }

    /** The home's banner (a slider, view type 0) whose one item's click URL is an app link (action "intent"): the Racing games' page, aId 20002. */
    private JsonObject linkBanner() {
        JsonObject item = object("action_type", "intent", "element_id", 900, "name", "Racing games",
                "image_url", pictures + "banners/900.png", "click_url", "https://play.games.example/link?aId=20002&id=2&cn=Racing%20games");
        return object("view_type", 0, "element_id", "900", "element_type", "slider", "element_name", "Featured",
                "element_order", 90, "details", array(List.of(item)));
    }

    /** A game's leaderboard, best score first; the given player's place comes with it. */
    public Object leaderboard(int gameId, String player) {
        Game game = games.get(gameId);
        if (game == null) {
            return status(404, "no such game");
        }
        List<Map.Entry<String, Long>> ranked = rank(scores.getOrDefault(gameId, Map.of()));
        List<JsonObject> leaders = new ArrayList<>();
        JsonObject self = null;
        for (int i = 0; i < ranked.size(); i++) {
            Map.Entry<String, Long> entry = ranked.get(i);
            JsonObject row = object("fname", entry.getKey(), "name", entry.getKey(), "user_id", entry.getKey(),
                    "score", entry.getValue(), "rank", i + 1);
            leaders.add(row);
            if (entry.getKey().equals(player)) {
                self = row;
            }
        }
        return object("game_name", game.name, "leaders", array(leaders), "media_url", image(game, "landscape"),
                "current_user_rank", self == null ? null : self.get("rank"), "current_user_gameplay", self);
    }

    private static List<Map.Entry<String, Long>> rank(Map<String, Long> board) {
        List<Map.Entry<String, Long>> ranked = new ArrayList<>(board.entrySet());
        ranked.sort(Map.Entry.<String, Long>comparingByValue(Comparator.reverseOrder()).thenComparing(Map.Entry.comparingByKey()));
        return ranked;
    }

    public Object categoryHeader(int categoryId) {
        String name = categories.get(categoryId);
        if (name == null) {
            return status(404, "no such category");
        }
        return object("name", name, "view_type", 2, "image", pictures + "categories/" + categoryId + ".png",
                "sub_title", gamesOf(categoryId).size() + " games", "description", name + " games");
    }

    /** The catalogue, by category or by a search over the names, a page at a time. */
    public Object gameMaster(String categoryId, String search, int offset, int limit) {
        List<JsonObject> results = new ArrayList<>();
        for (Game game : games.values()) {
            boolean inCategory = categoryId == null || categoryId.isEmpty() || categoryId.equals(String.valueOf(game.categoryId));
            boolean found = search == null || game.name.toLowerCase().contains(search.toLowerCase());
            if (inCategory && found) {
                results.add(catalogueGame(game));
            }
        }
        List<JsonObject> page = results.subList(Math.min(offset, results.size()), Math.min(offset + limit, results.size()));
        return object("count", results.size(), "results", array(page));
    }

    public Object gameDetails(int gameId) {
        Game game = games.get(gameId);
        if (game == null) {
            return status(404, "no such game");
        }
        List<JsonObject> similar = new ArrayList<>();
        for (Game other : gamesOf(game.categoryId)) {
            if (other.id != game.id) {
                similar.add(catalogueGame(other));
            }
        }
        // the player's recommendations: the games of the other categories
        List<JsonObject> recommended = new ArrayList<>();
        for (Game other : games.values()) {
            if (other.categoryId != game.categoryId) {
                recommended.add(object("game_id", String.valueOf(other.id), "game_name", other.name, "icon", image(other, "square"),
                        "category_id", String.valueOf(other.categoryId), "orientation", other.orientation, "live_play_url", other.playUrl()));
            }
        }
        // the game's page shows its description, developer and leaderboard (the best players first)
        JsonObject details = object("game", object("id", game.id, "name", game.name, "orientation", game.orientation,
                        "include_ads", false, "include_iap", false, "short_description", game.description,
                        "description", game.description + ". A " + categories.get(game.categoryId).toLowerCase() + " game by " + game.developer + ".",
                        "vendor", object("name", game.developer)),
                "user_details", object("leaders", ((JsonObject) leaderboard(gameId, null)).get("leaders")),
                "icon", image(game, "square"), "banner", image(game, "landscape"), "live_play_url", game.playUrl(),
                "categories", array(List.of(object("category", categoryJson(game.categoryId)))),
                "available_icon_sizes", iconSizes(game), "is_multi_player", false, "category_games", array(similar),
                "game_recommendation", array(recommended));
        details.add("screenshots", screenshots(game));
        return array(List.of(details));
    }

    /** A game's two screenshots, as the game page reads them ({image_url}). */
    private JsonArray screenshots(Game game) {
        return array(List.of(object("image_url", image(game, "shot1")), object("image_url", image(game, "shot2"))));
    }

    /** The player's recommended games, as the SDK reads them (game_id, game_name ...). */
    public Object recommendations(int limit) {
        List<JsonObject> games = new ArrayList<>();
        for (Game game : this.games.values()) {
            if (games.size() < limit) {
                games.add(object("game_id", String.valueOf(game.id), "game_name", game.name, "category_id", String.valueOf(game.categoryId),
                        "category_name", categories.get(game.categoryId), "icon", image(game, "square"), "banner", image(game, "landscape"),
                        "orientation", game.orientation, "live_play_url", game.playUrl(), "available_icon_sizes", iconSizes(game)));
            }
        }
        return object("user_recommendation", array(games));
    }

    /** A slider: one entry a game of the category with the slider's id. */
    public Object sliders(int sliderId) {
        if (!categories.containsKey(sliderId)) {
            return array(List.of());
        }
        List<JsonObject> details = new ArrayList<>();
        for (Game game : gamesOf(sliderId)) {
            details.add(object("action_type", "game_launch", "element_id", String.valueOf(game.id), "name", game.name,
                    "image_url", image(game, "landscape"), "click_url", game.playUrl(), "games", array(List.of(gamesItem(game)))));
        }
        return array(List.of(object("slider_name", categories.get(sliderId), "storefront_id", 1,
                "image_url", pictures + "categories/" + sliderId + ".png", "slider_description", "",
                "view_type", 0, "details", array(details), "slider_id", sliderId)));
    }

    /** A login starts a session: its id comes in the answer's cookie (the JDK's server names the header "Set-cookie"). */
    public Object login(String authorization, Map<String, String> answerHeaders) {
        if (authorization == null || authorization.isEmpty()) {
            return status(401, "no credentials");
        }
        int session = nextId++;
        answerHeaders.put("Set-Cookie", "sessionid=s" + session + "; Path=/; HttpOnly");
        return object("payload", object("gamer_name", profile.get("gamer_name"), "profile_image", profile.get("profile_image"),
                "subscriber_id", authorization.hashCode(), "username", profile.get("gamer_name"),
                "cdn_dict", object("cdn_token", "cdn" + session)));
    }

    public Object jwt(String pid) {
        return object("token", "jwt-" + pid + "-" + nextId++);
    }

    /** A finished game play: its score enters the game's leaderboard. */
    public Object postGamePlay(Map<String, String> form) {
        Game game = games.get(Integer.parseInt(form.getOrDefault("game_id", "0")));
        String player = form.get("sid");
        if (game == null || player == null || player.isEmpty()) {
            return object("status", "failure", "message", "unknown game or player");
        }
        if (form.containsKey("score")) {
            score(game.id, player, Long.parseLong(form.get("score")));
        }
        return object("status", "success", "message", "score saved");
    }

    public Object addToList(String list, JsonObject body) {
        received.computeIfAbsent(list, k -> new ArrayList<>()).add(body);
        return object("status", "success");
    }

    public Object updateProfile(JsonObject body) {
        for (String key : body.keySet()) {
            profile.put(key, body.get(key).getAsString());
        }
        return profile();
    }

    /** The profile as the SDK reads it: the player's fields under "user_profile", the full name under "user". */
    public Object profile() {
        JsonObject object = new JsonObject();
        profile.forEach(object::addProperty);
        return object("user_profile", object, "user", object("full_name", profile.get("full_name")));
    }

    /** A field is valid when it is not empty. */
    public Object validateField(JsonObject body) {
        for (String key : body.keySet()) {
            String value = body.get(key).getAsString();
            if (value.isEmpty()) {
                return object("status", "failure", "message", key + " is not valid");
            }
        }
        return object("status", "success");
    }

    private static final int AVATAR_COUNT = 3;
    private static final List<String> AVATAR_SIZES = List.of("100X100", "150X150", "200X200");

    private String avatarImage(int id, String size) {
        return pictures + "avatars/" + id + "/" + size + ".png";
    }

    /** The avatars to choose from, each in its sizes. */
    public Object avatars() {
        List<JsonObject> avatars = new ArrayList<>();
        for (int i = 1; i <= AVATAR_COUNT; i++) {
            JsonObject images = new JsonObject();
            for (String size : AVATAR_SIZES) {
                images.addProperty(size, avatarImage(i, size));
            }
            avatars.add(object("id", i, "available_images", images));
        }
        return array(avatars);
    }

    /** The chosen avatar (a multipart form: avatar_id, image_dimension) becomes the profile picture. */
    public Object updateAvatar(Map<String, String> form) {
        int id = parseInt(form.getOrDefault("avatar_id", ""));
        String size = form.getOrDefault("image_dimension", "");
        if (id < 1 || id > AVATAR_COUNT || !AVATAR_SIZES.contains(size)) {
            return status(404, "no such avatar");
        }
        profile.put("profile_image", avatarImage(id, size));
        return profile();
    }

    private static JsonObject crowns(int value) {
        return object("currency_type", "Crowns", "currency_value", value);
    }

    /** A change of the crowns account, kept in its ledger. */
    private void charge(int amount, String description) {
        coins += amount;
        ledger.add(object("txn_index", ledger.size() + 1, "policy_description", array(List.of(new JsonPrimitive(description))),
                "transaction_type", amount < 0 ? "Dr" : "Cr", "txn_amount", array(List.of(crowns(Math.abs(amount)))),
                "bal_after_txn", array(List.of(crowns(coins))),
                "timestamp", new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new java.util.Date())));
    }

    /**
     * The crowns account, one endpoint for every request (its type in buffer.request_type): the
     * balance, the ledger a page at a time (start_Index from 1), the daily streak (nothing claimed
     * yet) and the most a rewarded video gives.
     */
    public Object coins(JsonObject body) {
        JsonObject buffer = body.has("buffer") ? body.getAsJsonObject("buffer") : new JsonObject();
        JsonObject request = buffer.has("Body") ? buffer.getAsJsonObject("Body") : new JsonObject();
        JsonObject answer;
        switch (buffer.has("request_type") ? buffer.get("request_type").getAsString() : "") {
            case "ACCOUNT_BALANCE":
                return object("status", "success", "responseBuffer", object("statuscode", 200, "body", array(List.of(crowns(coins)))));
            case "FETCH_USER_LEDGER":
                int start = Math.min(Math.max(request.get("start_Index").getAsInt() - 1, 0), ledger.size());
                answer = object("current_balance", array(List.of(crowns(coins))), "number_of_entries", ledger.size(),
                        "ledger_entries", array(ledger.subList(start, Math.max(start, Math.min(request.get("end_Index").getAsInt(), ledger.size())))));
                break;
            case "GET_REWARD_STREAK":
                List<JsonObject> days = new ArrayList<>();
                for (int day = 1; day <= 7; day++) {
                    days.add(object("value", array(List.of(crowns(day * 10))), "is_claimed", false));
                }
                answer = object("streak", object("curr_streak_length", 0, "curr_streak", array(days)));
                break;
            case "GET_MAXIMUM_REWARD_VALUE":
                answer = object("max_reward_value", array(List.of(crowns(5))), "frequency", object("frequency_per_interval", 3));
                break;
            default:
                return status(400, "unknown request type");
        }
        return object("status", "success", "responseBuffer", object("statuscode", 200, "body", answer));
    }

    // ---------------------------------------------------------------- arena server (ArenaApi)

    /** Hands out a token for the player named by the body's subscriber id (or token). */
    public Object arenaLogin(JsonObject body) {
        String player = body.has("subscriber_id") ? body.get("subscriber_id").getAsString()
                : body.has("token") ? body.get("token").getAsString() : "";
        if (player.isEmpty()) {
            return status(401, "no player");
        }
        String token = "arena-" + nextId++;
        tokens.put(token, player);
        return object("token", token, "mobileVerified", true);
    }

    private JsonObject tournamentJson(Tournament tournament, String player) {
        Game game = games.get(tournament.gameId);
        Long own = player == null ? null : tournament.scores.get(player);
        return object("id", Integer.parseInt(tournament.id), "tournament_code", tournament.code, "title", tournament.title,
                "game_id", game.id, "game_name", game.name, "orientation", game.orientation, "play_url", game.playUrl(),
                "landscape_thumbnail", image(game, "landscape"), "portrait_thumbnail", image(game, "portrait"),
                "start_time", tournament.startTime, "end_time", tournament.endTime, "host_type", tournament.host,
                "state", tournament.ended() ? "finished" : "ongoing", "current_enrollment", tournament.enrolled.size(),
                "enrolled", player != null && tournament.enrolled.contains(player),
                "square_thumbnail", image(game, "square"), "timestamp", System.currentTimeMillis() / 1000,
                "prize_distribution_templates", object("joining_fee", array(List.of(object("currency_type", "Crowns", "value", tournament.joiningFee))),
                        "rewards", array(List.of(prizeTier(1, 1, FIRST_PRIZE), prizeTier(2, 5, PLACE_PRIZE)))),
                // what its prizes come to, as the cards show it ("Win up to")
                "crown_prize_pool", array(List.of(object("currency_type", "Crowns", "value", FIRST_PRIZE + 4 * PLACE_PRIZE))),
                "self_result", own == null ? null : object("score", own));
    }

    /** A tournament's prize tiers: 50 crowns for the first, 10 each for ranks 2 to 5. */
    private static final int FIRST_PRIZE = 50;
    private static final int PLACE_PRIZE = 10;

    private static JsonObject prizeTier(int from, int to, int crowns) {
        return object("rank_start", from, "rank_end", to, "static_reward", array(List.of(object("currency_type", "Crowns", "value", crowns))));
    }

    public Object showcase(String player) {
        List<JsonObject> sections = new ArrayList<>();
        sections.add(section(player));
        for (Challenge challenge : challenges.values()) {
            sections.add(object("id", challenge.id, "name", challenge.title, "type", "CHALLENGE", "view_type", challenge.viewType,
                    "challenge_type", challenge.prizeType, "challenge", challengeJson(challenge, player)));
        }
        sections.add(gamesSection());
        return object("id", 1, "title", "Arena", "state", "live", "showcase_content", array(sections));
    }

    /** The arena home's games section (id 2, view type C5): each game with a running tournament, once; a tap lists its tournaments. */
    private JsonObject gamesSection() {
        Map<Integer, JsonObject> items = new LinkedHashMap<>();
        for (Tournament tournament : tournaments.values()) {
            Game game = games.get(tournament.gameId);
            if (!tournament.ended() && !items.containsKey(game.id)) {
                items.put(game.id, object("id", game.id, "name", game.name, "orientation", game.orientation,
                        "play_url", game.playUrl(), "square_thumbnail", image(game, "square"),
                        "genres", array(List.of(new JsonPrimitive(categories.get(game.categoryId))))));
            }
        }
        return object("id", 2, "name", "Tournaments by game", "type", "RECENTLY_PLAYED", "view_type", "C5",
                "games", array(new ArrayList<>(items.values())));
    }

    /** The arena home's first section (id 1): every tournament. */
    private JsonObject section(String player) {
        List<JsonObject> items = new ArrayList<>();
        for (Tournament tournament : tournaments.values()) {
            items.add(tournamentJson(tournament, player));
        }
        return object("id", 1, "name", "Tournaments", "type", "CATEGORY", "view_type", "C2", "tournaments", array(items));
    }

    /** A section's "view all" (the arena home passes the section's id): that section's tournaments. */
    public Object viewAll(String sectionId) {
        if (!"1".equals(sectionId)) {
            return status(404, "no such section");
        }
        JsonObject section = section(null);
        return object("title", section.get("name"), "view_type", 1, "tournaments", section.get("tournaments"));
    }

    private static int parseInt(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * A challenge with its tasks as the player stands in them: the prize pool and what is won are
     * crowns for a Crowns challenge, a count of tasks for a coupon one.
     */
    private JsonObject challengeJson(Challenge challenge, String player) {
        List<JsonObject> tasks = new ArrayList<>();
        int pool = 0;
        int won = 0;
        int completed = 0;
        for (Task task : challenge.tasks) {
            Game game = games.get(task.gameId);
            int value = "Crowns".equals(challenge.prizeType) ? task.prize : 1;
            pool += value;
            boolean done = task.completed(player);
            if (done) {
                won += value;
                completed++;
            }
            tasks.add(object("task_id", task.id, "completed", done, "target", task.target,
                    "prize", prizeJson(challenge, task),
                    "task_game", object("game_id", game.id, "game_name", game.name, "orientation", game.orientation, "play_url", game.playUrl(),
                            "square_thumbnail", image(game, "square"), "landscape_thumbnail", image(game, "landscape"), "portrait_thumbnail", image(game, "portrait"))));
        }
        return object("challenge_id", challenge.id, "slot_id", challenge.slotId, "title", challenge.title, "description", challenge.description,
                "start_time", challenge.startTime, "end_time", challenge.endTime, "icon", pictures + "challenges/" + challenge.id + ".png",
                "total_tasks", tasks.size(), "tasks_completed", completed, "prize_pool", object("currency_type", challenge.prizeType, "value", pool),
                "prizes_won", object("currency_type", challenge.prizeType, "value", won), "tasks", array(tasks));
    }

    private JsonObject prizeJson(Challenge challenge, Task task) {
        return object("currency_type", challenge.prizeType, "value", task.prize, "currency_metadata", task.coupon == null ? null
                : object("description", task.coupon, "sponsorer", task.sponsor, "image", pictures + "coupons/" + task.id + ".png"));
    }

    /** A challenge by its id (the arena home passes its challenge section's id). */
    public Object challenges(String player, String challengeId) {
        Challenge challenge = challenges.get(parseInt(challengeId));
        if (challenge == null) {
            return status(404, "no such challenge");
        }
        return challengeJson(challenge, player);
    }

    /** A score for one of a challenge's tasks (the body's task_id); the task is completed once the best reaches its target. */
    public Object challengeScore(String player, String challengeId, JsonObject body) {
        Challenge challenge = challenges.get(parseInt(challengeId));
        int taskId = body.has("task_id") ? body.get("task_id").getAsInt() : 0;
        Task task = challenge == null ? null : challenge.tasks.stream().filter(t -> t.id == taskId).findFirst().orElse(null);
        if (task == null) {
            return status(404, "no such task");
        }
        long score = body.has("score") ? body.get("score").getAsLong() : 0;
        long best = task.scores.merge(player, score, Math::max);
        return object("current_score", score, "best_score", best, "completed", task.completed(player), "prize", prizeJson(challenge, task));
    }

    /** The tournaments of the body's game, by id or name (all when none is named); with self_participation, the player's; of type COMPLETED, the ended ones, else the running ones. */
    public Object tournaments(String player, JsonObject body) {
        List<JsonObject> items = new ArrayList<>();
        for (Tournament tournament : tournaments.values()) {
            if ((!body.has("type") || body.get("type").getAsString().equals("COMPLETED") == tournament.ended())
                    && (!body.has("game_id") || body.get("game_id").getAsInt() == tournament.gameId)
                    && (!body.has("game_name") || body.get("game_name").getAsString().equals(games.get(tournament.gameId).name))
                    && (!body.has("self_participation") || !body.get("self_participation").getAsBoolean() || tournament.enrolled.contains(player))) {
                items.add(tournamentJson(tournament, player));
            }
        }
        return array(items);
    }

    public Object tournamentLeaderboard(String player, String tournamentId, int page) {
        Tournament tournament = tournaments.get(tournamentId);
        if (tournament == null) {
            return status(404, "no such tournament");
        }
        List<Map.Entry<String, Long>> ranked = rank(tournament.scores);
        List<JsonObject> rows = new ArrayList<>();
        JsonObject self = null;
        for (int i = 0; i < ranked.size(); i++) {
            JsonObject row = object("player", ranked.get(i).getKey(), "score", ranked.get(i).getValue(), "rank", i + 1);
            if (i >= (page - 1) * TOURNAMENT_PAGE_SIZE && i < page * TOURNAMENT_PAGE_SIZE) {
                rows.add(row);
            }
            if (ranked.get(i).getKey().equals(player)) {
                self = row;
            }
        }
        Game game = games.get(tournament.gameId);
        return object("game_name", game.name, "description", tournament.title, "start_time", tournament.startTime,
                "end_time", tournament.endTime, "total_participants", tournament.enrolled.size(),
                "portrait_thumbnail", image(game, "portrait"), "self_result", self, "leader_board", array(rows),
                "timestamp", System.currentTimeMillis() / 1000);
    }

    /** A score (the body's tournament "id" and "score") counts only for a player who joined, and only while the tournament runs. */
    public Object tournamentScore(String player, JsonObject body) {
        Tournament tournament = tournaments.get(body.has("id") ? body.get("id").getAsString() : "");
        if (tournament == null || !tournament.enrolled.contains(player) || tournament.ended()) {
            return status(403, "not in this tournament");
        }
        long best = tournament.scores.merge(player, body.get("score").getAsLong(), Math::max);
        return array(List.of(object("score", best)));
    }

    public Object join(String player, String tournamentId) {
        Tournament tournament = tournaments.get(tournamentId);
        if (tournament == null) {
            return status(404, "no such tournament");
        }
        if (tournament.joiningFee > coins) {
            return status(402, "not enough coins");
        }
        if (tournament.enrolled.add(player) && tournament.joiningFee > 0) {
            charge(-tournament.joiningFee, "Joined " + tournament.title);
        }
        return object("status", "joined", "tournament_id", tournament.id);
    }

    public Object tournamentDetails(String tournamentId) {
        Tournament tournament = tournaments.get(tournamentId);
        if (tournament == null) {
            return status(404, "no such tournament");
        }
        List<Map.Entry<String, Long>> ranked = rank(tournament.scores);
        JsonObject details = tournamentJson(tournament, null);
        // its podium: the first three, as the story reads them (a list of {name})
        List<JsonObject> toppers = new ArrayList<>();
        for (Map.Entry<String, Long> entry : ranked.subList(0, Math.min(3, ranked.size()))) {
            toppers.add(object("name", entry.getKey(), "score", entry.getValue()));
        }
        details.add("topper", array(toppers));
        return details;
    }

    // ---------------------------------------------------------------- esports (ArenaApi carousels, tournaments, games)

    /** One esports tournament, or a series of them (entity_type "SERIES"), of a game by its code. */
    public static final class EsportsEvent {
        public final int id;
        public final String title;
        public final String gameCode;
        public final boolean series;
        public final long startTime;
        public final long endTime;
        public final int winners;
        public final String prizePool;

        public EsportsEvent(int id, String title, String gameCode, boolean series, long startTime, long endTime, int winners, String prizePool) {
            this.id = id;
            this.title = title;
            this.gameCode = gameCode;
            this.series = series;
            this.startTime = startTime;
            this.endTime = endTime;
            this.winners = winners;
            this.prizePool = prizePool;
        }
    }

    /** esports game code -> its display name */
    public final Map<String, String> esportsGames = new LinkedHashMap<>();
    public final List<EsportsEvent> esportsEvents = new ArrayList<>();

    private void esports(long now) {
        esportsGames.put("clash", "Clash Arena");
        esportsGames.put("royale", "Royale Squad");
        esportsEvents.add(new EsportsEvent(31, "Clash Masters Series", "clash", true, now - 86400, now + 20 * 86400, 8, "50000 INR"));
        esportsEvents.add(new EsportsEvent(32, "Royale Squad League", "royale", true, now + 86400, now + 30 * 86400, 3, "20000 INR"));
        esportsEvents.add(new EsportsEvent(33, "Clash Arena Open", "clash", false, now + 3600, now + 86400, 1, "5000 INR"));
    }

    /** The esports banners: one per tournament (not series), opening it in the app. */
    public Object carousels() {
        List<JsonObject> items = new ArrayList<>();
        for (EsportsEvent event : esportsEvents) {
            if (!event.series) {
                items.add(object("title", event.title, "description", esportsGames.get(event.gameCode), "order_no", items.size() + 1,
                        "thumbnail", pictures + "esports/" + event.id + "/banner.png", "link_type", "INTERNAL",
                        "link", "tournament/" + event.id, "featured", true));
            }
        }
        return array(items);
    }

    /** The esports tournaments, or with the body's "series" true the series, as they are listed. */
    public Object eSportsTournaments(JsonObject body) {
        boolean series = body.has("series") && body.get("series").getAsBoolean();
        List<JsonObject> items = new ArrayList<>();
        for (EsportsEvent event : esportsEvents) {
            if (event.series == series) {
                String image = pictures + "esports/" + event.id + "/poster.png";
                items.add(object(event.series ? "series_id" : "tournament_id", event.id, "title", event.title, "name", event.title,
                        "game_name", event.gameCode, "entity_type", event.series ? "SERIES" : "TOURNAMENT",
                        event.series ? "poster" : "thumbnail_image", image, "start_time", event.startTime, "end_time", event.endTime,
                        "display_start_time", event.startTime, "display_end_time", event.endTime,
                        "display_registration_start_time", event.startTime - 86400, "display_registration_end_time", event.startTime,
                        "total_winners", event.winners, "prize_pool", event.prizePool));
            }
        }
        return array(items);
    }

    public Object gameNames() {
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, String> game : esportsGames.entrySet()) {
            items.add(object("game_name", game.getValue(), "game_code", game.getKey(), "game_launchable", false));
        }
        return array(items);
    }

    /** What hosting a tournament of a game costs and allows. */
    public Object ugtTemplate(int gameId) {
        if (!games.containsKey(gameId)) {
            return status(404, "no such game");
        }
        return object("tournament_title", games.get(gameId).name + " tournament", "hosting_fee", 10,
                "currency", "coins", "joining_fee", array(List.of(new JsonPrimitive(0), new JsonPrimitive(10))),
                "max_players", array(List.of(new JsonPrimitive(10), new JsonPrimitive(50))),
                "winners", array(List.of(new JsonPrimitive(1), new JsonPrimitive(3))),
                "duration", array(List.of(new JsonPrimitive("1 Day"), new JsonPrimitive("7 Days"))));
    }

    public Object ugtGames() {
        List<JsonObject> items = new ArrayList<>();
        for (Game game : games.values()) {
            items.add(object("id", game.id, "name", game.name, "square_thumbnail", image(game, "square"),
                    "landscape_thumbnail", image(game, "landscape"), "portrait_thumbnail", image(game, "portrait")));
        }
        return array(items);
    }

    public Object ugtDetails(String player, String id) {
        Tournament tournament = tournaments.get(id);
        if (tournament == null) {
            for (Tournament candidate : tournaments.values()) {
                if (candidate.code.equals(id)) {
                    tournament = candidate;
                }
            }
        }
        if (tournament == null) {
            return status(404, "no such tournament");
        }
        JsonObject details = tournamentJson(tournament, player);
        details.addProperty("created_by", tournament.host);
        details.addProperty("total_winners", 1);
        details.add("crown_prize_pool", array(List.of(object("currency_type", "coins", "value", tournament.joiningFee * tournament.enrolled.size()))));
        return details;
    }

    /** A player hosts a tournament of a game; the hosting fee comes off the coins. */
    public Object createUgt(String player, JsonObject body) {
        int gameId = body.has("game_id") ? body.get("game_id").getAsInt() : 0;
        if (!games.containsKey(gameId)) {
            return status(404, "no such game");
        }
        if (coins < 10) {
            return status(402, "not enough coins");
        }
        long now = System.currentTimeMillis() / 1000;
        // the create screen sends the chosen duration row as it reads, "<days> <unit>"
        int days = body.has("duration") ? Integer.parseInt(body.get("duration").getAsString().split(" ")[0]) : 1;
        Tournament tournament = new Tournament(String.valueOf(1000 + nextId++), gameId,
                body.has("title") ? body.get("title").getAsString() : games.get(gameId).name + " tournament",
                now, now + days * 86400L, body.has("joining_fee") ? body.get("joining_fee").getAsInt() : 0, player);
        tournament.enrolled.add(player);
        tournaments.put(tournament.id, tournament);
        charge(-10, "Hosted " + tournament.title);
        return object("id", Integer.parseInt(tournament.id), "tournament_code", tournament.code,
                "invitation_link", "https://play.games.example/join/" + tournament.code);
    }
}
