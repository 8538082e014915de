/*
 * STAND-IN for the backup server, for running and testing the CLI on this machine. It is not the
 * server: it answers the CLI's Ext Direct calls over HTTPS from the data of a JSON file, kept in
 * memory and changed by the calls until it stops.
 *
 * Start: StubServer [data file, default stubs/server-data.json] [port, default 4443]
 */
package stub;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class StubServer {

    public static final ObjectMapper JSON = new ObjectMapper();
    private static final String MASTER_TENANT = "0";
    private static final char[] KEY_PASSWORD = "stand-in".toCharArray();
    /**
     * The stand-in's key and self-signed certificate; the CLI trusts it as its trust store.
     */
    private static final Path KEY_STORE = Path.of("target", "stand-in-key.p12");

    private final ObjectNode data;
    private final HttpsServer https;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /**
     * Answers one call; the value returned is the call's result (null for none).
     */
    @FunctionalInterface
    public interface Handler {
        JsonNode handle(Call call) throws Exception;
    }

    /**
     * One call: its arguments, the logged-in user and the data of the tenant it is served for.
     */
    public static final class Call {
        public final StubServer server;
        public final ArrayNode args;
        public final String tenantId;
        public final ObjectNode tenant;
        public final ObjectNode user;
        private Session session;
        private String newSessionId;

        private Call(StubServer server, ArrayNode args, Session session, String tenantId) {
            this.server = server;
            this.args = args;
            this.session = session;
            this.user = session == null ? null : session.user;
            this.tenantId = tenantId;
            this.tenant = tenantId == null ? null : (ObjectNode) server.data.path("tenants").get(tenantId);
        }

        public JsonNode arg(int i) {
            return args.path(i);
        }
    }

    private static final class Session {
        private final ObjectNode user;
        private boolean logged;

        private Session(ObjectNode user, boolean logged) {
            this.user = user;
            this.logged = logged;
        }
    }

    /**
     * A refusal, answered as an exception with the simple name of its cause and a message.
     */
    public static final class Failure extends RuntimeException {
        private final String cause;

        private Failure(String cause, String message) {
            super(message);
            this.cause = cause;
        }
    }

    public StubServer(Path dataFile, int port) throws Exception {
        data = (ObjectNode) JSON.readTree(dataFile.toFile());
        handle("AuthenticationManagement", "login", this::login);
        handle("AuthenticationManagement", "loginTwoFa", this::loginTwoFa);
        handle("BrandingManagement", "getConfiguration", call -> call.tenant.path("branding"));
        JobHandlers.register(this);
        MiscHandlers.register(this);
        RepoHandlers.register(this);
        TransporterHandlers.register(this);
        TenantHandlers.register(this);
        SettingsHandlers.register(this);
        InventoryHandlers.register(this);

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/c/router", this::route);
        https.start();
    }

    public static void main(String[] args) throws Exception {
        Path dataFile = Path.of(args.length > 0 ? args[0] : "stubs/server-data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 4443;
        StubServer server = new StubServer(dataFile, port);
        System.out.println("Stand-in server listening on https://localhost:" + server.getPort() + " with " + dataFile);
    }

    public void handle(String action, String method, Handler handler) {
        handlers.put(action + "." + method, handler);
    }

    public int getPort() {
        return https.getAddress().getPort();
    }

    public ObjectNode getData() {
        return data;
    }

    public void stop() {
        https.stop(0);
    }

    public static Failure fail(String cause, String message) {
        return new Failure(cause, message);
    }

    /**
     * A File result: its name and base64 content.
     */
    public static ObjectNode file(String name, byte[] content) {
        return JSON.createObjectNode().put("name", name).put("content", Base64.getEncoder().encodeToString(content));
    }

    public static byte[] fileContent(JsonNode file) {
        return Base64.getDecoder().decode(file.path("content").asText());
    }

    /**
     * Stands for sending a mail: one line on standard output.
     */
    public static void mail(String to, String subject) {
        System.out.println("MAIL to " + to + ": " + subject);
    }

    public static ArrayNode array(ObjectNode parent, String field) {
        return parent.has(field) ? (ArrayNode) parent.get(field) : parent.putArray(field);
    }

    public static ObjectNode byId(ArrayNode items, String idField, JsonNode id) {
        for (JsonNode item : items) {
            if (item.path(idField).asText().equals(id.asText())) {
                return (ObjectNode) item;
            }
        }
        return null;
    }

    private void route(HttpExchange exchange) throws IOException {
        JsonNode request = JSON.readTree(exchange.getRequestBody());
        ObjectNode answer = JSON.createObjectNode().put("type", "rpc").put("tid", request.path("tid").asInt());
        Call call = null;
        try {
            call = newCall(exchange, request);
            Handler handler = handlers.get(request.path("action").asText() + "." + request.path("method").asText());
            if (handler == null) {
                throw fail("UnsupportedOperationException", "The stand-in has no " + request.path("action").asText() + "." + request.path("method").asText());
            }
            answer.set("result", handler.handle(call));
        } catch (Exception e) {
            answer = JSON.createObjectNode().put("type", "exception").put("tid", request.path("tid").asInt())
                    .put("message", e.getMessage())
                    .put("cause", e instanceof Failure failure ? failure.cause : e.getClass().getSimpleName());
        }
        if (call != null && call.newSessionId != null) {
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + call.newSessionId + "; Path=/");
        }
        byte[] body = JSON.writeValueAsBytes(answer);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * Every call but the login's needs a logged-in session. A call for another tenant than the
     * user's is served from that tenant's data, to a master-tenant session only.
     */
    private Call newCall(HttpExchange exchange, JsonNode request) {
        Session session = sessions.get(cookie(exchange));
        ArrayNode args = request.path("data").isArray() ? (ArrayNode) request.get("data") : JSON.createArrayNode();
        if ("AuthenticationManagement".equals(request.path("action").asText())) {
            return new Call(this, args, session, null);
        }
        if (session == null || !session.logged) {
            throw fail("NotLoggedException", "The session is not logged in.");
        }
        String userTenant = session.user.path("tenant").asText();
        String tenantId = query(exchange, "tid");
        if (tenantId == null) {
            tenantId = userTenant;
        } else if (!tenantId.equals(userTenant) && !MASTER_TENANT.equals(userTenant)) {
            throw fail("AccessDeniedException", "Access to tenant " + tenantId + " is denied.");
        }
        if (!data.path("tenants").has(tenantId)) {
            throw fail("TenantNotFoundException", "No tenant has the id " + tenantId + ".");
        }
        return new Call(this, args, session, tenantId);
    }

    private JsonNode login(Call call) {
        ObjectNode user = null;
        for (JsonNode candidate : data.path("users")) {
            if (candidate.path("name").asText().equals(call.arg(0).asText())) {
                user = (ObjectNode) candidate;
            }
        }
        if (user == null || !user.path("password").asText().equals(call.arg(1).asText())) {
            return JSON.createObjectNode().put("result", "FAILED").put("reason", "Wrong user name or password.");
        }
        boolean enabled = user.path("twoFaEnabled").asBoolean();
        boolean configured = user.path("twoFaConfigured").asBoolean();
        String result = !enabled ? "OK" : configured ? "REQUEST_LOGIN_TWO_FA" : "REQUEST_SETUP_TWO_FA";
        startSession(call, user, !enabled);
        ObjectNode answer = JSON.createObjectNode().put("result", result);
        answer.putObject("userInfo").put("tid", user.path("tenant").asText())
                .putObject("twoFaInfo").put("enabled", enabled).put("configured", configured);
        return answer;
    }

    private JsonNode loginTwoFa(Call call) {
        Session session = call.session;
        if (session == null || !session.user.path("twoFaConfigured").asBoolean()) {
            return JSON.createObjectNode().put("result", "FAILED").put("reason", "No login waits for a second factor.");
        }
        if (!session.user.path("twoFaCode").asText().equals(call.arg(0).path("code").asText())) {
            return JSON.createObjectNode().put("result", "FAILED").put("reason", "Wrong one-time code.");
        }
        session.logged = true;
        return JSON.createObjectNode().put("result", "OK");
    }

    private void startSession(Call call, ObjectNode user, boolean logged) {
        call.newSessionId = UUID.randomUUID().toString();
        call.session = new Session(user, logged);
        sessions.put(call.newSessionId, call.session);
    }

    private static String cookie(HttpExchange exchange) {
        for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", java.util.List.of())) {
            for (String pair : header.split(";")) {
                String[] parts = pair.trim().split("=", 2);
                if (parts.length == 2 && parts[0].equals("SESSION")) {
                    return parts[1];
                }
            }
        }
        return "";
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (parts.length == 2 && parts[0].equals(name)) {
                    return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
        }
        return null;
    }

    /**
     * A self-signed key for localhost, made with the JDK's keytool when the key store is not there yet.
     */
    private static synchronized SSLContext sslContext() throws Exception {
        if (!Files.exists(KEY_STORE)) {
            Files.createDirectories(KEY_STORE.getParent());
            Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                    "-genkeypair", "-alias", "stand-in", "-keyalg", "RSA", "-keysize", "2048", "-validity", "365",
                    "-dname", "CN=localhost", "-storetype", "PKCS12", "-keystore", KEY_STORE.toString(),
                    "-storepass", new String(KEY_PASSWORD), "-keypass", new String(KEY_PASSWORD))
                    .inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (var in = Files.newInputStream(KEY_STORE)) {
            store.load(in, KEY_PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, KEY_PASSWORD);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        return context;
    }
}
