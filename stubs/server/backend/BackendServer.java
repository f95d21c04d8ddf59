/*
 * Stands in for the app's backend (account, tenant and module APIs): a small HTTP server on
 * 127.0.0.1 that keeps its state in memory, seeded from stubs/data/backend.json. The app reaches
 * it only through its settings (the server URL, and the module base URLs the login returns).
 *
 * Each area of the API is one class implementing Area, listed in AREAS below; an area registers
 * its routes in register().
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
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
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The areas of the API. A new area adds its class here. */
    private static Area[] areas() {
        return new Area[] {
                new AccountArea(),
                new SkipropeArea(),
                new H5Area(),
                new RunMainArea(),
                new CommonArea(),
                new RunArea(),
                new UserArea(),
                new TcArea(),
                new WorkArea(),
                new TeacherArea(),
                new VideoArea(),
        };
    }

    /** One part of the API. */
    public interface Area {
        void register(BackendServer server);
    }

    /** Handles one route; returns the object sent back as JSON. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with an HTTP status and a JSON envelope. */
    public static final class HttpError extends RuntimeException {
        final int status;
        final int code;

        public HttpError(int status, int code, String msg) {
            super(msg);
            this.status = status;
            this.code = code;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;

    public BackendServer(State state) {
        this.state = state;
        for (Area area : areas()) {
            area.register(this);
        }
    }

    public State state() {
        return state;
    }

    /**
     * Adds a route. A path segment written as {name} matches any one segment, readable through
     * Request.pathVar(name).
     */
    public void route(String method, String pattern, Handler handler) {
        routes.add(new Route(method, pattern, handler));
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public BackendServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        state.setBaseUrl("http://127.0.0.1:" + port());
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The server root, e.g. http://127.0.0.1:40123/ (what the app's server URL setting holds). */
    public String url() {
        return state.baseUrl() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            String path = exchange.getRequestURI().getPath();
            Route route = null;
            Map<String, String> vars = null;
            for (Route r : routes) {
                vars = r.match(exchange.getRequestMethod(), path);
                if (vars != null) {
                    route = r;
                    break;
                }
            }
            if (route == null) {
                throw new HttpError(404, 404, "no such endpoint: " + exchange.getRequestMethod() + " " + path);
            }
            body = route.handler.handle(new Request(this, exchange, vars));
        } catch (HttpError e) {
            status = e.status;
            body = Reply.fail(e.code, e.getMessage());
        } catch (Exception e) {
            status = 500;
            body = Reply.fail(500, String.valueOf(e));
        }
        byte[] bytes = (body instanceof byte[]) ? (byte[]) body
                : GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        boolean page = new String(bytes, 0, Math.min(bytes.length, 9), StandardCharsets.UTF_8).equals("<!DOCTYPE");
        exchange.getResponseHeaders().set("Content-Type", !(body instanceof byte[]) ? "application/json; charset=utf-8"
                : page ? "text/html; charset=utf-8" : "application/octet-stream");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String requestMethod, String path) {
            if (!method.equalsIgnoreCase(requestMethod)) {
                return null;
            }
            String[] parts = path.split("/");
            if (parts.length != segments.length) {
                return null;
            }
            Map<String, String> vars = new LinkedHashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String s = segments[i];
                if (s.startsWith("{") && s.endsWith("}")) {
                    vars.put(s.substring(1, s.length() - 1), parts[i]);
                } else if (!s.equals(parts[i])) {
                    return null;
                }
            }
            return vars;
        }
    }

    /** One request as a handler sees it. */
    public static final class Request {
        private final BackendServer server;
        private final HttpExchange exchange;
        private final Map<String, String> vars;
        private final Map<String, String> query = new LinkedHashMap<>();
        private byte[] body;

        Request(BackendServer server, HttpExchange exchange, Map<String, String> vars) {
            this.server = server;
            this.exchange = exchange;
            this.vars = vars;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String k = eq < 0 ? pair : pair.substring(0, eq);
                    String v = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(k), decode(v));
                }
            }
        }

        public State state() {
            return server.state;
        }

        public String pathVar(String name) {
            return vars.get(name);
        }

        public String query(String name) {
            return query.get(name);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String contentType() {
            String type = header("Content-Type");
            return type == null ? "" : type;
        }

        public byte[] bodyBytes() throws IOException {
            if (body == null) {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                body = out.toByteArray();
            }
            return body;
        }

        /** The JSON body (an empty object when there is none). */
        public JsonObject json() throws IOException {
            String text = new String(bodyBytes(), StandardCharsets.UTF_8).trim();
            if (text.isEmpty()) {
                return new JsonObject();
            }
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() ? element.getAsJsonObject() : wrap(element);
        }

        /** The JSON body read as the given class. */
        public <T> T body(Class<T> type) throws IOException {
            String text = new String(bodyBytes(), StandardCharsets.UTF_8).trim();
            return GSON.fromJson(text.isEmpty() ? "{}" : text, type);
        }

        /** The tenant named by the tenant-id header; 401 when it is missing or unknown. */
        public State.Tenant tenant() {
            String id = header("tenant-id");
            State.Tenant tenant = id == null ? null : server.state.tenantById(id);
            if (tenant == null) {
                throw new HttpError(401, 401, "租户不存在");
            }
            return tenant;
        }

        /**
         * The account signed in with the bearer token of this request. Answers 401 (the app's
         * "session over") when the token is missing, unknown or expired, or when the tenant-id
         * header is not the account's tenant.
         */
        public State.Session session() {
            String auth = header("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : null;
            State.Session session = token == null ? null : server.state.session(token);
            if (session == null) {
                throw new HttpError(401, 401, "账号未登录");
            }
            if (!session.account.tenantId.equals(header("tenant-id"))) {
                throw new HttpError(401, 401, "租户不匹配");
            }
            return session;
        }

        private static JsonObject wrap(JsonElement element) {
            JsonObject o = new JsonObject();
            o.add("list", element);
            return o;
        }

        private static String decode(String s) {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        }
    }

    /**
     * Starts the server and keeps it running. Arguments: [port] [data file]; port 0 or none picks a
     * free port. Prints the server URL to set as the app's server URL.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File data = args.length > 1 ? new File(args[1]) : State.defaultDataFile();
        BackendServer server = new BackendServer(State.load(data)).start(port);
        System.out.println(server.url());
    }
}
