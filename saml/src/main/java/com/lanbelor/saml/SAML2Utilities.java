/*
 * Helpers between DOM and OpenSAML. Every conversion first calls initialize, which runs OpenSAML's
 * InitializationService once using double-checked locking, and then looks up the registered
 * unmarshaller or marshaller for the element or object. getXSPASubject reads the subject-id
 * attribute through attributeValue and falls back to the NameID. attributeValue uses a value's
 * existing DOM or marshals it through toElement.
 */
package com.lanbelor.saml;

import com.lanbelor.saml.assertion.builders.GeneralSAMLException;

import org.opensaml.core.config.InitializationException;
import org.opensaml.core.config.InitializationService;
import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.Marshaller;
import org.opensaml.core.xml.io.Unmarshaller;
import org.opensaml.saml.saml2.core.Assertion;
import org.opensaml.saml.saml2.core.Attribute;
import org.opensaml.saml.saml2.core.AttributeStatement;
import org.w3c.dom.Element;

/**
 * Static helpers to move SAML 2.0 objects between W3C DOM and OpenSAML and to read common values
 * from assertions. Initialises OpenSAML once on first use.
 */
public final class SAML2Utilities {

    /** the XSPA subject id attribute */
    public static final String XSPA_SUBJECT_ID = "urn:oasis:names:tc:xspa:1.0:subject:subject-id";

    /**
     * volatile so that a thread reading true without the lock also sees the finished library
     * setup.
     */
    private static volatile boolean initialized = false;

    private SAML2Utilities() {
    }

    /**
     * Initialises the OpenSAML library (builders, marshallers, unmarshallers) once per class loader.
     */
    public static void initialize() {
        if (!initialized) {
            synchronized (SAML2Utilities.class) {
                // Checked again under the lock, so two threads that both passed the first check
                // initialise only once.
                if (!initialized) {
                    try {
                        InitializationService.initialize();
                    } catch (InitializationException e) {
                        // The failure is thrown unchecked and leaves the flag false, so a later
                        // call tries again.
                        throw new IllegalStateException("unable to initialize OpenSAML", e);
                    }
                    // Set only after success, so no thread skips the lock while setup is still
                    // running.
                    initialized = true;
                }
            }
        }
    }

    /**
     * Unmarshalls a DOM element into its OpenSAML object.
     */
    public static XMLObject fromElement(Element element) throws GeneralSAMLException {
        // Every entry point initialises first, so callers never need to call initialize
        // themselves.
        initialize();
        if (element == null) {
            throw new GeneralSAMLException("element is null");
        }
        // The factory chooses the unmarshaller by the element's qualified name; null means none is
        // registered for it.
        Unmarshaller unmarshaller = XMLObjectProviderRegistrySupport.getUnmarshallerFactory().getUnmarshaller(element);
        if (unmarshaller == null) {
            // The message names the element as {namespace}localName so the missing registration
            // can be identified.
            throw new GeneralSAMLException("no unmarshaller for element {" + element.getNamespaceURI() + "}" + element.getLocalName());
        }
        try {
            return unmarshaller.unmarshall(element);
        } catch (Exception e) {
            // Any unmarshalling failure is wrapped with the element's local name and the cause
            // kept.
            throw new GeneralSAMLException("unable to unmarshall element " + element.getLocalName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Marshalls an OpenSAML object into DOM; an object already holding its DOM returns that.
     */
    public static Element toElement(XMLObject object) throws GeneralSAMLException {
        initialize();
        if (object == null) {
            throw new GeneralSAMLException("object is null");
        }
        if (object.getDOM() != null) {
            // An object that already holds DOM is returned as is, without marshalling again.
            return object.getDOM();
        }
        // Looked up by the object's element name; null means no marshaller is registered for that
        // type.
        Marshaller marshaller = XMLObjectProviderRegistrySupport.getMarshallerFactory().getMarshaller(object);
        if (marshaller == null) {
            throw new GeneralSAMLException("no marshaller for " + object.getElementQName());
        }
        try {
            return marshaller.marshall(object);
        } catch (Exception e) {
            throw new GeneralSAMLException("unable to marshall " + object.getElementQName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * The XSPA subject of an assertion: the first value of attribute subject-id, else the NameID
     * value of the subject, else null.
     */
    public static String getXSPASubject(Assertion assertion) {
        if (assertion == null) {
            return null;
        }
        // The attribute takes precedence: subject-id "user1" with NameID "u1" gives "user1";
        // without the attribute, or when its value cannot be read, the result is "u1".
        String value = attributeValue(assertion, XSPA_SUBJECT_ID);
        // Both the subject and its NameID may be missing, and then the result stays null.
        if (value == null && assertion.getSubject() != null && assertion.getSubject().getNameID() != null) {
            value = assertion.getSubject().getNameID().getValue();
        }
        return value;
    }

    /**
     * The text of the first value of the named attribute, or null.
     */
    public static String attributeValue(Assertion assertion, String name) {
        // Statements and attributes are searched in document order and the first match wins;
        // assertion and name are used without a null check.
        for (AttributeStatement statement : assertion.getAttributeStatements()) {
            for (Attribute attribute : statement.getAttributes()) {
                // An attribute with the name but no values is skipped, so a later attribute of the
                // same name can still answer.
                if (name.equals(attribute.getName()) && !attribute.getAttributeValues().isEmpty()) {
                    XMLObject value = attribute.getAttributeValues().get(0);
                    if (value.getDOM() != null) {
                        // Surrounding whitespace is removed, so a value written as " user1 "
                        // returns "user1".
                        return value.getDOM().getTextContent().trim();
                    }
                    try {
                        return toElement(value).getTextContent().trim();
                    } catch (GeneralSAMLException e) {
                        // A first value that cannot be marshalled ends the search with null; later
                        // attributes of the same name are not tried.
                        return null;
                    }
                }
            }
        }
        return null;
    }
}
