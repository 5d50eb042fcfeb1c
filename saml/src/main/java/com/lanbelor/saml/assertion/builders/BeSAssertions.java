/*
 * Puts the XSPA/XACML subject attributes into an ordered map and passes them to
 * SAMLAssertionFactory, which builds and signs the assertion with an unspecified NameID format.
 * The last assertion built is kept in a field, so it can be read back as an OpenSAML object or as
 * its owner DOM document.
 */
package com.lanbelor.saml.assertion.builders;

import com.lanbelor.saml.SAMLAssertionFactory;

import java.net.URI;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.opensaml.saml.saml2.core.Assertion;
import org.w3c.dom.Document;

/**
 * Builds signed identity assertions with the XSPA/XACML subject attributes (subject name, role,
 * organisation, organisation id, purpose of use) and keeps the last one built.
 */
public class BeSAssertions {

    /**
     * The last assertion returned by createBRZ_IdentityAssertion. It is null until the first
     * successful call and unchanged when a call throws, because the assignment follows only a
     * successful return.
     */
    private Assertion assertion = null;

    /**
     * Builds and signs an identity assertion.
     *
     * @param role the role display name
     * @param roleCodeSystem the code system of the role code
     * @param roleCode the role code
     * @param organisationId the organisation id
     * @param organisation the organisation name
     * @param purposeOfUse the purpose of use, none when null
     * @param subjectName the display name of the subject
     */
    public Assertion createBRZ_IdentityAssertion(String issuer, DateTime issueInstant, PrivateKey key, X509Certificate certificate, String subject, DateTime notBefore,
            DateTime notOnOrAfter, List<String> audiences, String role, String roleCodeSystem, String roleCode, String organisationId, String organisation,
            String purposeOfUse, String subjectName, URI authnContextClassRef) throws GeneralSAMLException {
        // LinkedHashMap keeps insertion order, so the attributes appear in the assertion in the
        // order they are put here. The factory skips null values; for example, a null purposeOfUse
        // yields no purpose-of-use attribute.
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        attributes.put("urn:oasis:names:tc:xspa:1.0:subject:subject-id", subjectName);
        // roleCode takes precedence; role is used only when roleCode is null.
        attributes.put("urn:oasis:names:tc:xacml:2.0:subject:role", roleCode != null ? roleCode : role);
        attributes.put("urn:oasis:names:tc:xspa:1.0:subject:organization", organisation);
        attributes.put("urn:oasis:names:tc:xspa:1.0:subject:organization-id", organisationId);
        attributes.put("urn:oasis:names:tc:xspa:1.0:subject:purposeofuse", purposeOfUse);
        if (roleCodeSystem != null) {
            attributes.put("urn:oasis:names:tc:xacml:2.0:subject:role:codeSystem", roleCodeSystem);
        }
        // The null nameIdFormat makes the factory use the unspecified format, and a null URI gives
        // the unspecified authentication context class.
        assertion = SAMLAssertionFactory.createAssertion(issuer, issueInstant, key, certificate, null, subject, notBefore, notOnOrAfter, audiences, attributes,
                authnContextClassRef != null ? authnContextClassRef.toString() : null);
        return assertion;
    }

    public Assertion getAsAssertion() {
        return assertion;
    }

    public Document getAsDocument() {
        // Returns null until an assertion has been built.
        return assertion == null ? null : assertion.getDOM().getOwnerDocument();
    }
}
