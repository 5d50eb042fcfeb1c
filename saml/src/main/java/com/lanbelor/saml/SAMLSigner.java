/*
 * Turns a SAML object into a DOM element, signing it when a private key is given. signAndMarshall
 * attaches a Signature, marshals the object so the signature element exists in the DOM, and only
 * then computes the signature value over that DOM. Failures other than GeneralSAMLException are
 * wrapped in one that keeps the element name and cause.
 */
package com.lanbelor.saml;

import com.lanbelor.saml.assertion.builders.GeneralSAMLException;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;

import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.saml.common.SignableSAMLObject;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.keyinfo.impl.X509KeyInfoGeneratorFactory;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.support.SignatureConstants;
import org.opensaml.xmlsec.signature.support.Signer;
import org.w3c.dom.Element;

/**
 * Signs a SAML object (enveloped XML signature, exclusive c14n, SHA-256, signer certificate in the
 * KeyInfo) and returns its DOM.
 */
public final class SAMLSigner {

    private SAMLSigner() {
    }

    /**
     * Attaches a signature made with the key and certificate, marshalls the object and computes
     * the signature value. Without a key the object is only marshalled.
     */
    public static Element signAndMarshall(SignableSAMLObject object, X509Certificate certificate, PrivateKey key) throws GeneralSAMLException {
        SAML2Utilities.initialize();
        // A null key returns the plain marshalled DOM, and the certificate is then ignored.
        if (key == null) {
            return SAML2Utilities.toElement(object);
        }
        try {
            BasicX509Credential credential = new BasicX509Credential(certificate, key);
            Signature signature = (Signature) XMLObjectProviderRegistrySupport.getBuilderFactory().getBuilder(Signature.DEFAULT_ELEMENT_NAME).buildObject(Signature.DEFAULT_ELEMENT_NAME);
            signature.setSigningCredential(credential);
            // The algorithm follows the key: keys whose algorithm name is "EC" sign with
            // ECDSA-SHA256, and any other name gets RSA-SHA256.
            signature.setSignatureAlgorithm("EC".equals(key.getAlgorithm()) ? SignatureConstants.ALGO_ID_SIGNATURE_ECDSA_SHA256 : SignatureConstants.ALGO_ID_SIGNATURE_RSA_SHA256);
            signature.setCanonicalizationAlgorithm(SignatureConstants.ALGO_ID_C14N_EXCL_OMIT_COMMENTS);
            // Without a certificate no KeyInfo is written, and AssertionValidator rejects
            // assertions that have no certificate in KeyInfo.
            if (certificate != null) {
                X509KeyInfoGeneratorFactory factory = new X509KeyInfoGeneratorFactory();
                factory.setEmitEntityCertificate(true);
                signature.setKeyInfo(factory.newInstance().generate(credential));
            }
            // The signature must be attached before marshalling so that its element is part of the
            // DOM. Signer.signObject runs after marshalling because it signs that marshalled DOM.
            object.setSignature(signature);
            Element element = SAML2Utilities.toElement(object);
            Signer.signObject(signature);
            return element;
        } catch (GeneralSAMLException e) {
            throw e;
        } catch (Exception e) {
            throw new GeneralSAMLException("unable to sign " + object.getElementQName() + ": " + e.getMessage(), e);
        }
    }
}
