/*
 * Checks one SAML 2.0 assertion, given at construction, in a fixed order. A signature must be
 * present and fit the SAML signature profile. It must verify with the first certificate of its
 * KeyInfo, and that certificate must pass isTrusted against the caller's trusted set. The current
 * time, widened by the clock skew, must fall inside any Conditions window. Each failure ends the
 * call with an SException, and only a call that passes every check appends the signer to the
 * caller's list.
 */
package com.lanbelor.security.soap.wsse11.saml.processor.validation;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoWSSE;

import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;

import org.joda.time.DateTime;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Conditions;
import org.opensaml.saml.security.impl.SAMLSignatureProfileValidator;
import org.opensaml.security.x509.BasicX509Credential;
import org.opensaml.xmlsec.keyinfo.KeyInfoSupport;
import org.opensaml.xmlsec.signature.Signature;
import org.opensaml.xmlsec.signature.support.SignatureValidator;

/**
 * Validates a SAML 2.0 assertion: it must be signed (SAML signature profile), the signature must
 * verify with the certificate in its KeyInfo, that certificate must be trusted (one of the trusted
 * certificates or signed by one of them), and now must lie inside the Conditions window.
 */
public class AssertionValidator implements SAMLValidator {

    /**
     * The assertion checked by validate; it may be null, and validate then refuses it as an
     * invalid token.
     */
    private final Assertion assertion;

    public AssertionValidator(Assertion assertion) {
        this.assertion = assertion;
    }

    @Override
    public void validate(Collection<X509Certificate> trustedCertificates, int clockSkewSeconds, List<X509Certificate> signerChain) throws SException {
        // The same tag goes with every SException thrown here.
        String info = "AssertionValidator";
        if (assertion == null) {
            throw new SException(SExceptionInfoWSSE.WSSE_InvalidSecurityToken, "assertion is null", info);
        }
        Signature signature = assertion.getSignature();
        if (signature == null) {
            throw new SException(SExceptionInfoWSSE.WSSE_FailedCheck, "assertion '" + assertion.getID() + "' is not signed", info);
        }
        X509Certificate signer;
        try {
            // The profile check runs before the cryptographic one, so a signature of the wrong
            // shape is refused before any key is used. Any exception from either call becomes
            // WSSE_FailedCheck below.
            new SAMLSignatureProfileValidator().validate(signature);
            List<X509Certificate> certs = KeyInfoSupport.getCertificates(signature.getKeyInfo());
            if (certs == null || certs.isEmpty()) {
                throw new SException(SExceptionInfoWSSE.WSSE_FailedCheck, "no certificate in the KeyInfo of assertion '" + assertion.getID() + "'", info);
            }
            // The first KeyInfo certificate is taken as the signer. Here it is only checked
            // against the signature; whether it is trusted is settled afterwards by isTrusted.
            signer = certs.get(0);
            SignatureValidator.validate(signature, new BasicX509Credential(signer));
        } catch (SException e) {
            throw e;
        } catch (Exception e) {
            throw new SException(SExceptionInfoWSSE.WSSE_FailedCheck, "signature of assertion '" + assertion.getID() + "' is invalid: " + e.getMessage(), info, e);
        }
        if (!isTrusted(signer, trustedCertificates)) {
            throw new SException(SExceptionInfoWSSE.WSSE_FailedCheck, "signer '" + signer.getSubjectX500Principal() + "' of assertion '" + assertion.getID() + "' is not trusted", info);
        }
        Conditions conditions = assertion.getConditions();
        if (conditions != null) {
            DateTime now = new DateTime();
            // The skew moves now forward. With 60 seconds of skew and NotBefore 30 seconds ahead,
            // now plus 60 is already past NotBefore, so the assertion passes.
            if (conditions.getNotBefore() != null && now.plusSeconds(clockSkewSeconds).isBefore(conditions.getNotBefore())) {
                throw new SException(SExceptionInfoWSSE.WSSE_InvalidSecurityToken, "assertion '" + assertion.getID() + "' not yet valid", info);
            }
            // The skew moves now back. With 60 seconds of skew and NotOnOrAfter 30 seconds ago,
            // now minus 60 is still before it, so the assertion passes; once now reaches
            // NotOnOrAfter plus the skew it is expired.
            if (conditions.getNotOnOrAfter() != null && !now.minusSeconds(clockSkewSeconds).isBefore(conditions.getNotOnOrAfter())) {
                throw new SException(SExceptionInfoWSSE.WSSE_InvalidSecurityToken, "assertion '" + assertion.getID() + "' expired", info);
            }
        }
        // Reached only when every check passed. The caller's list must accept add, and a null list
        // skips this step.
        if (signerChain != null) {
            signerChain.add(signer);
        }
    }

    /**
     * @return true if the certificate is one of the trusted ones, or is valid and issued by one of them
     */
    public static boolean isTrusted(X509Certificate signer, Collection<X509Certificate> trusted) {
        // A null set trusts nothing, and an empty one also falls through the loop to false.
        if (trusted == null) {
            return false;
        }
        for (X509Certificate t : trusted) {
            if (t.equals(signer)) {
                return true;
            }
            // A name match alone is not enough: the signer must also be inside its validity period
            // and verify with this certificate's key. A failure moves on to the next trusted
            // certificate, so several with the same subject name are each tried.
            if (t.getSubjectX500Principal().equals(signer.getIssuerX500Principal())) {
                try {
                    signer.checkValidity();
                    signer.verify(t.getPublicKey());
                    return true;
                } catch (Exception e) {
                    // not signed by this one
                }
            }
        }
        return false;
    }
}
