/*
 * Stand-in for the Keycloak server that the Keycloak user management plugin (012, KeycloakManagementHandler)
 * calls. It is not part of the product: the few calls of the Keycloak admin REST API the plugin makes, on
 * localhost, with the users in memory - token (client_credentials or password grant of the admin), user search
 * (username, email, q=attribute:value), create, update and password reset.
 */
package stubs.keycloak;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/** In-memory Keycloak admin API of one realm with one admin account. */
public class KeycloakStub {

    private final HttpServer server;
    private final String realm;
    private final String adminUser;
    private final String adminPassword;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    /** users by id, in the JSON form of the admin API */
    private final Map<String, JsonObject> users = new LinkedHashMap<String, JsonObject>();
    /** passwords by user id */
    private final Map<String, String> passwords = new HashMap<String, String>();

    /**
     * @param port the port on localhost (0 = a free one)
     */
    public KeycloakStub(int port, String realm, String adminUser, String adminPassword) throws IOException {
        this.realm = realm;
        this.adminUser = adminUser;
        this.adminPassword = adminPassword;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/", this::handle);
    }

    public KeycloakStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** The password of a user (for checks), or null. */
    public synchronized String password(String username) {
        for (JsonObject u : users.values()) {
            if (username.equals(u.get("username").getAsString())) {
                return passwords.get(u.get("id").getAsString());
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String body = read(ex.getRequestBody());
            // Any POST to the token endpoint that carries the admin username and password gets a
            // token, whatever its grant_type, client_id or client_secret. Keycloak checks those as
            // well. A client_credentials request without these two fields therefore gets 401 here.
            if (path.equals("/realms/" + realm + "/protocol/openid-connect/token") && "POST".equals(ex.getRequestMethod())) {
                Map<String, String> form = query(body);
                if (adminUser.equals(form.get("username")) && adminPassword.equals(form.get("password"))) {
                    String token = UUID.randomUUID().toString();
                    tokens.add(token);
                    JsonObject rsp = new JsonObject();
                    rsp.addProperty("access_token", token);
                    rsp.addProperty("token_type", "Bearer");
                    send(ex, 200, rsp.toString());
                } else {
                    send(ex, 401, "{\"error\":\"invalid_grant\"}");
                }
                return;
            }
            String usersPath = "/admin/realms/" + realm + "/users";
            if (!path.startsWith(usersPath)) {
                send(ex, 404, "");
                return;
            }
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            if (auth == null || !auth.startsWith("Bearer ") || !tokens.contains(auth.substring(7))) {
                send(ex, 401, "");
                return;
            }
            String tail = path.substring(usersPath.length());
            // [] for the users, [id] for one user, [id, "reset-password"]
            String[] rest = tail.length() <= 1 ? new String[0] : tail.substring(1).split("/");
            synchronized (this) {
                if (rest.length == 0 && "GET".equals(ex.getRequestMethod())) {
                    send(ex, 200, search(query(ex.getRequestURI().getRawQuery())).toString());
                } else if (rest.length == 0 && "POST".equals(ex.getRequestMethod())) {
                    create(ex, JsonParser.parseString(body).getAsJsonObject());
                } else if (rest.length == 1 && users.containsKey(rest[0]) && "PUT".equals(ex.getRequestMethod())) {
                    update(users.get(rest[0]), JsonParser.parseString(body).getAsJsonObject());
                    send(ex, 204, null);
                } else if (rest.length == 2 && users.containsKey(rest[0]) && "reset-password".equals(rest[1]) && "PUT".equals(ex.getRequestMethod())) {
                    // Only the value is kept, and type and temporary are ignored. In Keycloak,
                    // temporary true makes the user set a new password at the next login.
                    passwords.put(rest[0], JsonParser.parseString(body).getAsJsonObject().get("value").getAsString());
                    send(ex, 204, null);
                } else {
                    // Getting or deleting one user, and every other admin call, ends here in 404,
                    // although Keycloak serves them.
                    send(ex, 404, "");
                }
            }
        } catch (Exception e) {
            send(ex, 400, "{\"error\":\"" + e.getClass().getSimpleName() + "\"}");
        }
    }

    private JsonArray search(Map<String, String> q) {
        JsonArray found = new JsonArray();
        for (JsonObject u : users.values()) {
            // Usernames and emails match only exactly and case-sensitively, and parameters such as
            // search, first, max and exact are ignored, so every match comes back. Keycloak
            // matches a part of the value unless exact=true is given, keeps usernames in lower
            // case and pages its results.
            boolean match = (!q.containsKey("username") || q.get("username").equals(str(u, "username")))
                    && (!q.containsKey("email") || q.get("email").equals(str(u, "email")));
            if (q.containsKey("q")) {
                // attribute:value pairs separated by blanks
                for (String pair : q.get("q").trim().split(" +")) {
                    String[] kv = pair.split(":", 2);
                    JsonObject attrs = u.has("attributes") ? u.getAsJsonObject("attributes") : new JsonObject();
                    match &= kv.length == 2 && attrs.has(kv[0]) && attrs.getAsJsonArray(kv[0]).contains(JsonParser.parseString("\"" + kv[1] + "\""));
                }
            }
            if (match) {
                found.add(u);
            }
        }
        return found;
    }

    private void create(HttpExchange ex, JsonObject user) throws IOException {
        if (!search(Map.of("username", str(user, "username"))).isEmpty()) {
            send(ex, 409, "{\"errorMessage\":\"User exists with same username\"}");
            return;
        }
        String id = UUID.randomUUID().toString();
        JsonObject stored = new JsonObject();
        stored.addProperty("id", id);
        update(stored, user);
        users.put(id, stored);
        if (user.has("credentials")) {
            // Every credential's value is taken as the password, the last one winning, without
            // looking at its type as Keycloak does.
            for (JsonElement c : user.getAsJsonArray("credentials")) {
                passwords.put(id, c.getAsJsonObject().get("value").getAsString());
            }
        }
        ex.getResponseHeaders().add("Location", url() + "/admin/realms/" + realm + "/users/" + id);
        send(ex, 201, null);
    }

    private static void update(JsonObject stored, JsonObject change) {
        // Only these six fields are kept. Other fields of the admin API's user representation,
        // such as emailVerified, requiredActions or groups, are dropped, where Keycloak stores
        // them.
        for (String name : new String[] { "username", "firstName", "lastName", "email", "enabled", "attributes" }) {
            if (change.has(name)) {
                stored.add(name, change.get(name));
            }
        }
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static Map<String, String> query(String q) {
        Map<String, String> map = new HashMap<String, String>();
        if (q != null) {
            for (String p : q.split("&")) {
                String[] kv = p.split("=", 2);
                if (kv.length == 2) {
                    map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        in.transferTo(buf);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", "application/json");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(b);
            }
        }
        ex.close();
    }

    /** Runs the stand-in as the shipped config expects it: port 8180, realm spirit, admin/admin. */
    public static void main(String[] args) throws Exception {
        KeycloakStub stub = new KeycloakStub(args.length > 0 ? Integer.parseInt(args[0]) : 8180, "spirit", "admin", "admin").start();
        System.out.println("Keycloak stand-in at " + stub.url() + " (realm spirit)");
    }
}
