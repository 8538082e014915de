/*
 * Turns calls on server API interfaces into Ext Direct RPC requests over HTTPS and maps the
 * answers back. build wraps an interface in a dynamic proxy, and each call on it goes to call.
 * call turns the arguments into JSON through toNode, posts one request, raises an exception answer
 * as an RpcException, and reads the result into the method's generic return type, with File
 * results written to disk by FileDeserializer. Every proxy of one builder shares the HttpClient,
 * its cookie handler and the transaction counter. Host, port and tid are read again on each call.
 */
package com.company.product.direct.client;

import com.company.product.direct.client.exception.RpcConnectTimeoutException;
import com.company.product.direct.client.exception.RpcException;
import com.company.product.direct.client.exception.RpcHttpHostConnectException;
import com.company.product.direct.client.exception.RpcNotLoggedException;
import com.company.product.services.i18n.Lang;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.ConnectException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpConnectTimeoutException;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLContext;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fasterxml.jackson.databind.module.SimpleModule;

/**
 * The client of the server's Ext Direct router: {@link #build(Class)} gives a proxy of a server API
 * whose every call is one HTTPS POST to {@code /c/router}. One builder keeps one cookie store, so
 * the session of its login serves every later call.
 */
public class ExtDirectAdaptorBuilder {

    /**
     * The simple name of the exception the server answers for a session that is not logged in.
     */
    private static final String NOT_LOGGED_CAUSE = "NotLoggedException";
    private static final Duration DEFAULT_CONNECT_TIMEOUT = Duration.ofSeconds(30);

    private final ObjectMapper mapper;
    private final HttpClient httpClient;
    private final Duration requestTimeout;
    private final String clientName;
    /**
     * The Ext Direct transaction number, incremented atomically per call and starting at 0, so the
     * first call sends 1.
     */
    private final AtomicInteger transactionId = new AtomicInteger();
    /**
     * Not final: the setters below redirect later calls, including those of proxies built earlier,
     * because call reads these fields each time.
     */
    private String host;
    private int port;
    private String tid;

    /**
     * Null for any of the four client settings means its default: a 30 s connect time-out, no
     * request time-out, a cookie store of its own and the system's proxy selector.
     */
    public ExtDirectAdaptorBuilder(String host, int port, String tid, String clientName,
                                   Duration connectTimeout, Duration requestTimeout,
                                   CookieHandler cookieHandler, ProxySelector proxySelector,
                                   SSLContext sslContext) {
        this.host = host;
        this.port = port;
        this.tid = tid;
        this.clientName = clientName;
        this.requestTimeout = requestTimeout;
        // A CookieManager given a null store makes an in-memory one. ACCEPT_ALL keeps every cookie
        // the server sets, so the session from login serves later calls.
        HttpClient.Builder builder = HttpClient.newBuilder()
                .connectTimeout(connectTimeout != null ? connectTimeout : DEFAULT_CONNECT_TIMEOUT)
                .cookieHandler(cookieHandler != null ? cookieHandler : new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        if (proxySelector != null) {
            builder.proxy(proxySelector);
        }
        if (sslContext != null) {
            builder.sslContext(sslContext);
        }
        this.httpClient = builder.build();
        // Visibility is limited to fields, so DTOs need neither getters nor setters. Answer fields
        // that a DTO lacks are dropped instead of failing, and objects with no fields serialize as
        // {}.
        this.mapper = new ObjectMapper()
                .setVisibility(PropertyAccessor.ALL, JsonAutoDetect.Visibility.NONE)
                .setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
                .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
                .configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false)
                .registerModule(new SimpleModule().addDeserializer(File.class, new FileDeserializer()));
    }

    public ExtDirectAdaptorBuilder setTid(String tid) {
        this.tid = tid;
        return this;
    }

    public ExtDirectAdaptorBuilder setHost(String host) {
        this.host = host;
        return this;
    }

    public ExtDirectAdaptorBuilder setPort(int port) {
        this.port = port;
        return this;
    }

    /**
     * The proxy implements api alone, so the unchecked cast to T holds.
     */
    @SuppressWarnings("unchecked")
    public <T> T build(Class<T> api) {
        // Every interface method routes to call. Object's own methods are answered locally, with
        // no server round trip.
        return (T) Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return switch (method.getName()) {
                    case "equals" -> proxy == args[0];
                    case "hashCode" -> System.identityHashCode(proxy);
                    // Only toString arrives here, since a proxy dispatches just equals, hashCode
                    // and toString from Object.
                    default -> api.getSimpleName() + " proxy";
                };
            }
            // A method without parameters gets null args. The empty array turns that into an empty
            // data list.
            return call(api, method, args == null ? new Object[0] : args);
        });
    }

    private Object call(Class<?> api, Method method, Object[] args) throws IOException {
        ArrayNode data = mapper.createArrayNode();
        for (Object arg : args) {
            data.add(toNode(arg));
        }
        // For the first call of BackupManagement.refresh(5L), the body is
        // {"action":"BackupManagement","method":"refresh","type":"rpc","tid":1,"data":[5]}. The
        // names come straight from the interface and method, so renaming either changes the call
        // on the wire.
        ObjectNode body = mapper.createObjectNode()
                .put("action", api.getSimpleName())
                .put("method", method.getName())
                .put("type", "rpc")
                .put("tid", transactionId.incrementAndGet());
        body.set("data", data);

        // The builder's tid goes URL-encoded into the query string and has nothing to do with the
        // body's tid, which is the transaction number. A null tid sends no query.
        String query = tid == null ? "" : "?tid=" + URLEncoder.encode(tid, StandardCharsets.UTF_8);
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create("https://" + host + ":" + port + "/c/router" + query))
                .header("Content-Type", "application/json")
                .header("X-Client-Name", clientName)
                .POST(HttpRequest.BodyPublishers.ofByteArray(mapper.writeValueAsBytes(body)));
        if (requestTimeout != null) {
            request.timeout(requestTimeout);
        }

        HttpResponse<byte[]> response;
        try {
            response = httpClient.send(request.build(), HttpResponse.BodyHandlers.ofByteArray());
        } catch (HttpConnectTimeoutException e) {
            throw new RpcConnectTimeoutException(Lang.get("client.error.connect.timeout", host, String.valueOf(port)), e);
        } catch (ConnectException e) {
            throw new RpcHttpHostConnectException(Lang.get("client.error.connect", host, String.valueOf(port)), e);
        } catch (InterruptedException e) {
            // Catching the exception cleared the interrupt flag. Setting it again lets the
            // caller's thread still see it.
            Thread.currentThread().interrupt();
            throw new RpcException(Lang.get("client.error.interrupted"), e);
        }
        if (response.statusCode() != 200) {
            // The cast picks the (String, Throwable) constructor, since a bare null would be
            // ambiguous with the (String, String) one used below.
            throw new RpcException(Lang.get("client.error.http", String.valueOf(response.statusCode())), (Throwable) null);
        }

        JsonNode answer = mapper.readTree(response.body());
        // An answer may come as an array. Only its first entry is read, as each request carries
        // exactly one call.
        if (answer.isArray()) {
            answer = answer.path(0);
        }
        if ("exception".equals(answer.path("type").asText())) {
            // A cause or message that is missing or not text becomes null.
            String cause = answer.path("cause").isTextual() ? answer.path("cause").asText() : null;
            String message = answer.path("message").isTextual() ? answer.path("message").asText() : null;
            // An answer naming NotLoggedException gets its own subtype, so callers can tell a lost
            // or missing session from other server failures.
            if (NOT_LOGGED_CAUSE.equals(cause)) {
                throw new RpcNotLoggedException(message, cause);
            }
            throw new RpcException(message, cause);
        }
        // Void methods return without reading result.
        if (method.getReturnType() == void.class) {
            return null;
        }
        // The generic return type keeps its type arguments, so ListResponse<BackupRepositoryDto>
        // yields DTOs rather than maps. A File return type goes through FileDeserializer.
        return mapper.readerFor(mapper.constructType(method.getGenericReturnType())).readValue(answer.path("result"));
    }

    /**
     * A File travels as its name and its base64 content; a File[] as an array of those.
     */
    private JsonNode toNode(Object arg) {
        // Tested before File. Each element becomes a name-and-content object in the same order,
        // e.g. installNewCertificate(null, {key, cert}, null) sends data [null, [{key}, {cert}],
        // null].
        if (arg instanceof File[] files) {
            ArrayNode array = mapper.createArrayNode();
            for (File file : files) {
                array.add(toNode(file));
            }
            return array;
        }
        if (arg instanceof File file) {
            try {
                // Only the file's name travels, not its directory. The whole file is read into
                // memory and base64-encoded.
                return mapper.createObjectNode()
                        .put("name", file.getName())
                        .put("content", Base64.getEncoder().encodeToString(Files.readAllBytes(file.toPath())));
            } catch (IOException e) {
                throw new RpcException(Lang.get("client.error.file.read", file.getPath()), e);
            }
        }
        // Every other value, null included, becomes JSON by its fields, as the mapper is
        // configured.
        return mapper.valueToTree(arg);
    }

    /**
     * Writes a File result under its own name into a fresh temporary folder.
     */
    private static class FileDeserializer extends JsonDeserializer<File> {
        @Override
        public File deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            JsonNode node = parser.readValueAsTree();
            // Each result gets a fresh folder, so two results with the same name cannot overwrite
            // each other.
            Path folder = Files.createTempDirectory("cli-");
            // getFileName keeps only the last part of the name the server sent, so "../x.pdf" or
            // "a/b.pdf" still lands inside the new folder as x.pdf or b.pdf.
            Path file = folder.resolve(Path.of(node.path("name").asText()).getFileName().toString());
            Files.write(file, Base64.getDecoder().decode(node.path("content").asText()));
            return file.toFile();
        }
    }
}
