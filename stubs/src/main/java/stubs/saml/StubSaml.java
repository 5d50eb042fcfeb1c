/*
 * Helper of the sign-in stand-ins (identity provider, STS, artifact service, token endpoints); not part of the
 * product. It builds SAML 2.0 assertions as plain DOM, signs them with the JDK's XML signature API (enveloped,
 * exclusive c14n, RSA-SHA256, certificate in the KeyInfo), makes key pairs with the JDK's keytool and reads
 * form posts of the JDK HTTP server.
 */
package stubs.saml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.Reference;
import javax.xml.crypto.dsig.SignedInfo;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfo;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;

/** SAML, signing, key and HTTP helpers shared by the sign-in stand-ins. */
public final class StubSaml {

    public static final String SAML = "urn:oasis:names:tc:SAML:2.0:assertion";
    public static final String SAMLP = "urn:oasis:names:tc:SAML:2.0:protocol";
    public static final String XS = "http://www.w3.org/2001/XMLSchema";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XMLNS = "http://www.w3.org/2000/xmlns/";
    public static final String ROLE = "urn:oasis:names:tc:xacml:2.0:subject:role";
    public static final String SUBJECT_ID = "urn:oasis:names:tc:xacml:1.0:subject:subject-id";
    public static final String ORGANIZATION = "urn:oasis:names:tc:xspa:1.0:subject:organization";
    public static final String ORGANIZATION_ID = "urn:oasis:names:tc:xspa:1.0:subject:organization-id";

    private StubSaml() {
    }

    public static Document newDocument() {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            return f.newDocumentBuilder().newDocument();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Document parse(byte[] xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(xml));
    }

    public static String toXml(Node node) {
        try {
            StringWriter w = new StringWriter();
            javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            t.transform(new DOMSource(node), new StreamResult(w));
            return w.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static Element add(Element parent, String ns, String qname, String text) {
        Element e = parent.getOwnerDocument().createElementNS(ns, qname);
        if (text != null) {
            e.setTextContent(text);
        }
        parent.appendChild(e);
        return e;
    }

    /** The first descendant element of that name, or null. */
    public static Element first(Node parent, String ns, String local) {
        NodeList l = parent instanceof Document ? ((Document) parent).getElementsByTagNameNS(ns, local) : ((Element) parent).getElementsByTagNameNS(ns, local);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    /** The NameID and the attributes (name → first value) of an assertion. */
    public static Map<String, String> attributes(Element assertion) {
        Map<String, String> attrs = new LinkedHashMap<String, String>();
        NodeList l = assertion.getElementsByTagNameNS(SAML, "Attribute");
        for (int i = 0; i < l.getLength(); i++) {
            Element a = (Element) l.item(i);
            Element v = first(a, SAML, "AttributeValue");
            attrs.put(a.getAttribute("Name"), v == null ? null : v.getTextContent());
        }
        return attrs;
    }

    public static String nameId(Element assertion) {
        Element n = first(assertion, SAML, "NameID");
        return n == null ? null : n.getTextContent();
    }

    /**
     * A new assertion in its own document (namespaces declared on it), not yet signed.
     *
     * @param attributes attribute name → value (values null or empty are left out)
     * @param friendlyNames attribute name → FriendlyName, may be empty
     * @param audience the AudienceRestriction, none when null
     */
    public static Element assertion(String issuer, String nameId, Map<String, String> attributes, Map<String, String> friendlyNames,
            long lifetimeMinutes, String audience) {
        Document doc = newDocument();
        Element a = doc.createElementNS(SAML, "saml2:Assertion");
        doc.appendChild(a);
        a.setAttributeNS(XMLNS, "xmlns:saml2", SAML);
        a.setAttributeNS(XMLNS, "xmlns:xs", XS);
        a.setAttributeNS(XMLNS, "xmlns:xsi", XSI);
        Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        a.setAttribute("ID", "_" + UUID.randomUUID());
        a.setAttribute("Version", "2.0");
        a.setAttribute("IssueInstant", now.toString());
        add(a, SAML, "saml2:Issuer", issuer);
        Element subject = add(a, SAML, "saml2:Subject", null);
        add(subject, SAML, "saml2:NameID", nameId);
        // The bearer confirmation carries no SubjectConfirmationData, so the assertion holds no
        // Recipient, NotOnOrAfter or InResponseTo, and the NameID has no Format. The SAML web
        // browser SSO profile requires that data for a bearer confirmation.
        add(subject, SAML, "saml2:SubjectConfirmation", null).setAttribute("Method", "urn:oasis:names:tc:SAML:2.0:cm:bearer");
        Element conditions = add(a, SAML, "saml2:Conditions", null);
        conditions.setAttribute("NotBefore", now.minusSeconds(60).toString());
        conditions.setAttribute("NotOnOrAfter", now.plus(lifetimeMinutes, ChronoUnit.MINUTES).toString());
        if (audience != null && !audience.isEmpty()) {
            add(add(conditions, SAML, "saml2:AudienceRestriction", null), SAML, "saml2:Audience", audience);
        }
        Element authn = add(a, SAML, "saml2:AuthnStatement", null);
        authn.setAttribute("AuthnInstant", now.toString());
        add(add(authn, SAML, "saml2:AuthnContext", null), SAML, "saml2:AuthnContextClassRef", "urn:oasis:names:tc:SAML:2.0:ac:classes:PasswordProtectedTransport");
        Element statement = add(a, SAML, "saml2:AttributeStatement", null);
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            if (e.getValue() == null || e.getValue().isEmpty()) {
                continue;
            }
            Element attr = add(statement, SAML, "saml2:Attribute", null);
            attr.setAttribute("Name", e.getKey());
            attr.setAttribute("NameFormat", "urn:oasis:names:tc:SAML:2.0:attrname-format:uri");
            String friendly = friendlyNames == null ? null : friendlyNames.get(e.getKey());
            if (friendly != null) {
                attr.setAttribute("FriendlyName", friendly);
            }
            Element value = add(attr, SAML, "saml2:AttributeValue", e.getValue());
            value.setAttributeNS(XSI, "xsi:type", "xs:string");
        }
        if (!statement.hasChildNodes()) {
            a.removeChild(statement);
        }
        return a;
    }

    /** Signs the assertion (signature right after its Issuer). */
    public static void sign(Element assertion, PrivateKey key, X509Certificate cert) throws Exception {
        assertion.setIdAttribute("ID", true);
        XMLSignatureFactory fac = XMLSignatureFactory.getInstance("DOM");
        List<Transform> transforms = List.of(fac.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null),
            fac.newTransform(CanonicalizationMethod.EXCLUSIVE, (TransformParameterSpec) null));
        Reference ref = fac.newReference("#" + assertion.getAttribute("ID"), fac.newDigestMethod(DigestMethod.SHA256, null), transforms, null, null);
        SignedInfo si = fac.newSignedInfo(fac.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
            fac.newSignatureMethod("http://www.w3.org/2001/04/xmldsig-more#rsa-sha256", null), Collections.singletonList(ref));
        KeyInfoFactory kif = fac.getKeyInfoFactory();
        KeyInfo ki = kif.newKeyInfo(Collections.singletonList(kif.newX509Data(Collections.singletonList(cert))));
        Element issuer = first(assertion, SAML, "Issuer");
        DOMSignContext ctx = new DOMSignContext(key, assertion, issuer.getNextSibling());
        ctx.setDefaultNamespacePrefix("ds");
        fac.newXMLSignature(si, ki).sign(ctx);
    }

    /** A key pair with a self-signed certificate in a new PKCS12 file (JDK keytool). */
    public static void generateKeyStore(File file, String alias, String password, String cn) throws Exception {
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias", alias,
            "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=" + cn, "-validity", "3650", "-storetype", "PKCS12",
            "-keystore", file.getPath(), "-storepass", password, "-keypass", password).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (p.waitFor() != 0 || !file.exists()) {
            throw new IllegalStateException("keytool failed: " + out);
        }
    }

    public static KeyStore load(File file, String password) throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(file)) {
            ks.load(in, password.toCharArray());
        }
        return ks;
    }

    /** The form fields of a request (query string, and the body of an urlencoded POST). */
    public static Map<String, String> form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<String, String>();
        parse(ex.getRequestURI().getRawQuery(), form);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), form);
        }
        return form;
    }

    private static void parse(String s, Map<String, String> form) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            form.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange ex, int status, String contentType, String body) throws IOException {
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        if (contentType != null) {
            ex.getResponseHeaders().set("Content-Type", contentType);
        }
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    public static String html(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }
}
