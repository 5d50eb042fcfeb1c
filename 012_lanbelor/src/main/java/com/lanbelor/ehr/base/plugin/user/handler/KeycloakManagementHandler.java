/*
 * Turns each user request into calls to the Keycloak admin REST API and maps the single matching
 * user back into a KeycloakUserResponse. Every public method hands its request to one prebuilt
 * SHandlerExecRspRq field, whose lambda does the work through find, findJson, toJson and
 * toResponse. All HTTP traffic goes through call, which fetches a fresh admin token with
 * accessToken before each request and then uses send. One operation such as addUser therefore
 * makes several round trips. The configuration is read again through cfg each time a URL or token
 * is built.
 */
package com.lanbelor.ehr.base.plugin.user.handler;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.base.plugin.EhrBasePluginHandler;
import com.lanbelor.ehr.base.plugin.SHandlerExecRspRq;
import com.lanbelor.ehr.base.plugin.user.KeycloakManagementEBPCfg;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserRequest;
import com.lanbelor.ehr.base.plugin.user.data.KeycloakUserResponse;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.exception.EhrExceptionCode;
import com.lanbelor.translog.soap.STLSoap;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Handler of the Keycloak user management plugin: finds, adds and changes users of a Keycloak
 * realm through the Keycloak admin REST API ({@code <url>/admin/realms/<realm>/users}). The
 * Keycloak username is the uid; name, surname and mail are firstName, lastName and email; kvnr,
 * birthdate, phone and uniqueIdentifier are user attributes.
 */
public class KeycloakManagementHandler extends EhrBasePluginHandler<KeycloakManagementEBPCfg> {

    public static final String HANDLER_NAME = "KeycloakManagementHandler";

    /**
     * The order must match the values array built in toJson; reordering only one of them would
     * store, for example, the phone under kvnr.
     */
    private static final String[] ATTRIBUTES = { "kvnr", "birthdate", "phone", "uniqueIdentifier" };

    @Override
    protected String getHandlerName() {
        return HANDLER_NAME;
    }

    /** A user operation of this handler. */
    private interface Op {
        /**
         * Gets the STLSoap t, which send only uses for a debug line and tolerates as null.
         */
        KeycloakUserResponse run(KeycloakUserRequest rq, STLSoap t) throws Exception;
    }

    /**
     * Wraps an Op in an anonymous SHandlerExecRspRq created for this handler under the given name,
     * so each operation below is just a lambda; the public methods run it through execBase.
     */
    private SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> exec(String name, final Op op) {
        return new SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest>(this, name) {
            @Override
            protected KeycloakUserResponse exec(KeycloakUserRequest rq, STLSoap t) throws Exception {
                return op.run(rq, t);
            }
        };
    }

    /**
     * The fields are built once per handler instance. Each lambda checks its required values with
     * need while building the query, before find is called, so a missing value fails without
     * contacting Keycloak.
     */
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getUserForUniqueIdentifierExec = exec("getUserForUniqueIdentifier",
            (rq, t) -> find("q=" + enc("uniqueIdentifier:" + need(rq.getUniqueIdentifier(), "uniqueIdentifier")), t));
    /**
     * exact=true makes Keycloak match the whole username instead of a part of it, so uid "ann"
     * does not also find "anna" and trip findJson's single-result rule.
     */
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getUserForUidExec = exec("getUserForUid",
            (rq, t) -> find("exact=true&username=" + enc(need(rq.getUid(), "uid")), t));
    /**
     * Both attributes go into one q parameter as space-separated key:value pairs; enc turns
     * "kvnr:K1 birthdate:B1" into "kvnr%3AK1+birthdate%3AB1".
     */
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getUserForKvnrBirthdateExec = exec("getUserForKvnrBirthdate",
            (rq, t) -> find("q=" + enc("kvnr:" + need(rq.getKvnr(), "kvnr") + " birthdate:" + need(rq.getBirthdate(), "birthdate")), t));
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getUserForEMailExec = exec("getUserForEMail",
            (rq, t) -> find("exact=true&email=" + enc(need(rq.getMail(), "mail")), t));
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getUserForPhoneExec = exec("getUserForPhone",
            (rq, t) -> find("q=" + enc("phone:" + need(rq.getPhone(), "phone")), t));
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getUserForIdentificationExec = exec("getUserForIdentification",
            (rq, t) -> findByIdentification(rq, t));
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> addUserExec = exec("addUser",
            (rq, t) -> _addUser(rq, t));
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> updateUserExec = exec("updateUser",
            (rq, t) -> _updateUser(rq, t));
    /**
     * The uid is checked here; the private updatePassword then checks the password before it looks
     * the user up.
     */
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> updatePasswordExec = exec("updatePassword",
            (rq, t) -> updatePassword(need(rq.getUid(), "uid"), rq.getPassword(), t));
    /**
     * Nothing is read from the request; the username comes from the session through loggedInUid.
     */
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> getLoggedInUserExec = exec("getLoggedInUser",
            (rq, t) -> find("exact=true&username=" + enc(loggedInUid()), t));
    /**
     * Only the new password comes from the request; any uid in it is ignored in favour of the
     * session user.
     */
    private final SHandlerExecRspRq<KeycloakUserResponse, KeycloakUserRequest> updatePasswordForLoggedInUserExec = exec("updatePasswordForLoggedInUser",
            (rq, t) -> updatePassword(loggedInUid(), rq.getPassword(), t));

    public KeycloakUserResponse getUserForUniqueIdentifier(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getUserForUniqueIdentifierExec.execBase(request, soap);
    }

    public KeycloakUserResponse getUserForUid(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getUserForUidExec.execBase(request, soap);
    }

    public KeycloakUserResponse getUserForKvnrBirthdate(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getUserForKvnrBirthdateExec.execBase(request, soap);
    }

    public KeycloakUserResponse getUserForEMail(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getUserForEMailExec.execBase(request, soap);
    }

    public KeycloakUserResponse getUserForPhone(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getUserForPhoneExec.execBase(request, soap);
    }

    public KeycloakUserResponse getUserForIdentification(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return getUserForIdentificationExec.execBase(request, soap);
    }

    public KeycloakUserResponse addUser(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return addUserExec.execBase(request, soap);
    }

    public KeycloakUserResponse updateUser(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return updateUserExec.execBase(request, soap);
    }

    public KeycloakUserResponse updatePassword(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return updatePasswordExec.execBase(request, soap);
    }

    public KeycloakUserResponse getLoggedInUser(STLSoap soap) throws EhrException {
        return getLoggedInUserExec.execBase(new KeycloakUserRequest(), soap);
    }

    public KeycloakUserResponse updatePasswordForLoggedInUser(KeycloakUserRequest request, STLSoap soap) throws EhrException {
        return updatePasswordForLoggedInUserExec.execBase(request, soap);
    }

    /**
     * Looks the user up by the first identifying value the request holds: uid, mail, phone,
     * uniqueIdentifier, then kvnr with birthdate.
     */
    private KeycloakUserResponse findByIdentification(KeycloakUserRequest rq, STLSoap t) throws Exception {
        if (rq.getUid() != null) {
            return find("exact=true&username=" + enc(rq.getUid()), t);
        }
        if (rq.getMail() != null) {
            return find("exact=true&email=" + enc(rq.getMail()), t);
        }
        if (rq.getPhone() != null) {
            return find("q=" + enc("phone:" + rq.getPhone()), t);
        }
        if (rq.getUniqueIdentifier() != null) {
            return find("q=" + enc("uniqueIdentifier:" + rq.getUniqueIdentifier()), t);
        }
        // Reached only when uid, mail, phone and uniqueIdentifier are all null; then both kvnr and
        // birthdate are required, or need fails with "No kvnr given" or "No birthdate given".
        return find("q=" + enc("kvnr:" + need(rq.getKvnr(), "kvnr") + " birthdate:" + need(rq.getBirthdate(), "birthdate")), t);
    }

    private KeycloakUserResponse _addUser(KeycloakUserRequest rq, STLSoap t) throws Exception {
        // Checked before the JSON is built, so a user without a username is never posted.
        need(rq.getUid(), "uid");
        JsonObject user = toJson(rq);
        // New users are created enabled. A given password goes along in the same POST as the
        // initial, non-temporary credential.
        user.addProperty("enabled", true);
        if (rq.getPassword() != null) {
            JsonArray credentials = new JsonArray();
            credentials.add(password(rq.getPassword()));
            user.add("credentials", credentials);
        }
        // The POST's answer body is not used. The user is read back by exact username, so the
        // response shows what Keycloak stored.
        call("POST", usersUrl(), user.toString(), t);
        return find("exact=true&username=" + enc(rq.getUid()), t);
    }

    private KeycloakUserResponse _updateUser(KeycloakUserRequest rq, STLSoap t) throws Exception {
        // The existing user supplies the Keycloak id that the PUT URLs need and its current
        // attributes.
        JsonObject existing = findJson("exact=true&username=" + enc(need(rq.getUid(), "uid")), t);
        JsonObject user = toJson(rq);
        // attributes not in the request stay as they are
        JsonObject attributes = existing.has("attributes") ? existing.getAsJsonObject("attributes") : new JsonObject();
        // For example, existing attributes {kvnr:[K0], phone:[P0]} and a request with only kvnr K1
        // give {kvnr:[K1], phone:[P0]}. toJson always adds an attributes object, so this loop
        // never sees null.
        for (java.util.Map.Entry<String, JsonElement> e : user.getAsJsonObject("attributes").entrySet()) {
            attributes.add(e.getKey(), e.getValue());
        }
        user.add("attributes", attributes);
        // Profile fields the request leaves null are absent from this JSON.
        call("PUT", usersUrl() + "/" + existing.get("id").getAsString(), user.toString(), t);
        if (rq.getPassword() != null) {
            // The reset-password PUT runs after the profile PUT, so if it fails the profile change
            // is already applied.
            call("PUT", usersUrl() + "/" + existing.get("id").getAsString() + "/reset-password", password(rq.getPassword()).toString(), t);
        }
        return find("exact=true&username=" + enc(rq.getUid()), t);
    }

    private KeycloakUserResponse updatePassword(String uid, String newPassword, STLSoap t) throws Exception {
        // Checked before any request, so a missing password costs neither a token nor a lookup.
        need(newPassword, "password");
        JsonObject existing = findJson("exact=true&username=" + enc(uid), t);
        call("PUT", usersUrl() + "/" + existing.get("id").getAsString() + "/reset-password", password(newPassword).toString(), t);
        // Returns the user data read before the reset without fetching again; the reset changes
        // nothing that toResponse maps.
        return toResponse(existing);
    }

    private String loggedInUid() throws EhrException {
        EhrBaseUser usr = getSession().getUsr();
        // A session without a user or without a user id ends in a SECURITY error instead of a
        // search for a null username.
        if (usr == null || usr.getUserID() == null) {
            throw new EhrException(EhrExceptionCode.SECURITY, "No user logged in");
        }
        return usr.getUserID();
    }

    private KeycloakUserResponse find(String query, STLSoap t) throws Exception {
        return toResponse(findJson(query, t));
    }

    /**
     * The single user the query finds; fails when none or several are found.
     */
    private JsonObject findJson(String query, STLSoap t) throws Exception {
        // The GET on the users URL answers a JSON array of user objects; the callers pass the
        // query already URL-encoded.
        JsonArray users = JsonParser.parseString(call("GET", usersUrl() + "?" + query, null, t)).getAsJsonArray();
        // No hit and several hits both fail, with a message such as "2 Keycloak users found for
        // 'q=…'", so callers get exactly one user object or an exception.
        if (users.size() != 1) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, users.size() + " Keycloak users found for '" + query + "'");
        }
        return users.get(0).getAsJsonObject();
    }

    private static JsonObject toJson(KeycloakUserRequest rq) {
        JsonObject user = new JsonObject();
        // username is always written, as JSON null when there is no uid. The other profile fields
        // are written only when set.
        user.addProperty("username", rq.getUid());
        if (rq.getName() != null) {
            user.addProperty("firstName", rq.getName());
        }
        if (rq.getSurname() != null) {
            user.addProperty("lastName", rq.getSurname());
        }
        if (rq.getMail() != null) {
            user.addProperty("email", rq.getMail());
        }
        JsonObject attributes = new JsonObject();
        // Keycloak keeps each attribute as a list of strings, so kvnr K1 becomes kvnr: [K1]; null
        // values are left out rather than cleared.
        String[] values = { rq.getKvnr(), rq.getBirthdate(), rq.getPhone(), rq.getUniqueIdentifier() };
        for (int i = 0; i < ATTRIBUTES.length; i++) {
            if (values[i] != null) {
                JsonArray a = new JsonArray();
                a.add(values[i]);
                attributes.add(ATTRIBUTES[i], a);
            }
        }
        user.add("attributes", attributes);
        return user;
    }

    private static KeycloakUserResponse toResponse(JsonObject user) {
        KeycloakUserResponse rsp = new KeycloakUserResponse();
        rsp.setUid(str(user, "username"));
        rsp.setName(str(user, "firstName"));
        rsp.setSurname(str(user, "lastName"));
        rsp.setMail(str(user, "email"));
        JsonObject attributes = user.has("attributes") ? user.getAsJsonObject("attributes") : new JsonObject();
        rsp.setKvnr(attr(attributes, "kvnr"));
        rsp.setBirthdate(attr(attributes, "birthdate"));
        rsp.setPhone(attr(attributes, "phone"));
        rsp.setUniqueIdentifier(attr(attributes, "uniqueIdentifier"));
        return rsp;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String attr(JsonObject attributes, String name) {
        // Only the first value of a multi-valued attribute is used; phone [P1, P2] gives P1, and a
        // missing or empty attribute gives null.
        if (!attributes.has(name) || !attributes.get(name).isJsonArray() || attributes.getAsJsonArray(name).size() == 0) {
            return null;
        }
        return attributes.getAsJsonArray(name).get(0).getAsString();
    }

    private static JsonObject password(String value) {
        JsonObject credential = new JsonObject();
        credential.addProperty("type", "password");
        credential.addProperty("value", value);
        credential.addProperty("temporary", false);
        return credential;
    }

    private static String need(String value, String name) throws EhrException {
        // Blank values count as missing, but a value that passes comes back untrimmed: "  " fails,
        // while " a " is returned as " a ".
        if (value == null || value.trim().isEmpty()) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "No " + name + " given");
        }
        return value;
    }

    private static String enc(String value) throws IOException {
        // Form encoding turns spaces into "+" and ":" into %3A, which the query strings and the
        // token form both rely on.
        return URLEncoder.encode(value, "UTF-8");
    }

    private KeycloakManagementEBPCfg cfg() throws EhrException {
        KeycloakManagementEBPCfg cfg = getCfg();
        // getCfg is asked again on every use, so a missing configuration fails each operation with
        // PLUGIN_CFG.
        if (cfg == null) {
            throw new EhrException(EhrExceptionCode.PLUGIN_CFG, "No KeycloakManagementEBP configuration");
        }
        return cfg;
    }

    private String baseUrl() throws Exception {
        String url = need(cfg().getUrl(), "Keycloak url");
        // Drops one trailing slash so the paths appended later do not double it: "kc/" becomes
        // "kc", while "kc//" becomes "kc/".
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    private String usersUrl() throws Exception {
        // The realm is URL-encoded because it forms a path segment; the token URL uses the same
        // realm.
        return baseUrl() + "/admin/realms/" + enc(cfg().getRealm()) + "/users";
    }

    /**
     * An admin access token of the configured client (client_credentials) or admin user (password).
     */
    private String accessToken(STLSoap t) throws Exception {
        KeycloakManagementEBPCfg cfg = cfg();
        StringBuilder form = new StringBuilder("client_id=" + enc(cfg.getClientId()));
        // A configured client secret selects client_credentials; only without one are adminUser
        // and adminPassword needed.
        if (cfg.getClientSecret() != null) {
            form.append("&grant_type=client_credentials&client_secret=").append(enc(cfg.getClientSecret()));
        } else {
            form.append("&grant_type=password&username=").append(enc(need(cfg.getAdminUser(), "adminUser")))
                    .append("&password=").append(enc(need(cfg.getAdminPassword(), "adminPassword")));
        }
        // The token endpoint is under /realms, not /admin. It is called without an Authorization
        // header, since the token argument is null.
        String tokenUrl = baseUrl() + "/realms/" + enc(cfg.getRealm()) + "/protocol/openid-connect/token";
        String rsp = send("POST", tokenUrl, form.toString(), "application/x-www-form-urlencoded", null, t);
        // Only access_token is read. It is not cached, so every call obtains a new token.
        return JsonParser.parseString(rsp).getAsJsonObject().get("access_token").getAsString();
    }

    private String call(String method, String url, String json, STLSoap t) throws Exception {
        // Each admin request first fetches a token, so one call makes two HTTP requests.
        return send(method, url, json, "application/json", accessToken(t), t);
    }

    private static String send(String method, String url, String body, String contentType, String token, STLSoap t) throws Exception {
        if (t != null) {
            t.debug("Keycloak " + method + " " + url);
        }
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestMethod(method);
        con.setRequestProperty("Accept", "application/json");
        if (token != null) {
            con.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (body != null) {
            con.setDoOutput(true);
            // setDoOutput has to precede getOutputStream; requests without a body, such as GET,
            // send no Content-Type.
            con.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            try (OutputStream out = con.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = con.getResponseCode();
        // From status 400 upward HttpURLConnection serves the body through getErrorStream, which
        // can be null; getInputStream would throw instead.
        InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        if (in != null) {
            try (InputStream is = in) {
                byte[] b = new byte[4096];
                for (int n; (n = is.read(b)) > 0;) {
                    buf.write(b, 0, n);
                }
            }
        }
        String rsp = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        // Any status of 300 or more, redirects included, becomes a PLUGIN_EXECUTE error with
        // status, method, URL and body, for example "Keycloak answered 404 to PUT …".
        if (status >= 300) {
            throw new EhrException(EhrExceptionCode.PLUGIN_EXECUTE, "Keycloak answered " + status + " to " + method + " " + url + ": " + rsp);
        }
        return rsp;
    }
}
