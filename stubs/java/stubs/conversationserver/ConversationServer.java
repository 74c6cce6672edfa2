package stubs.conversationserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the conversation server that the conversation engine talks to (the real one can't
 * be had here). It runs on this machine (127.0.0.1, a free port) and answers the engine's requests
 * under "<base URL>/~<account>/": conversation creation, the account configuration (cnf.json), the
 * FAQ list, articles (answer.js), the channels offered after an article's feedback and statements,
 * which it answers from its own small knowledge base by matching the
 * words of the statement with each article's keywords (none matching: the knowledge base's
 * fallback words and its questions to choose from). Point the engine at it through the
 * account's base URL setting (NRAccount.setBaseURL(server.getBaseUrl())).
 */
public class ConversationServer {

    /** An article of the knowledge base. */
    static final class Article {
        final long id;
        final String title;
        final String body;
        final String[] keywords;
        final long[] related;

        Article(long id, String title, String body, String[] keywords, long... related) {
            this.id = id;
            this.title = title;
            this.body = body;
            this.keywords = keywords;
            this.related = related;
        }
    }

    private static final Article[] ARTICLES = {
            new Article(1001, "How do I check my balance?",
                    "Open the account page and tap <strong>Balance</strong>: it shows your credit and data left.",
                    new String[]{"balance", "credit", "left"}, 1002),
            new Article(1002, "How do I recharge?",
                    "Tap <strong>Recharge</strong> on the account page, choose a plan and pay.",
                    new String[]{"recharge", "top", "pay", "plan"}, 1001, 1003),
            new Article(1003, "Which data plans are there?",
                    "There are daily, weekly and monthly data plans; the account page lists them with their prices.",
                    new String[]{"data", "plans", "plan", "internet"}, 1002),
            // long enough for its answer's bubble to be cut with a "read more" link to the article
            new Article(1004, "How do I use my number abroad?",
                    "Turn on roaming on the account page before you travel. Calls, messages and data abroad are"
                            + " charged by the country you are in: the account page lists each country's rates, and a"
                            + " roaming pack for the days of your trip costs less than paying for each call. Roaming"
                            + " stays on until you turn it off, so turn it off again when you are back home.",
                    new String[]{"roaming", "abroad", "travel"}),
    };

    /** The knowledge base's answer to a question that none of its articles answers. */
    static final String FALLBACK = "Sorry, I have no answer to that yet. Perhaps one of these questions is yours:";

    private final Set<String> conversations = ConcurrentHashMap.newKeySet();
    private final AtomicInteger nextConversation = new AtomicInteger(1);
    private HttpServer server;

    /** Starts answering on 127.0.0.1 at a free port. */
    public ConversationServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The URL to give the engine as the account's base URL. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Forgets every conversation, as the real server does when they expire. */
    public void expireConversations() {
        conversations.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        try {
            if (path.endsWith("/api/conversation/v1/create")) {
                String id = "conv-" + nextConversation.getAndIncrement();
                conversations.add(id);
                JsonObject created = new JsonObject();
                created.addProperty("id", id);
                created.addProperty("lang", "en");
                send(exchange, 200, created);
            } else if (path.endsWith("/widget/scripts/cnf.json")) {
                JsonObject configuration = new JsonObject();
                configuration.add("faqData", faqGroups());
                configuration.add("conversationSettings", new JsonObject());
                send(exchange, 200, configuration);
            } else if (path.endsWith("/api/faq/v1/list.json")) {
                send(exchange, 200, faqGroups());
            } else if (path.endsWith("/api/faq/v1/answer.js")) {
                Article article = find(parseId(String.valueOf(query.get("id"))));
                if (article == null) {
                    sendError(exchange, 404, "article_not_found");
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("id", String.valueOf(article.id));
                answer.addProperty("title", article.title);
                answer.addProperty("body", article.body);
                // an article of its own lists no channels (the key is left out)
                send(exchange, 200, answer);
            } else if (path.endsWith("/api/channeling/v1/get")) {
                // the channels offered after feedback: a call to the care number
                JsonObject channel = new JsonObject();
                channel.addProperty("channelType", 5);
                channel.addProperty("name", "Call us");
                channel.addProperty("phoneNumber", "198");
                JsonArray channels = new JsonArray();
                channels.add(channel);
                JsonObject channeling = new JsonObject();
                channeling.add("rechanneling", channels);
                send(exchange, 200, channeling);
            } else if (path.endsWith("/api/conversation/v1/statement")) {
                answerStatement(exchange, query);
            } else if (path.endsWith("/api/conversation/v1/createFeedbackResponse")) {
                if (!conversations.contains(query.get("id"))) {
                    sendError(exchange, 404, "Conversation_not_found");
                    return;
                }
                JsonObject feedback = new JsonObject();
                feedback.addProperty("text", "Was this answer helpful?");
                JsonArray options = new JsonArray();
                options.add(option("Yes", "FEEDBACK:positive", "feedback"));
                options.add(option("No", "FEEDBACK:negative", "feedback"));
                feedback.add("quickOptions", options);
                send(exchange, 200, feedback);
            } else {
                sendError(exchange, 404, "not_found");
            }
        } finally {
            exchange.close();
        }
    }

    private void answerStatement(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (!conversations.contains(query.get("id"))) {
            sendError(exchange, 404, "Conversation_not_found");
            return;
        }
        String statement = query.get("statement");
        String postback = query.get("postback");
        String articleId = query.get("articleId");
        Article article;
        if (articleId != null) {
            article = find(parseId(articleId));
        } else if (postback != null) {
            article = postback.startsWith("SELECT:") ? find(parseId(postback.substring(7))) : null;
        } else if (statement != null && !statement.trim().isEmpty()) {
            article = bestMatch(statement);
        } else {
            sendError(exchange, 400, "missing_statement");
            return;
        }

        JsonObject response = new JsonObject();
        response.addProperty("statement", statement != null ? statement : postback);
        JsonArray options = new JsonArray();
        if (article != null) {
            response.addProperty("text", article.body);
            response.addProperty("articleId", article.id);
            for (long related : article.related) {
                Article other = find(related);
                options.add(option(other.title, "SELECT:" + other.id, "other"));
            }
        } else {
            // no article matches: the fallback words, and the titles of the knowledge base to choose from
            response.addProperty("text", FALLBACK);
            response.addProperty("articleId", 0);
            for (Article other : ARTICLES) {
                options.add(option(other.title, "SELECT:" + other.id, "inlineChoice"));
            }
        }
        if (options.size() > 0) {
            response.add("quickOptions", options);
        }
        send(exchange, 200, response);
    }

    /** The article whose keywords share most words with the statement, or null when none does. */
    private static Article bestMatch(String statement) {
        String[] words = statement.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        Article best = null;
        int bestScore = 0;
        for (Article article : ARTICLES) {
            int score = 0;
            for (String word : words) {
                for (String keyword : article.keywords) {
                    if (keyword.equals(word)) score++;
                }
            }
            if (score > bestScore) {
                best = article;
                bestScore = score;
            }
        }
        return best;
    }

    private static Article find(long id) {
        for (Article article : ARTICLES) {
            if (article.id == id) return article;
        }
        return null;
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static JsonArray faqGroups() {
        JsonArray labels = new JsonArray();
        for (Article article : ARTICLES) {
            JsonObject faq = new JsonObject();
            faq.addProperty("label", article.title);
            labels.add(faq);
        }
        JsonObject data = new JsonObject();
        data.add("data", labels);
        JsonArray datas = new JsonArray();
        datas.add(data);
        JsonObject group = new JsonObject();
        group.addProperty("title", "Frequent questions");
        group.add("data", datas);
        JsonArray groups = new JsonArray();
        groups.add(group);
        return groups;
    }

    private static JsonObject option(String text, String postback, String kind) {
        JsonObject option = new JsonObject();
        option.addProperty("text", text);
        option.addProperty("postback", postback);
        option.addProperty("type", "postback");
        option.addProperty("kind", kind);
        return option;
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) return query;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static void sendError(HttpExchange exchange, int status, String reason) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("reason", reason);
        send(exchange, status, error);
    }

    private static void send(HttpExchange exchange, int status, Object json) throws IOException {
        byte[] body = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
