/*
 * Builds a SAML 2.0 AuthnRequest from the settings in a ProtocolSessionContext and signs it with
 * the given key and certificate. getDOM builds and signs on its first successful call and caches
 * the element. After that the request ID and issue instant stay fixed, and later changes to the
 * context have no effect. The context's extension object goes into samlp:Extensions.
 */
package com.lanbelor.saml.assertion.builders;

import com.lanbelor.saml.SAML2Utilities;
import com.lanbelor.saml.SAMLSigner;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.UUID;

import org.joda.time.DateTime;
import org.opensaml.core.xml.XMLObjectBuilderFactory;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.AuthnRequest;
import org.opensaml.saml.saml2.core.Extensions;
import org.opensaml.saml.saml2.core.Issuer;
import org.w3c.dom.Element;

/**
 * Builds a signed SAML 2.0 AuthnRequest from a {@link ProtocolSessionContext}; the context's
 * extension (e.g. WS-Trust claims) goes into samlp:Extensions.
 */
public class AuthnRequestBuilder {

    private final ProtocolSessionContext context;
    private final X509Certificate certificate;
    private final PrivateKey key;
    /**
     * Cached signed element. It stays null until a getDOM call succeeds, so a failed signing is
     * retried on the next call.
     */
    private Element dom = null;

    public AuthnRequestBuilder(ProtocolSessionContext context, X509Certificate certificate, PrivateKey key) {
        this.context = context;
        this.certificate = certificate;
        this.key = key;
    }

    /**
     * The request built and signed; built once on first call.
     */
    public Element getDOM() throws GeneralSAMLException {
        if (dom == null) {
            // With a null key SAMLSigner returns the request unsigned.
            dom = SAMLSigner.signAndMarshall(build(), certificate, key);
        }
        return dom;
    }

    private AuthnRequest build() {
        SAML2Utilities.initialize();
        XMLObjectBuilderFactory bf = XMLObjectProviderRegistrySupport.getBuilderFactory();
        AuthnRequest rq = (AuthnRequest) bf.getBuilder(AuthnRequest.DEFAULT_ELEMENT_NAME).buildObject(AuthnRequest.DEFAULT_ELEMENT_NAME);
        rq.setID("_" + UUID.randomUUID().toString());
        rq.setVersion(SAMLVersion.VERSION_20);
        // The issue instant is the build time, that is the first successful getDOM call, not the
        // construction time.
        rq.setIssueInstant(new DateTime());
        // Binding and destination are copied from the context even when they are null.
        rq.setProtocolBinding(context.getProtocolBinding());
        rq.setDestination(context.getDestination());
        if (context.getAssertionConsumerServiceUrl() != null) {
            rq.setAssertionConsumerServiceURL(context.getAssertionConsumerServiceUrl().toString());
        }
        // The Issuer is added only when its value is set; its format is copied as is, null
        // included.
        if (context.getIssuerValue() != null) {
            Issuer issuer = (Issuer) bf.getBuilder(Issuer.DEFAULT_ELEMENT_NAME).buildObject(Issuer.DEFAULT_ELEMENT_NAME);
            issuer.setValue(context.getIssuerValue());
            issuer.setFormat(context.getIssuerFormat());
            rq.setIssuer(issuer);
        }
        if (context.getExtension() != null) {
            Extensions extensions = (Extensions) bf.getBuilder(Extensions.DEFAULT_ELEMENT_NAME).buildObject(Extensions.DEFAULT_ELEMENT_NAME);
            // The context's extension object itself is added as a child of Extensions.
            extensions.getUnknownXMLObjects().add(context.getExtension());
            rq.setExtensions(extensions);
        }
        return rq;
    }
}
