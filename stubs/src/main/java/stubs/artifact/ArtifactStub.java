/*
 * Stand-in for the SAML artifact service that the artifact clients (013 SamlArtifiactIssueClient, and
 * SamlArtifactResolveClient behind the login's extractArtifactId) call. It is not part of the product: a JDK HTTP
 * server on localhost.
 * POST /artifact (application/xml, an AuthnRequest whose Extensions carry wst:Claims of ts:ClaimType) stores the
 * claims under a new artifact and answers 302 with Location = the AuthnRequest's AssertionConsumerServiceURL
 * plus ?SAMLart=<artifact>; with an artifact-id claim it replaces that artifact's claims; DELETE /artifact with an
 * artifact-id claim forgets it (204).
 * POST /artifact/resolve (SOAP ArtifactResolve, with a SAML assertion of the caller in the Security header)
 * answers an ArtifactResponse whose Response holds one assertion with the stored claims as attributes.
 */
package stubs.artifact;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import stubs.saml.StubSaml;

/** Stores claims under SAML artifacts and resolves them to an assertion. */
public class ArtifactStub {

    public static final String ISSUER = "urn:stubs:artifact";
    static final String SOAP12 = "http://www.w3.org/2003/05/soap-envelope";
    static final String WSSE = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd";
    static final String TS = "urn:tiani-spirit:ts";
    static final String ARTIFACT_ID_CLAIM = "urn:tiani-spirit:aok:2017:claims:artifact-id";
    /** friendly names of the attributes the resolving side looks for */
    static final Map<String, String> FRIENDLY = Map.of(
        "urn:tiani-spirit:aok:2017:claims:patientId", "XSPA Subject",
        "urn:tiani-spirit:aok:2017:claims:document-uniqueid", "Document UniqueID",
        "urn:tiani-spirit:aok:2017:claims:birthdate", "Birthdate");

    private final int port;
    private final SecureRandom random = new SecureRandom();
    private HttpServer server;
    /** artifact → claim name → value */
    private final Map<String, Map<String, String>> artifacts = new ConcurrentHashMap<String, Map<String, String>>();

    /** @param port the port on localhost (0 = a free one) */
    public ArtifactStub(int port) {
        this.port = port;
    }

    public ArtifactStub start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("localhost"), port), 0);
        server.createContext("/artifact", this::handle);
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
        try {
            if (ex.getRequestURI().getPath().endsWith("/resolve")) {
                resolve(ex);
            } else if ("POST".equals(ex.getRequestMethod()) || "DELETE".equals(ex.getRequestMethod())) {
                issue(ex);
            } else {
                StubSaml.send(ex, 405, null, null);
            }
        } catch (Exception e) {
            StubSaml.send(ex, 400, "text/plain; charset=UTF-8", String.valueOf(e.getMessage()));
        }
    }

    private void issue(HttpExchange ex) throws Exception {
        Element rq = StubSaml.parse(ex.getRequestBody().readAllBytes()).getDocumentElement();
        Map<String, String> claims = new LinkedHashMap<String, String>();
        NodeList l = rq.getElementsByTagNameNS(TS, "ClaimType");
        for (int i = 0; i < l.getLength(); i++) {
            Element c = (Element) l.item(i);
            Element v = StubSaml.first(c, TS, "ClaimValue");
            claims.put(c.getAttribute("Name"), v == null ? "" : v.getTextContent());
        }
        String artifact = claims.remove(ARTIFACT_ID_CLAIM);
        if ("DELETE".equals(ex.getRequestMethod())) {
            StubSaml.send(ex, artifact != null && artifacts.remove(artifact) != null ? 204 : 404, null, null);
            return;
        }
        if (artifact == null) {
            byte[] b = new byte[20];
            random.nextBytes(b);
            // The artifact is base64url text of 20 random bytes, not a SAML 2.0 type 0x0004
            // artifact, which is standard base64 of a type code, endpoint index, source id and
            // message handle. A client that parses the artifact's fields will not find them here.
            artifact = Base64.getUrlEncoder().withoutPadding().encodeToString(b);
        } else if (!artifacts.containsKey(artifact)) {
            StubSaml.send(ex, 404, null, null);
            return;
        }
        artifacts.put(artifact, claims);
        String acs = rq.getAttribute("AssertionConsumerServiceURL");
        ex.getResponseHeaders().set("Location", (acs.isEmpty() ? "" : acs + (acs.contains("?") ? "&" : "?"))
            + "SAMLart=" + URLEncoder.encode(artifact, StandardCharsets.UTF_8));
        StubSaml.send(ex, 302, null, null);
    }

    private void resolve(HttpExchange ex) throws Exception {
        Document env = StubSaml.parse(ex.getRequestBody().readAllBytes());
        Element security = StubSaml.first(env, WSSE, "Security");
        if (security == null || StubSaml.first(security, StubSaml.SAML, "Assertion") == null) {
            StubSaml.send(ex, 500, "application/soap+xml; charset=utf-8", fault("no caller assertion in the Security header"));
            return;
        }
        Element art = StubSaml.first(env, StubSaml.SAMLP, "Artifact");
        Element resolveRq = StubSaml.first(env, StubSaml.SAMLP, "ArtifactResolve");
        // Resolving leaves the artifact stored, so it resolves again and again until a DELETE
        // removes it, whereas SAML 2.0 artifact resolution expects each artifact to be used once.
        Map<String, String> claims = art == null ? null : artifacts.get(art.getTextContent().trim());

        Document doc = StubSaml.newDocument();
        Element soap = doc.createElementNS(SOAP12, "soap:Envelope");
        doc.appendChild(soap);
        Element body = StubSaml.add(soap, SOAP12, "soap:Body", null);
        Element artRsp = protocol(body, "samlp:ArtifactResponse", resolveRq == null ? null : resolveRq.getAttribute("ID"));
        if (claims != null) {
            Element rsp = protocol(artRsp, "samlp:Response", null);
            Element a = StubSaml.assertion(ISSUER, claims.getOrDefault("urn:tiani-spirit:aok:2017:claims:patientId", "artifact"), claims, FRIENDLY, 10, null);
            rsp.appendChild(doc.importNode(a, true));
        }
        StubSaml.send(ex, 200, "application/soap+xml; charset=utf-8", StubSaml.toXml(doc));
    }

    private static Element protocol(Element parent, String qname, String inResponseTo) {
        Element e = StubSaml.add(parent, StubSaml.SAMLP, qname, null);
        e.setAttribute("ID", "_" + UUID.randomUUID());
        e.setAttribute("Version", "2.0");
        e.setAttribute("IssueInstant", Instant.now().toString());
        if (inResponseTo != null && !inResponseTo.isEmpty()) {
            e.setAttribute("InResponseTo", inResponseTo);
        }
        StubSaml.add(e, StubSaml.SAML, "saml2:Issuer", ISSUER);
        Element status = StubSaml.add(e, StubSaml.SAMLP, "samlp:Status", null);
        StubSaml.add(status, StubSaml.SAMLP, "samlp:StatusCode", null).setAttribute("Value", "urn:oasis:names:tc:SAML:2.0:status:Success");
        return e;
    }

    private static String fault(String reason) {
        Document doc = StubSaml.newDocument();
        Element env = doc.createElementNS(SOAP12, "soap:Envelope");
        doc.appendChild(env);
        Element f = StubSaml.add(StubSaml.add(env, SOAP12, "soap:Body", null), SOAP12, "soap:Fault", null);
        StubSaml.add(StubSaml.add(f, SOAP12, "soap:Code", null), SOAP12, "soap:Value", "soap:Sender");
        StubSaml.add(StubSaml.add(f, SOAP12, "soap:Reason", null), SOAP12, "soap:Text", reason).setAttribute("xml:lang", "en");
        return StubSaml.toXml(doc);
    }

    /** Starts the stand-in; port from artifact.stub.port (default 8094). */
    public static void main(String[] args) throws Exception {
        ArtifactStub stub = new ArtifactStub(Integer.parseInt(System.getProperty("artifact.stub.port", "8094"))).start();
        System.out.println("artifact service stand-in on http://localhost:" + stub.port() + "/artifact");
    }
}
