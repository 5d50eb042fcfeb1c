/*
 * Builds one SAML 2.0 assertion in memory with OpenSAML builders, hands it to SAMLSigner, then
 * re-parses the resulting DOM element before returning it. createAssertion fills the parts in a
 * fixed order: issuer, subject with a bearer confirmation, conditions, one authentication
 * statement, then an optional attribute statement. The private build helper fetches each element's
 * builder from the shared OpenSAML builder factory by element name. Null optional arguments fall
 * back to defaults: now for the issue instant, and unspecified for the NameID format and the
 * authentication context class. Without a key the result is marshalled but not signed.
 */
package com.lanbelor.saml;

import com.lanbelor.saml.assertion.builders.GeneralSAMLException;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.joda.time.DateTime;
import org.opensaml.core.xml.XMLObjectBuilderFactory;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.schema.XSString;
import org.opensaml.saml.common.SAMLVersion;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeStatement;
import org.opensaml.saml.saml2.core.Audience;
import org.opensaml.saml.saml2.core.AudienceRestriction;
import org.opensaml.saml.saml2.core.AuthnContext;
import org.opensaml.saml.saml2.core.AuthnContextClassRef;
import org.opensaml.saml.saml2.core.AuthnStatement;
import org.opensaml.saml.saml2.core.Conditions;
import org.opensaml.saml.saml2.core.Issuer;
import org.opensaml.saml.saml2.core.NameID;
import org.opensaml.saml.saml2.core.Subject;
import org.opensaml.saml.saml2.core.SubjectConfirmation;
import org.w3c.dom.Element;

/**
 * Builds and signs SAML 2.0 assertions: issuer, subject NameID (bearer), conditions with
 * audiences, an authentication statement and string attributes.
 */
public final class SAMLAssertionFactory {

    /**
     * Not instantiable; every entry point is static.
     */
    private SAMLAssertionFactory() {
    }

    /**
     * @param attributes attribute name → string value, in the map's order; null values are skipped
     * @return the signed (when key is given) assertion
     */
    public static Assertion createAssertion(String issuer, DateTime issueInstant, PrivateKey key, X509Certificate certificate, String nameIdFormat, String subject,
            DateTime notBefore, DateTime notOnOrAfter, List<String> audiences, Map<String, String> attributes, String authnContextClassRef) throws GeneralSAMLException {
        // Called before the builder factory is fetched on the next line, as every builder in these
        // files does first.
        SAML2Utilities.initialize();
        XMLObjectBuilderFactory bf = XMLObjectProviderRegistrySupport.getBuilderFactory();
        Assertion assertion = build(bf, Assertion.DEFAULT_ELEMENT_NAME);
        // The leading underscore keeps the ID a valid XML ID, which may not start with a digit; a
        // random UUID often does.
        assertion.setID("_" + UUID.randomUUID().toString());
        assertion.setVersion(SAMLVersion.VERSION_20);
        // A null issueInstant becomes now, and the value set here is also reused as the
        // AuthnInstant below.
        assertion.setIssueInstant(issueInstant != null ? issueInstant : new DateTime());
        Issuer iss = build(bf, Issuer.DEFAULT_ELEMENT_NAME);
        iss.setValue(issuer);
        assertion.setIssuer(iss);

        Subject sub = build(bf, Subject.DEFAULT_ELEMENT_NAME);
        NameID nameID = build(bf, NameID.DEFAULT_ELEMENT_NAME);
        nameID.setFormat(nameIdFormat != null ? nameIdFormat : NameID.UNSPECIFIED);
        nameID.setValue(subject);
        sub.setNameID(nameID);
        SubjectConfirmation sc = build(bf, SubjectConfirmation.DEFAULT_ELEMENT_NAME);
        // Bearer method with no SubjectConfirmationData, so no recipient, validity or request
        // reference is bound to the subject.
        sc.setMethod(SubjectConfirmation.METHOD_BEARER);
        sub.getSubjectConfirmations().add(sc);
        assertion.setSubject(sub);

        Conditions conditions = build(bf, Conditions.DEFAULT_ELEMENT_NAME);
        // notBefore and notOnOrAfter are passed through unchanged, null included.
        conditions.setNotBefore(notBefore);
        conditions.setNotOnOrAfter(notOnOrAfter);
        // All audiences go into a single AudienceRestriction, which under SAML is met when the
        // relying party matches any one of them. A null or empty list adds no restriction at all.
        if (audiences != null && !audiences.isEmpty()) {
            AudienceRestriction ar = build(bf, AudienceRestriction.DEFAULT_ELEMENT_NAME);
            for (String a : audiences) {
                Audience audience = build(bf, Audience.DEFAULT_ELEMENT_NAME);
                audience.setAudienceURI(a);
                ar.getAudiences().add(audience);
            }
            conditions.getAudienceRestrictions().add(ar);
        }
        assertion.setConditions(conditions);

        AuthnStatement authn = build(bf, AuthnStatement.DEFAULT_ELEMENT_NAME);
        // Read back from the assertion rather than the parameter, so a null issueInstant yields
        // the same defaulted time in both places.
        authn.setAuthnInstant(assertion.getIssueInstant());
        AuthnContext ctx = build(bf, AuthnContext.DEFAULT_ELEMENT_NAME);
        AuthnContextClassRef ref = build(bf, AuthnContextClassRef.DEFAULT_ELEMENT_NAME);
        ref.setAuthnContextClassRef(authnContextClassRef != null ? authnContextClassRef : AuthnContext.UNSPECIFIED_AUTHN_CTX);
        ctx.setAuthnContextClassRef(ref);
        authn.setAuthnContext(ctx);
        assertion.getAuthnStatements().add(authn);

        // A null or empty map adds no AttributeStatement. A map whose values are all null still
        // adds an empty one, because this check runs before the per-entry skip.
        if (attributes != null && !attributes.isEmpty()) {
            AttributeStatement statement = build(bf, AttributeStatement.DEFAULT_ELEMENT_NAME);
            for (Map.Entry<String, String> e : attributes.entrySet()) {
                // Null values are dropped; for example, {"a"→"x", "b"→null} yields only attribute
                // "a".
                if (e.getValue() == null) {
                    continue;
                }
                Attribute attribute = build(bf, Attribute.DEFAULT_ELEMENT_NAME);
                attribute.setName(e.getKey());
                // Every attribute gets the URI reference name format.
                attribute.setNameFormat(Attribute.URI_REFERENCE);
                // The value is an AttributeValue element of type xs:string, built through the
                // XSString builder so that an xsi:type is written.
                XSString value = (XSString) bf.getBuilder(XSString.TYPE_NAME).buildObject(org.opensaml.saml.saml2.core.AttributeValue.DEFAULT_ELEMENT_NAME, XSString.TYPE_NAME);
                value.setValue(e.getValue());
                attribute.getAttributeValues().add(value);
                statement.getAttributes().add(attribute);
            }
            assertion.getAttributeStatements().add(statement);
        }
        // With a null key this only marshals; otherwise the signature value is computed inside the
        // returned DOM.
        Element element = SAMLSigner.signAndMarshall(assertion, certificate, key);
        // re-read from DOM so the returned object is bound to a DOM whose signature is complete
        return (Assertion) SAML2Utilities.fromElement(element);
    }

    /**
     * Unchecked cast: the caller's target type must match the element named by the QName, or a
     * ClassCastException arises at the assignment.
     */
    @SuppressWarnings("unchecked")
    private static <T> T build(XMLObjectBuilderFactory bf, javax.xml.namespace.QName name) {
        return (T) bf.getBuilder(name).buildObject(name);
    }
}
