/*
 * Stand-in for the SAML identity provider (sign-in service) of the login (023, client IDPLogin of 017). It is not
 * part of the product: a JDK HTTP server on localhost. GET or POST /idp/sso (with or without a SAMLRequest, the
 * client's AuthnRequest) shows a form for user id, name, organization, organization id and role; POST /idp/login
 * answers with a page that posts a SAML Response (HTTP-POST binding) to the assertion consumer service: the
 * AuthnRequest's AssertionConsumerServiceURL, else the setting idp.stub.acs. The identity assertion in it is
 * signed with the key of config/keys/idp.p12. No accounts: what is typed in is asserted.
 * On start it makes the key files of the shipped login config when they are missing (IdpKeys).
 */
package stubs.idp;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.saml.StubSaml;

/** Sign-in form that posts a signed SAML Response back to the application. */
public class IdpStub {

    /** the issuer of its assertions and responses */
    public static final String ISSUER = "urn:stubs:idp";

    private final int port;
    private final String defaultAcs;
    private final File keyDir;
    private HttpServer server;
    private PrivateKey key;
    private X509Certificate cert;

    /**
     * @param port the port on localhost (0 = a free one)
     * @param defaultAcs where the response goes when the request names no assertion consumer service
     * @param keyDir the directory of the key files (IdpKeys)
     */
    public IdpStub(int port, String defaultAcs, File keyDir) {
        this.port = port;
        this.defaultAcs = defaultAcs;
        this.keyDir = keyDir;
    }

    public IdpStub start() throws Exception {
        IdpKeys.ensure(keyDir);
        KeyStore ks = StubSaml.load(new File(keyDir, IdpKeys.IDP_STORE), IdpKeys.PASSWORD);
        key = (PrivateKey) ks.getKey(IdpKeys.IDP_ALIAS, IdpKeys.PASSWORD.toCharArray());
        cert = (X509Certificate) ks.getCertificate(IdpKeys.IDP_ALIAS);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/idp/sso", this::sso);
        server.createContext("/idp/login", this::login);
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

    /** The sign-in page; the AuthnRequest's ID and consumer service URL are carried in hidden fields. */
    private void sso(HttpExchange ex) throws java.io.IOException {
        try {
            Map<String, String> form = StubSaml.form(ex);
            String acs = defaultAcs;
            String requestId = "";
            String audience = "";
            if (form.get("SAMLRequest") != null && !form.get("SAMLRequest").isEmpty()) {
                // The request is only Base64-decoded, never inflated, so a SAMLRequest is read as
                // the HTTP-POST binding sends it. A request in the SAML HTTP-Redirect binding is
                // DEFLATE-compressed, fails to parse here and gets the 400 answer.
                Element rq = StubSaml.parse(Base64.getMimeDecoder().decode(form.get("SAMLRequest"))).getDocumentElement();
                requestId = rq.getAttribute("ID");
                if (!rq.getAttribute("AssertionConsumerServiceURL").isEmpty()) {
                    acs = rq.getAttribute("AssertionConsumerServiceURL");
                }
                Element issuer = StubSaml.first(rq, StubSaml.SAML, "Issuer");
                audience = issuer == null ? "" : issuer.getTextContent();
            }
            StringBuilder page = new StringBuilder("<!doctype html><html><head><title>Sign in</title></head><body><h1>Sign in</h1>");
            page.append("<form method=\"post\" action=\"/idp/login\">");
            hidden(page, "acs", acs);
            hidden(page, "inResponseTo", requestId);
            hidden(page, "audience", audience);
            hidden(page, "RelayState", form.getOrDefault("RelayState", ""));
            field(page, "uid", "User id");
            field(page, "name", "Name");
            field(page, "organization", "Organization");
            field(page, "organizationId", "Organization id");
            field(page, "role", "Role");
            page.append("<p><button type=\"submit\">Sign in</button></p></form></body></html>");
            StubSaml.send(ex, 200, "text/html; charset=UTF-8", page.toString());
        } catch (Exception e) {
            StubSaml.send(ex, 400, "text/plain; charset=UTF-8", "invalid SAMLRequest: " + e.getMessage());
        }
    }

    /** Issues the response for the typed-in identity; empty fields are not asserted. */
    private void login(HttpExchange ex) throws java.io.IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StubSaml.send(ex, 405, null, null);
            return;
        }
        try {
            Map<String, String> form = StubSaml.form(ex);
            String uid = form.getOrDefault("uid", "").trim();
            if (uid.isEmpty()) {
                StubSaml.send(ex, 400, "text/plain; charset=UTF-8", "user id missing");
                return;
            }
            String acs = form.getOrDefault("acs", defaultAcs);
            String response = response(uid, form.get("name"), form.get("organization"), form.get("organizationId"), form.get("role"),
                acs, form.get("inResponseTo"), form.get("audience"));
            StringBuilder page = new StringBuilder("<!doctype html><html><body onload=\"document.forms[0].submit()\">");
            page.append("<form method=\"post\" action=\"").append(StubSaml.html(acs)).append("\">");
            hidden(page, "SAMLResponse", Base64.getEncoder().encodeToString(response.getBytes(StandardCharsets.UTF_8)));
            hidden(page, "RelayState", form.getOrDefault("RelayState", ""));
            page.append("<noscript><button type=\"submit\">Continue</button></noscript></form></body></html>");
            StubSaml.send(ex, 200, "text/html; charset=UTF-8", page.toString());
        } catch (Exception e) {
            StubSaml.send(ex, 500, "text/plain; charset=UTF-8", "unable to issue the response: " + e);
        }
    }

    /** A samlp:Response with one signed identity assertion. */
    String response(String uid, String name, String organization, String organizationId, String role, String acs, String inResponseTo,
            String audience) throws Exception {
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        attrs.put(StubSaml.SUBJECT_ID, name);
        attrs.put(StubSaml.ORGANIZATION, organization);
        attrs.put(StubSaml.ORGANIZATION_ID, organizationId);
        attrs.put(StubSaml.ROLE, role);
        Map<String, String> friendly = new LinkedHashMap<String, String>();
        friendly.put(StubSaml.SUBJECT_ID, "XSPA Subject");
        friendly.put(StubSaml.ORGANIZATION, "XSPA Organization");
        friendly.put(StubSaml.ORGANIZATION_ID, "XSPA Organization ID");
        friendly.put(StubSaml.ROLE, "XSPA Role");
        Element assertion = StubSaml.assertion(ISSUER, uid, attrs, friendly, 8 * 60, audience);
        StubSaml.sign(assertion, key, cert);

        Document doc = StubSaml.newDocument();
        Element rsp = doc.createElementNS(StubSaml.SAMLP, "samlp:Response");
        doc.appendChild(rsp);
        rsp.setAttributeNS(StubSaml.XMLNS, "xmlns:samlp", StubSaml.SAMLP);
        rsp.setAttribute("ID", "_" + UUID.randomUUID());
        rsp.setAttribute("Version", "2.0");
        rsp.setAttribute("IssueInstant", Instant.now().toString());
        rsp.setAttribute("Destination", acs);
        if (inResponseTo != null && !inResponseTo.isEmpty()) {
            rsp.setAttribute("InResponseTo", inResponseTo);
        }
        StubSaml.add(rsp, StubSaml.SAML, "saml2:Issuer", ISSUER);
        Element status = StubSaml.add(rsp, StubSaml.SAMLP, "samlp:Status", null);
        StubSaml.add(status, StubSaml.SAMLP, "samlp:StatusCode", null).setAttribute("Value", "urn:oasis:names:tc:SAML:2.0:status:Success");
        rsp.appendChild(doc.importNode(assertion, true));
        return StubSaml.toXml(doc);
    }

    private static void hidden(StringBuilder page, String name, String value) {
        page.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"").append(StubSaml.html(value)).append("\"/>");
    }

    private static void field(StringBuilder page, String name, String label) {
        page.append("<p><label>").append(label).append(" <input name=\"").append(name).append("\"/></label></p>");
    }

    /**
     * Starts the stand-in: port idp.stub.port (default 8092), default assertion consumer service idp.stub.acs
     * (default http://localhost:8080/SAMLReceiver), key directory login.keys.dir (default config/keys).
     */
    public static void main(String[] args) throws Exception {
        IdpStub stub = new IdpStub(Integer.parseInt(System.getProperty("idp.stub.port", "8092")),
            System.getProperty("idp.stub.acs", "http://localhost:8080/SAMLReceiver"),
            new File(System.getProperty("login.keys.dir", "config/keys"))).start();
        System.out.println("identity provider stand-in on http://localhost:" + stub.port() + "/idp/sso");
    }
}
