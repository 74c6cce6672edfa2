package stubs.chatserver;

import com.dalnetix.cintransaction.cinmessage.CinBody;
import com.dalnetix.cintransaction.cinmessage.CinHeader;
import com.dalnetix.cintransaction.cinmessage.CinMessage;
import com.dalnetix.cintransaction.cinmessage.CinMessageParser;
import com.dalnetix.cintransaction.cinmessage.CinRequest;
import com.dalnetix.cintransaction.cinmessage.CinResponse;
import com.dalnetix.util.CinBase64;
import com.dalnetix.util.CinHelper;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLServerSocket;
import javax.net.ssl.SSLSocket;

/**
 * Stand-in for the messaging service's servers, which are not rebuilt: the nav server
 * (nav.messaging.example), the account servers (acp.messaging.example, acp.service.example) and
 * the chat server that the program keeps a TLS connection to. All run on this machine:
 * <ul>
 * <li>nav and account over HTTPS, their answers the protocol's messages as Base64 text: nav gives
 * the chat server's address (this stand-in's) and the account domain; a code asked for a number is
 * made and "sent" by writing it to the stand-in's log ({@link #log()}, its SMS); the code checked
 * gives the number an account (user id and keys) that the stand-in keeps. Under nav's name too:
 * the mini apps' server (/mamc/, {@link ChatLists#miniApps}) for a logged-on user's token.</li>
 * <li>chat over TLS, speaking the protocol through the client's own message classes: the logon
 * (a challenge answered with the account's keys, or the credential the last logon handed out),
 * keep-alive, the server's configuration, and the requests of {@link ChatHandlers}, answered from
 * what {@link ChatData} keeps, and of {@link ChatLists}, answered from its own data.</li>
 * </ul>
 * Its certificate is its own, made at start with the JDK's keytool, for the servers' names and
 * localhost. {@link #pointHere()} points this JVM at it: a proxy selector sends the nav and
 * account names to it, and the trust-store setting trusts its certificate; the start puts
 * {@link #pin()} among the pins the chat connection checks. {@link ChatUser} is a second user.
 * Run main() to serve from a JVM of its own.
 */
public final class ChatServer {

    /** The names of the HTTPS servers that this stand-in answers for. */
    public static final List<String> HTTPS_NAMES = Arrays.asList(
            "nav.messaging.example", "acp.messaging.example", "acp.service.example");
    /** The account domain that nav names; codes are checked under it. */
    static final String DOMAIN = "acp.messaging.example";
    private static final String PASSWORD = "chatserver";

    /** A request's handler: the response to send (null when it sent one itself). */
    public interface Handler {
        CinMessage handle(Session session, CinRequest request) throws Exception;
    }

    private final ChatData data = new ChatData();
    private final ChatLists lists;
    private final Map<Integer, Handler> handlers = new ConcurrentHashMap<>();
    private final Path dir;
    private final Path log;
    private final SSLContext ssl;
    private final Certificate certificate;
    private final HttpsServer https;
    private final ServerSocket proxy;
    private final SSLServerSocket chat;
    private final String gamesSecret = CinHelper.bytes2Hex(ChatData.bytes(8));
    private volatile boolean stopped;

    private ChatServer() throws Exception {
        dir = Files.createTempDirectory("chatserver");
        log = dir.resolve("chatserver.log");
        Files.createFile(log);
        KeyStore keys = makeKeys(dir.resolve("server.p12"));
        certificate = keys.getCertificate("server");
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        InetAddress loopback = InetAddress.getLoopbackAddress();
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", this::answerHttps);
        https.start();
        proxy = new ServerSocket(0, 50, loopback);
        chat = (SSLServerSocket) ssl.getServerSocketFactory().createServerSocket(0, 50, loopback);
        ChatHandlers.register(this);
        lists = ChatLists.register(this);
        daemon("chatserver-proxy", this::acceptProxy);
        daemon("chatserver-chat", this::acceptChat);
    }

    /** Starts the stand-in on free ports of the loopback interface. */
    public static ChatServer start() throws Exception {
        return new ChatServer();
    }

    public static void main(String[] args) throws Exception {
        ChatServer server = start();
        System.out.println("chat " + server.chatAddress() + ", nav and account through the proxy "
                + server.proxyAddress() + ", log " + server.log() + ", trust store " + server.trustStore());
    }

    public ChatData data() {
        return data;
    }

    /** The lists' data: public accounts, channels, emoticon packages, topics, wallets. */
    public ChatLists lists() {
        return lists;
    }

    /** The log: each code "sent" and each request the stand-in did not answer. */
    public Path log() {
        return log;
    }

    /** The chat server's address as nav hands it out: host:port. */
    public String chatAddress() {
        return "localhost:" + chat.getLocalPort();
    }

    public InetSocketAddress proxyAddress() {
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), proxy.getLocalPort());
    }

    /** The TLS context with the stand-in's key, for other stand-ins on localhost. */
    public SSLContext sslContext() {
        return ssl;
    }

    /** The SHA-256 of the certificate's public key, in Base64, as the pins are written. */
    public String pin() throws Exception {
        return CinBase64.encode(MessageDigest.getInstance("SHA-256").digest(certificate.getPublicKey().getEncoded()));
    }

    /** A trust store holding the stand-in's certificate. */
    public Path trustStore() throws Exception {
        Path file = dir.resolve("trust.p12");
        if (!Files.exists(file)) {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            trust.load(null, null);
            trust.setCertificateEntry("chatserver", certificate);
            try (OutputStream out = Files.newOutputStream(file)) {
                trust.store(out, PASSWORD.toCharArray());
            }
        }
        return file;
    }

    /**
     * Points this JVM at the stand-in: the nav and account names go through its proxy (other
     * addresses as before), and the trust-store setting trusts its certificate. Call it before the
     * JVM's first TLS connection: the TLS provider keeps the trust it read then.
     */
    public void pointHere() throws Exception {
        System.setProperty("javax.net.ssl.trustStore", trustStore().toString());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        ProxySelector before = ProxySelector.getDefault();
        Proxy here = new Proxy(Proxy.Type.HTTP, proxyAddress());
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                if (!stopped && HTTPS_NAMES.contains(uri.getHost())) {
                    return Collections.singletonList(here);
                }
                return before == null ? Collections.singletonList(Proxy.NO_PROXY) : before.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        // one request through the names and the trust, which also readies this JVM's TLS
        HttpsURLConnection check = (HttpsURLConnection) new URL("https://" + HTTPS_NAMES.get(0) + "/nav/checkversion").openConnection();
        if (check.getResponseCode() != 200) {
            throw new IOException("the stand-in is not reached: " + check.getResponseCode());
        }
        check.getInputStream().readAllBytes();
    }

    public void stop() {
        stopped = true;
        https.stop(0);
        close(proxy);
        close(chat);
        for (ChatData.Account account : data.accounts()) {
            Session session = account.session;
            if (session != null) {
                close(session.socket);
            }
        }
    }

    /** Adds the handler of a request's method and event (event -1: every event of the method). */
    public void handle(int method, int event, Handler handler) {
        handlers.put(method << 8 | event & 0xFF, handler);
    }

    public synchronized void logLine(String line) {
        try {
            Files.write(log, (line + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
        } catch (IOException e) {
            // the log is the stand-in's own: nothing to tell the client
        }
        System.out.println("chatserver: " + line);
    }

    private static void daemon(String name, Runnable run) {
        Thread thread = new Thread(run, name);
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(java.io.Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }

    /** A key pair and its certificate for the servers' names, made by the JDK's keytool. */
    private static KeyStore makeKeys(Path file) throws Exception {
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        StringBuilder names = new StringBuilder("SAN=dns:alpha.example,dns:localhost");
        for (String name : HTTPS_NAMES) {
            names.append(",dns:").append(name);
        }
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "30", "-dname", "CN=alpha.example", "-ext", names.toString(),
                "-storetype", "PKCS12", "-keystore", file.toString(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool: " + output);
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        return keys;
    }

    // ---- nav and account over HTTPS

    private static Map<String, String> query(URI uri) {
        Map<String, String> query = new HashMap<>();
        String raw = uri.getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), pair.substring(equals + 1).replace("%2B", "+")
                            .replace("%2F", "/").replace("%3D", "="));
                }
            }
        }
        return query;
    }

    private static String text(Map<String, String> query, String name) {
        String value = query.get(name);
        return value == null || value.isEmpty() ? "" : new String(CinBase64.decode(standard(value)), StandardCharsets.UTF_8);
    }

    /** Base64 in the standard alphabet: the client writes the URL-safe one (codec.Base64Util). */
    private static String standard(String base64) {
        return base64.replace('-', '+').replace('_', '/');
    }

    static CinResponse ok(Object... headers) {
        CinResponse reply = new CinResponse((byte) -128);
        for (int i = 0; i < headers.length; i += 2) {
            byte type = ((Number) headers[i]).byteValue();
            Object value = headers[i + 1];
            reply.addHeader(value instanceof String ? new CinHeader(type, (String) value)
                    : value instanceof byte[] ? new CinHeader(type, (byte[]) value) : new CinHeader(type, ((Number) value).longValue()));
        }
        return reply;
    }

    static CinResponse refused(String text) {
        CinResponse reply = new CinResponse((byte) -127);
        reply.addBody(new CinBody(text));
        return reply;
    }

    private void answerHttps(HttpExchange exchange) throws IOException {
        try (exchange) {
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            byte[] body;
            byte[] story = path.startsWith("/static/stories/") ? lists.storyPage(path.substring(16)) : null;
            if (path.equals("/conf/app.json")) {
                // the client's configuration that the logon names (smappconf), for a logged-on user
                if (accountOf(exchange.getRequestHeaders().getFirst("token")) == null) {
                    exchange.sendResponseHeaders(401, -1);
                    return;
                }
                body = ChatHandlers.APP_CONFIG.getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/mamc/")) {
                // the mini apps' server that the logon names (MAMCUrl), for a logged-on user
                ChatData.Account account = accountOf(exchange.getRequestHeaders().getFirst("token"));
                body = account == null ? null : lists.miniApps(exchange.getRequestMethod(), path.substring(6), account.userId,
                        new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (body == null) {
                    exchange.sendResponseHeaders(account == null ? 401 : 404, -1);
                    return;
                }
            } else if (path.startsWith("/s/") && data.link(path.substring(3)) != null) {
                // a short link (2/22) sends the browser on
                exchange.getResponseHeaders().add("Location", data.link(path.substring(3)));
                exchange.sendResponseHeaders(302, -1);
                return;
            } else if (story != null) {
                // a channel's web story, as its story page loads it, or its video, as the story downloads it
                exchange.getResponseHeaders().add("Content-Type", path.endsWith(".mp4") ? "video/mp4" : "text/html; charset=utf-8");
                body = story;
            } else if (path.equals("/nav/checkversion")) {
                // the version check reads the message itself (HttpClient): no newer version (no 21)
                body = ok().toBytes();
            } else {
                CinMessage reply = answerAccount(path, query(uri));
                if (reply == null) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                body = CinBase64.encode(reply.toBytes()).getBytes(StandardCharsets.US_ASCII);
            }
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
    }

    /** The account whose credential the token is, or null. */
    private ChatData.Account accountOf(String token) {
        for (ChatData.Account account : data.accounts()) {
            if (token != null && account.credential != null && standard(token).equals(CinBase64.encode(account.credential))) {
                return account;
            }
        }
        return null;
    }

    /** The nav and account servers' answers. */
    CinMessage answerAccount(String path, Map<String, String> query) {
        String number = text(query, "id");
        logLine(path + (number.isEmpty() ? "" : " " + number));
        switch (path) {
            case "/nav/nav":
                return ok(CinMessage.FROM, chatAddress(), CinMessage.TO, "https://nav.messaging.example/jm/ret",
                        7, DOMAIN, 8, "5676", 9, "https://nav.messaging.example/qr/");
            case "/acp/getrandomcodeforregister":
            case "/acp/getrandomcodeforchangepwd":
                if (!number.matches("\\+?[0-9]{6,15}")) {
                    return refused("The mobile number is not valid");
                }
                if (path.endsWith("changepwd") && !data.isRegistered(number)) {
                    return refused("The mobile number is not registered");
                }
                logLine("SMS to " + number + ": your code is " + data.newCode(number));
                return ok();
            case "/acp/registeruserbytoken":
                String code = data.codeOf(number);
                if (code == null || !digest(code).equals(standard(query.getOrDefault("rd", "")))) {
                    logLine("code refused for " + number + " (rd " + query.get("rd") + ", code " + code + ")");
                    return refused("The verification code entered is incorrect");
                }
                boolean isNew = !data.isRegistered(number);
                ChatData.Account account = data.register(number);
                String name = text(query, "na");
                if (!name.isEmpty()) {
                    account.name = name;
                }
                logLine("registered " + number + " as user " + account.userId);
                return ok(CinMessage.FROM, account.userId, 8, CinHelper.bytes2Hex(account.publicKey),
                        7, CinHelper.bytes2Hex(account.privateKey), 23, isNew ? 1L : 0L);
            default:
                return null;
        }
    }

    /** The code as the client sends it: MD5 of MD5 of the code and the domain, in Base64. */
    private static String digest(String code) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            return CinBase64.encode(md5.digest(md5.digest((code + DOMAIN).getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The proxy: a CONNECT to one of the HTTPS names is joined to the HTTPS server. */
    private void acceptProxy() {
        while (!stopped) {
            try {
                Socket client = proxy.accept();
                daemon("chatserver-tunnel", () -> tunnel(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void tunnel(Socket client) {
        try (client) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            while (!head.toString().endsWith("\r\n\r\n")) {
                int b = in.read();
                if (b < 0) {
                    return;
                }
                head.append((char) b);
            }
            String[] request = head.toString().split(" ");
            String host = request.length > 1 ? request[1].replaceFirst(":\\d+$", "") : "";
            if (!request[0].equals("CONNECT") || !HTTPS_NAMES.contains(host)) {
                client.getOutputStream().write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            try (Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort())) {
                client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                daemon("chatserver-tunnel-back", () -> pipe(server, client));
                pipe(client, server);
            }
        } catch (IOException e) {
            // the tunnel ends with either side
        }
    }

    private static void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException e) {
            // the other side closed
        }
    }

    // ---- chat over TLS

    private void acceptChat() {
        while (!stopped) {
            try {
                SSLSocket socket = (SSLSocket) chat.accept();
                Session session = new Session(socket);
                daemon("chatserver-session", session::run);
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: logged on once its account is set. */
    public final class Session {
        final SSLSocket socket;
        /** The logged-on account (null before the logon). */
        public volatile ChatData.Account account;
        long challengeFor;
        byte[] challenge;

        Session(SSLSocket socket) {
            this.socket = socket;
        }

        public ChatServer server() {
            return ChatServer.this;
        }

        void run() {
            CinMessageParser parser = new CinMessageParser();
            byte[] buffer = new byte[8192];
            try (SSLSocket closing = socket) {
                InputStream in = socket.getInputStream();
                int read;
                while ((read = in.read(buffer)) > 0) {
                    for (CinMessage message : parser.parse(buffer, read)) {
                        if (message instanceof CinRequest) {
                            answer((CinRequest) message);
                        }
                    }
                }
            } catch (Exception e) {
                // the connection ended
            } finally {
                ChatData.Account was = account;
                if (was != null && was.session == this) {
                    was.session = null;
                    was.lastSeen = System.currentTimeMillis();
                }
            }
        }

        private void answer(CinRequest request) throws Exception {
            int event = request.Event == null ? 0 : (int) request.Event.getInt64();
            Handler handler = handlers.get(request.method << 8 | event & 0xFF);
            if (handler == null) {
                handler = handlers.get(request.method << 8 | 0xFF);
            }
            if (handler == null || request.method != 7 && account == null) {
                logLine("not answered: method " + request.method + " event " + event
                        + (account == null ? " (not logged on)" : ""));
                reply(request, (byte) -127);
                return;
            }
            CinMessage response = handler.handle(this, request);
            if (response != null) {
                CinResponse sent = new CinResponse(request, response.method);
                for (CinHeader header : response.getHeaders()) {
                    if (header.getType() > CinMessage.CSEQUENCE) {
                        sent.addHeader(header);
                    }
                }
                sent.addBodys(response.getBodys());
                send(sent);
            }
        }

        public void reply(CinRequest request, byte code) {
            send(new CinResponse(request, code));
        }

        /** Writes a message to this connection; false when it is gone. */
        public synchronized boolean send(CinMessage message) {
            try {
                OutputStream out = socket.getOutputStream();
                out.write(message.toBytes());
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /** The logon's answer for the account: a new credential, keep-alive and configuration. */
        CinMessage logOn(ChatData.Account logged) {
            if (logged.credential == null) {
                logged.credential = ChatData.bytes(16);
            }
            Session before = logged.session;
            account = logged;
            logged.session = this;
            if (before != null && before != this) {
                close(before.socket);
            }
            logLine("user " + logged.userId + " logged on");
            CinResponse reply = ok(11, 0L, 12, 300L, 9, logged.credential);
            reply.addBody(new CinBody(ChatHandlers.configuration(ChatServer.this, logged).toBytes()));
            return reply;
        }
    }

    String gamesSecret() {
        return gamesSecret;
    }

    /** The logon's digest of the account's keys and the challenge, as the client makes it. */
    static byte[] logonDigest(ChatData.Account account, byte[] challenge) throws Exception {
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        ByteBuffer buffer = ByteBuffer.allocate(64);
        int length = 8 - Long.numberOfLeadingZeros(account.userId) / 8;
        for (int i = 0; i < length; i++) {
            buffer.put((byte) (account.userId >>> (i * 8)));
        }
        buffer.put(account.publicKey);
        buffer.put(challenge);
        byte[] digest = md5.digest(Arrays.copyOf(buffer.array(), buffer.position()));
        return ByteBuffer.allocate(32).put(digest).put(md5.digest(account.privateKey)).array();
    }

    /** The logged-on sessions' accounts, for fan-out. */
    List<ChatData.Account> online() {
        List<ChatData.Account> online = new ArrayList<>();
        for (ChatData.Account account : data.accounts()) {
            if (account.session != null) {
                online.add(account);
            }
        }
        return online;
    }
}
