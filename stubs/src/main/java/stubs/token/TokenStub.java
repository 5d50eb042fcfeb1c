/*
 * Stand-in for the application cockpit's token endpoints (OAuth2-style) that the token login (023
 * WayfHpdAssertionHandler: postToken, logout) calls. It is not part of the product: a JDK HTTP server on localhost.
 * GET /authorize?redirect_uri=..&state=.. shows a sign-in form (user id, name, organization, organization id,
 * role; no accounts); its POST issues a one-time code for a signed assertion of what was typed in and redirects
 * to redirect_uri?code=..&state=..
 * POST /token (Basic Authorization header, grant_type=authorization_code, code, redirect_uri, client_id)
 * exchanges the code for {"access_token": <base64 assertion>} (the redirect_uri must match).
 * POST /assertion (grant_type, assertion, scope = role|organization|organizationId|name|practitionerId|department|app)
 * exchanges a token it issued for an assertion of that scope.
 * POST /logout (token=<base64 assertion>) forgets the token and answers 302 to the sign-in form.
 */
package stubs.token;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.saml.StubSaml;

/** Token endpoints exchanging codes and tokens for signed assertions. */
public class TokenStub {

    public static final String ISSUER = "urn:stubs:token";
    static final String PRACTITIONER_ID = "urn:oasis:names:tc:xspa:1.0:subject:npi";
    static final String DEPARTMENT = "urn:stubs:token:department";
    static final String APPLICATION = "urn:stubs:token:application";

    private final int port;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    private PrivateKey key;
    private X509Certificate cert;
    /** code → {redirect_uri, base64 assertion} */
    private final Map<String, String[]> codes = new ConcurrentHashMap<String, String[]>();
    /** the tokens issued and not logged out */
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    /** @param port the port on localhost (0 = a free one) */
    public TokenStub(int port) {
        this.port = port;
    }

    public TokenStub start() throws Exception {
        File dir = Files.createTempDirectory("token-stub").toFile();
        File store = new File(dir, "token.p12");
        StubSaml.generateKeyStore(store, "token", "changeit", "token endpoints stand-in");
        KeyStore ks = StubSaml.load(store, "changeit");
        key = (PrivateKey) ks.getKey("token", "changeit".toCharArray());
        cert = (X509Certificate) ks.getCertificate("token");
        store.delete();
        dir.delete();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/authorize", this::authorize);
        server.createContext("/token", this::token);
        server.createContext("/assertion", this::assertion);
        server.createContext("/logout", this::logout);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    private void authorize(HttpExchange ex) throws IOException {
        Map<String, String> form = StubSaml.form(ex);
        String redirect = form.getOrDefault("redirect_uri", "");
        if (!"POST".equals(ex.getRequestMethod())) {
            StringBuilder page = new StringBuilder("<!doctype html><html><head><title>Sign in</title></head><body><h1>Sign in</h1><form method=\"post\">");
            page.append("<input type=\"hidden\" name=\"redirect_uri\" value=\"").append(StubSaml.html(redirect)).append("\"/>");
            page.append("<input type=\"hidden\" name=\"state\" value=\"").append(StubSaml.html(form.getOrDefault("state", ""))).append("\"/>");
            for (String[] f : new String[][] { { "uid", "User id" }, { "name", "Name" }, { "organization", "Organization" },
                { "organizationId", "Organization id" }, { "role", "Role" } }) {
                page.append("<p><label>").append(f[1]).append(" <input name=\"").append(f[0]).append("\"/></label></p>");
            }
            page.append("<p><button type=\"submit\">Sign in</button></p></form></body></html>");
            StubSaml.send(ex, 200, "text/html; charset=UTF-8", page.toString());
            return;
        }
        String uid = form.getOrDefault("uid", "").trim();
        if (uid.isEmpty() || redirect.isEmpty()) {
            StubSaml.send(ex, 400, "text/plain; charset=UTF-8", "user id and redirect_uri required");
            return;
        }
        try {
            Map<String, String> attrs = new LinkedHashMap<String, String>();
            attrs.put(StubSaml.SUBJECT_ID, form.get("name"));
            attrs.put(StubSaml.ORGANIZATION, form.get("organization"));
            attrs.put(StubSaml.ORGANIZATION_ID, form.get("organizationId"));
            attrs.put(StubSaml.ROLE, form.get("role"));
            String code = newCode(redirect, issue(uid, attrs));
            ex.getResponseHeaders().set("Location", redirect + (redirect.contains("?") ? "&" : "?") + "code=" + URLEncoder.encode(code, StandardCharsets.UTF_8)
                + "&state=" + URLEncoder.encode(form.getOrDefault("state", ""), StandardCharsets.UTF_8));
            StubSaml.send(ex, 302, null, null);
        } catch (Exception e) {
            StubSaml.send(ex, 500, "text/plain; charset=UTF-8", e.toString());
        }
    }

    private void token(HttpExchange ex) throws IOException {
        Map<String, String> form = StubSaml.form(ex);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Only the "Basic " prefix of the header is tested. The credentials and the client_id form
        // field are never checked, whereas an OAuth2 token endpoint authenticates the client
        // before it exchanges a code.
        if (!"POST".equals(ex.getRequestMethod()) || auth == null || !auth.startsWith("Basic ")) {
            StubSaml.send(ex, 401, "application/json", "{\"error\":\"invalid_client\"}");
            return;
        }
        String[] entry = form.get("code") == null ? null : codes.remove(form.get("code"));
        if (!"authorization_code".equals(form.get("grant_type")) || entry == null || !entry[0].equals(form.get("redirect_uri"))) {
            StubSaml.send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        StubSaml.send(ex, 200, "application/json", accessToken(entry[1]));
    }

    private void assertion(HttpExchange ex) throws IOException {
        Map<String, String> form = StubSaml.form(ex);
        String token = form.get("assertion");
        if (!"POST".equals(ex.getRequestMethod()) || token == null || !tokens.contains(token)) {
            StubSaml.send(ex, 400, "application/json", "{\"error\":\"invalid_grant\"}");
            return;
        }
        try {
            Element given = StubSaml.parse(Base64.getMimeDecoder().decode(token)).getDocumentElement();
            String[] scope = form.getOrDefault("scope", "").split("\\|", -1);
            Map<String, String> attrs = new LinkedHashMap<String, String>();
            String[] names = { StubSaml.ROLE, StubSaml.ORGANIZATION, StubSaml.ORGANIZATION_ID, StubSaml.SUBJECT_ID, PRACTITIONER_ID, DEPARTMENT, APPLICATION };
            for (int i = 0; i < names.length && i < scope.length; i++) {
                attrs.put(names[i], scope[i]);
            }
            StubSaml.send(ex, 200, "application/json", accessToken(issue(StubSaml.nameId(given), attrs)));
        } catch (Exception e) {
            StubSaml.send(ex, 400, "application/json", "{\"error\":\"invalid_request\"}");
        }
    }

    private void logout(HttpExchange ex) throws IOException {
        Map<String, String> form = StubSaml.form(ex);
        String token = form.get("token");
        if (!"POST".equals(ex.getRequestMethod()) || token == null || !tokens.remove(token)) {
            StubSaml.send(ex, 400, "text/plain; charset=UTF-8", "unknown token");
            return;
        }
        ex.getResponseHeaders().set("Location", "http://localhost:" + port() + "/authorize");
        StubSaml.send(ex, 302, null, null);
    }

    private String issue(String uid, Map<String, String> attrs) throws Exception {
        Element a = StubSaml.assertion(ISSUER, uid, attrs, null, 8 * 60, null);
        StubSaml.sign(a, key, cert);
        String token = Base64.getEncoder().encodeToString(StubSaml.toXml(a).getBytes(StandardCharsets.UTF_8));
        tokens.add(token);
        return token;
    }

    private String newCode(String redirect, String token) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        String code = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        codes.put(code, new String[] { redirect, token });
        return code;
    }

    private static String accessToken(String token) {
        return "{\"access_token\":\"" + token + "\",\"token_type\":\"Bearer\"}";
    }

    /** Starts the stand-in; port from token.stub.port (default 8095). */
    public static void main(String[] args) throws Exception {
        TokenStub stub = new TokenStub(Integer.parseInt(System.getProperty("token.stub.port", "8095"))).start();
        System.out.println("token endpoints stand-in on http://localhost:" + stub.port());
    }
}
