/*
 * Stand-in for the B2B REST API (base /api/) and the deposit REST API (base /autonomous/): routes
 * each method and path to a handler that works on the shared Store and answers JSON, most of it
 * in the {code, message, response} envelope the app reads.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RestServer implements HttpHandler {

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** One request: its path parameters, JSON body and the signed-in user, if any. */
    static class Call {
        Map<String, String> path = new HashMap<>();
        Map<String, String> query = new HashMap<>();
        JsonObject body;
        Store store;
        Store.User user;

        String path(String name) {
            return path.get(name);
        }
    }

    /** A reply: HTTP status, extra headers and a JSON body (null for none). */
    static class Reply {
        int status = 200;
        Map<String, String> headers = new HashMap<>();
        Object body;

        Reply(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private static class Route {
        final String method;
        final Pattern pattern;
        final List<String> names = new ArrayList<>();
        final boolean auth;
        final Function<Call, Reply> handler;

        Route(String method, String template, boolean auth, Function<Call, Reply> handler) {
            this.method = method;
            this.auth = auth;
            this.handler = handler;
            Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
            StringBuffer regex = new StringBuffer();
            while (m.find()) {
                names.add(m.group(1));
                m.appendReplacement(regex, "([^/]+)");
            }
            m.appendTail(regex);
            pattern = Pattern.compile(regex.toString());
        }
    }

    private final List<Route> routes = new ArrayList<>();

    RestServer() {
        route("POST", "/api/login", false, RestServer::login);
        route("PUT", "/api/subscriber/token/{token}", false, RestServer::pushToken);
        DepositRoutes.register(this);
        B2BRoutes.register(this);
    }

    /** auth: the route needs the bearer token that POST login issued. */
    void route(String method, String template, boolean auth, Function<Call, Reply> handler) {
        routes.add(new Route(method, template, auth, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (!route.method.equals(exchange.getRequestMethod()) || !m.matches()) continue;
                Call call = new Call();
                for (int i = 0; i < route.names.size(); i++)
                    call.path.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                String query = exchange.getRequestURI().getRawQuery();
                if (query != null) {
                    for (String pair : query.split("&")) {
                        String[] kv = pair.split("=", 2);
                        call.query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                    }
                }
                String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                if (!text.isBlank()) {
                    JsonElement json = JsonParser.parseString(text);
                    call.body = json.isJsonObject() ? json.getAsJsonObject() : null;
                }
                Reply reply;
                synchronized (StubServers.store) {
                    call.store = StubServers.store;
                    String token = exchange.getRequestHeaders().getFirst("Authorization");
                    call.user = token == null ? null : call.store.userById(call.store.tokens.getOrDefault(token, ""));
                    reply = route.auth && call.user == null
                            ? envelope(401, "Sesión no válida", null) : route.handler.apply(call);
                }
                send(exchange, reply);
                return;
            }
            send(exchange, envelope(404, "No encontrado: " + exchange.getRequestMethod() + " " + path, null));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, envelope(500, String.valueOf(e), null));
        }
    }

    /** The {code, message, response} envelope, sent with the same HTTP status. */
    static Reply envelope(int code, String message, Object response) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("message", message);
        body.add("response", GSON.toJsonTree(response));
        return new Reply(code, body);
    }

    static Reply ok(Object response) {
        return envelope(200, "OK", response);
    }

    static Reply login(Call call) {
        String username = call.body.get("username").getAsString();
        Store.User user = call.store.userByMsisdn(username.replaceFirst("^\\+504", ""));
        if (user == null || !user.password.equals(call.body.get("password").getAsString())
                || !"B2B".equals(call.body.get("userType").getAsString())) {
            return envelope(401, "Usuario o contraseña incorrectos", null);
        }
        String token = "Bearer " + UUID.randomUUID();
        call.store.tokens.put(token, user.usrid);
        JsonObject response = new JsonObject();
        response.addProperty("id", user.usrid);
        response.addProperty("name", user.name);
        Reply reply = ok(response);
        reply.headers.put("Authorization", token);
        return reply;
    }

    static Reply pushToken(Call call) {
        call.store.pushTokens.put(call.path("token"), call.user == null ? "" : call.user.usrid);
        return ok(new JsonObject());
    }

    static void send(HttpExchange exchange, Reply reply) throws IOException {
        byte[] body = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        for (Map.Entry<String, String> header : reply.headers.entrySet())
            exchange.getResponseHeaders().set(header.getKey(), header.getValue());
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
