/*
 * Stand-in for the WS-Trust 1.3 security token service (STS) that the login (023 RqAssertionHandler,
 * loginWSTrust, requestSTS, the renew listener), the STS client (024 STSSoapClient, RemoteSAMLValidationHandler)
 * and the logout cancel (022 WSTrustCancelService) call. It is not part of the product: a JDK HTTP server on
 * localhost answering SOAP 1.2 RequestSecurityToken at /sts:
 * Issue - for the SAML assertion in the wsse:Security header (its subject and attributes) or a UsernameToken
 * (user name as subject); ts claims become attributes, a requested-role claim the xacml role. The new assertion
 * is signed with a key the stand-in makes at start and remembered;
 * Renew - a remembered, not cancelled assertion is issued anew; Validate - status valid for a remembered, not
 * cancelled, unexpired assertion; Cancel - forgets the assertion (CancelTarget reference or assertion).
 */
package stubs.sts;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.saml.StubSaml;

/** WS-Trust STS issuing, renewing, validating and cancelling its own assertions. */
public class StsStub {

    public static final String ISSUER = "urn:stubs:sts";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String WST = "http://docs.oasis-open.org/ws-sx/ws-trust/200512";
    static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    static final String WSU = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd";
    static final String TS = "urn:tiani-spirit:ts";
    static final long LIFETIME_MINUTES = 60;

    private final int port;
    private HttpServer server;
    private PrivateKey key;
    private X509Certificate cert;
    /** the assertions issued and not cancelled, by ID */
    private final Map<String, Element> issued = new ConcurrentHashMap<String, Element>();

    /** @param port the port on localhost (0 = a free one) */
    public StsStub(int port) {
        this.port = port;
    }

    public StsStub start() throws Exception {
        File dir = Files.createTempDirectory("sts-stub").toFile();
        File store = new File(dir, "sts.p12");
        StubSaml.generateKeyStore(store, "sts", "changeit", "STS stand-in");
        KeyStore ks = StubSaml.load(store, "changeit");
        key = (PrivateKey) ks.getKey("sts", "changeit".toCharArray());
        cert = (X509Certificate) ks.getCertificate("sts");
        store.delete();
        dir.delete();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/sts", this::handle);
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

    private void handle(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StubSaml.send(ex, 405, null, null);
            return;
        }
        try {
            Document env = StubSaml.parse(ex.getRequestBody().readAllBytes());
            Element header = StubSaml.first(env, SOAP12, "Header");
            Element rst = StubSaml.first(env, WST, "RequestSecurityToken");
            if (rst == null) {
                throw new IllegalArgumentException("no RequestSecurityToken");
            }
            Element requestType = StubSaml.first(rst, WST, "RequestType");
            String type = requestType == null ? "" : requestType.getTextContent().trim();
            Element body;
            if (type.endsWith("/Issue")) {
                body = issue(header, rst);
            } else if (type.endsWith("/Renew")) {
                body = renew(rst);
            } else if (type.endsWith("/Validate")) {
                body = validate(rst);
            } else if (type.endsWith("/Cancel")) {
                body = cancel(rst);
            } else {
                throw new IllegalArgumentException("unsupported RequestType '" + type + "'");
            }
            StubSaml.send(ex, 200, "application/soap+xml; charset=utf-8", envelope(body, null));
        } catch (Exception e) {
            // Every failure, from a missing RequestSecurityToken to a refused UsernameToken,
            // becomes a soap:Sender fault carrying the exception message and no WS-Trust fault
            // subcode. A real STS reports the kind of failure, such as failed authentication or an
            // invalid request, through those subcodes.
            StubSaml.send(ex, 500, "application/soap+xml; charset=utf-8", envelope(null, e.getMessage() == null ? e.toString() : e.getMessage()));
        }
    }

    private Element issue(Element header, Element rst) throws Exception {
        Element input = header == null ? null : StubSaml.first(header, StubSaml.SAML, "Assertion");
        String subject;
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        if (input != null) {
            subject = StubSaml.nameId(input);
            attrs.putAll(StubSaml.attributes(input));
        } else {
            Element user = header == null ? null : StubSaml.first(header, WSSE, "Username");
            Element pwd = header == null ? null : StubSaml.first(header, WSSE, "Password");
            // Only the presence of a non-empty user name and password is tested. The password's
            // value is compared against nothing, so any user name gets an assertion, whereas a
            // real STS authenticates the UsernameToken before it issues.
            if (user == null || user.getTextContent().trim().isEmpty() || pwd == null || pwd.getTextContent().isEmpty()) {
                throw new SecurityException("no assertion and no UsernameToken with a password in the Security header");
            }
            subject = user.getTextContent().trim();
        }
        NodeList claims = rst.getElementsByTagNameNS(TS, "ClaimType");
        for (int i = 0; i < claims.getLength(); i++) {
            Element c = (Element) claims.item(i);
            Element v = StubSaml.first(c, TS, "ClaimValue");
            String name = c.getAttribute("Name");
            attrs.put(name.endsWith("requested-role") ? StubSaml.ROLE : name, v == null ? null : v.getTextContent());
        }
        Element tokenType = StubSaml.first(rst, WST, "TokenType");
        return rstr(newAssertion(subject, attrs), tokenType == null ? null : tokenType.getTextContent());
    }

    private Element renew(Element rst) throws Exception {
        Element old = known(StubSaml.first(rst, WST, "RenewTarget"));
        Element tokenType = StubSaml.first(rst, WST, "TokenType");
        Element renewed = newAssertion(StubSaml.nameId(old), StubSaml.attributes(old));
        issued.remove(old.getAttribute("ID"));
        return rstr(renewed, tokenType == null ? null : tokenType.getTextContent());
    }

    private Element validate(Element rst) {
        Element target = StubSaml.first(rst, WST, "ValidateTarget");
        Element a = target == null ? null : StubSaml.first(target, StubSaml.SAML, "Assertion");
        String reason = null;
        // Validity rests only on the sent assertion's ID being remembered and on the remembered
        // copy's NotOnOrAfter. The signature and content of the sent element are never examined,
        // so any Assertion element that carries a remembered ID validates. A real STS also
        // verifies the token itself.
        if (a == null) {
            reason = "no assertion to validate";
        } else if (!issued.containsKey(a.getAttribute("ID"))) {
            reason = "assertion not issued by this STS or cancelled";
        } else {
            Element cond = StubSaml.first(issued.get(a.getAttribute("ID")), StubSaml.SAML, "Conditions");
            if (Instant.parse(cond.getAttribute("NotOnOrAfter")).isBefore(Instant.now())) {
                reason = "assertion expired";
            }
        }
        Document doc = StubSaml.newDocument();
        Element rstr = doc.createElementNS(WST, "wst:RequestSecurityTokenResponse");
        doc.appendChild(rstr);
        StubSaml.add(rstr, WST, "wst:TokenType", WST + "/RSTR/Status");
        Element status = StubSaml.add(rstr, WST, "wst:Status", null);
        StubSaml.add(status, WST, "wst:Code", WST + "/status/" + (reason == null ? "valid" : "invalid"));
        if (reason != null) {
            StubSaml.add(status, WST, "wst:Reason", reason);
        }
        return rstr;
    }

    private Element cancel(Element rst) {
        Element target = StubSaml.first(rst, WST, "CancelTarget");
        if (target == null) {
            throw new IllegalArgumentException("no CancelTarget");
        }
        Element a = StubSaml.first(target, StubSaml.SAML, "Assertion");
        Element ref = StubSaml.first(target, WSSE, "Reference");
        String id = a != null ? a.getAttribute("ID") : ref == null ? "" : ref.getAttribute("URI").replaceFirst("^#", "");
        if (issued.remove(id) == null) {
            throw new IllegalArgumentException("unknown token '" + id + "'");
        }
        Document doc = StubSaml.newDocument();
        Element rstr = doc.createElementNS(WST, "wst:RequestSecurityTokenResponse");
        doc.appendChild(rstr);
        StubSaml.add(rstr, WST, "wst:RequestedTokenCancelled", null);
        return rstr;
    }

    private Element known(Element target) {
        Element a = target == null ? null : StubSaml.first(target, StubSaml.SAML, "Assertion");
        if (a == null || !issued.containsKey(a.getAttribute("ID"))) {
            throw new IllegalArgumentException("assertion not issued by this STS or cancelled");
        }
        return issued.get(a.getAttribute("ID"));
    }

    private Element newAssertion(String subject, Map<String, String> attrs) throws Exception {
        Element a = StubSaml.assertion(ISSUER, subject, attrs, null, LIFETIME_MINUTES, null);
        StubSaml.sign(a, key, cert);
        issued.put(a.getAttribute("ID"), a);
        return a;
    }

    private static Element rstr(Element assertion, String tokenType) {
        Document doc = StubSaml.newDocument();
        Element coll = doc.createElementNS(WST, "wst:RequestSecurityTokenResponseCollection");
        doc.appendChild(coll);
        Element rstr = StubSaml.add(coll, WST, "wst:RequestSecurityTokenResponse", null);
        if (tokenType != null) {
            StubSaml.add(rstr, WST, "wst:TokenType", tokenType);
        }
        StubSaml.add(rstr, WST, "wst:RequestedSecurityToken", null).appendChild(doc.importNode(assertion, true));
        Element cond = StubSaml.first(assertion, StubSaml.SAML, "Conditions");
        Element lifetime = StubSaml.add(rstr, WST, "wst:Lifetime", null);
        StubSaml.add(lifetime, WSU, "wsu:Created", cond.getAttribute("NotBefore"));
        StubSaml.add(lifetime, WSU, "wsu:Expires", cond.getAttribute("NotOnOrAfter"));
        return coll;
    }

    private static String envelope(Element body, String fault) {
        Document doc = StubSaml.newDocument();
        Element env = doc.createElementNS(SOAP12, "soap:Envelope");
        doc.appendChild(env);
        Element b = StubSaml.add(env, SOAP12, "soap:Body", null);
        if (body != null) {
            b.appendChild(doc.importNode(body, true));
        } else {
            Element f = StubSaml.add(b, SOAP12, "soap:Fault", null);
            StubSaml.add(StubSaml.add(f, SOAP12, "soap:Code", null), SOAP12, "soap:Value", "soap:Sender");
            StubSaml.add(StubSaml.add(f, SOAP12, "soap:Reason", null), SOAP12, "soap:Text", fault).setAttribute("xml:lang", "en");
        }
        return StubSaml.toXml(doc);
    }

    /** Starts the stand-in; port from sts.stub.port (default 8093). */
    public static void main(String[] args) throws Exception {
        StsStub stub = new StsStub(Integer.parseInt(System.getProperty("sts.stub.port", "8093"))).start();
        System.out.println("STS stand-in on http://localhost:" + stub.port() + "/sts");
    }
}
