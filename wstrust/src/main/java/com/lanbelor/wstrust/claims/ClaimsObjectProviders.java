/*
 * Registers with OpenSAML's global provider registry, once, the builders, marshallers and
 * unmarshallers for ts:ClaimType and ts:ClaimValue, so OpenSAML can write and read these elements
 * inside wst:Claims. register() runs from the public builder constructors, so the first builder
 * created anywhere triggers it. Marshalling a ClaimType writes its Name and DataType attributes,
 * then through its ordered children the ClaimValue element, whose marshaller writes the text.
 * Unmarshalling reverses this, turning the attributes into URIs and attaching the ClaimValue
 * child.
 */
package com.lanbelor.wstrust.claims;

import com.lanbelor.saml.SAML2Utilities;

import java.net.URI;

import org.opensaml.core.xml.XMLObject;
import org.opensaml.core.xml.config.XMLObjectProviderRegistrySupport;
import org.opensaml.core.xml.io.AbstractXMLObjectMarshaller;
import org.opensaml.core.xml.io.AbstractXMLObjectUnmarshaller;
import org.opensaml.core.xml.io.MarshallingException;
import org.opensaml.core.xml.io.UnmarshallingException;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;

/**
 * Registers builders, marshallers and unmarshallers of the ts claim objects with OpenSAML (once,
 * after OpenSAML itself is initialised).
 */
final class ClaimsObjectProviders {

    /**
     * Volatile so a thread that sees true also sees the completed registrations.
     */
    private static volatile boolean registered = false;

    private ClaimsObjectProviders() {
    }

    static void register() {
        // Fast path without locking once registration is done.
        if (registered) {
            return;
        }
        synchronized (ClaimsObjectProviders.class) {
            // Checked again under the lock, since another thread may have registered while this
            // one waited.
            if (registered) {
                return;
            }
            // OpenSAML must be set up first; registering before that would act on a registry that
            // is not ready.
            SAML2Utilities.initialize();
            XMLObjectProviderRegistrySupport.registerObjectProvider(ClaimType.ELEMENT_NAME, new ClaimTypeBuilder(false), new ClaimTypeMarshaller(), new ClaimTypeUnmarshaller());
            XMLObjectProviderRegistrySupport.registerObjectProvider(ClaimValue.ELEMENT_NAME, new ClaimValueBuilder(false), new ClaimValueMarshaller(), new ClaimValueUnmarshaller());
            // Set last, so a failure above leaves it false and the next call tries again.
            registered = true;
        }
    }

    /** writes Name/DataType */
    static class ClaimTypeMarshaller extends AbstractXMLObjectMarshaller {
        @Override
        protected void marshallAttributes(XMLObject xmlObject, Element domElement) throws MarshallingException {
            ClaimType ct = (ClaimType) xmlObject;
            // Null attributes are left out rather than written as empty text.
            if (ct.getName() != null) {
                domElement.setAttributeNS(null, "Name", ct.getName().toString());
            }
            if (ct.getDataType() != null) {
                domElement.setAttributeNS(null, "DataType", ct.getDataType().toString());
            }
        }
    }

    /** reads Name/DataType and the ClaimValue child */
    static class ClaimTypeUnmarshaller extends AbstractXMLObjectUnmarshaller {
        @Override
        protected void processAttribute(XMLObject xmlObject, Attr attribute) throws UnmarshallingException {
            ClaimType ct = (ClaimType) xmlObject;
            try {
                // Attributes other than Name and DataType are ignored.
                if ("Name".equals(attribute.getLocalName())) {
                    ct.setName(new URI(attribute.getValue()));
                } else if ("DataType".equals(attribute.getLocalName())) {
                    ct.setDataType(new URI(attribute.getValue()));
                }
            } catch (Exception e) {
                // A malformed URI, for example one containing a space, fails the whole
                // unmarshalling.
                throw new UnmarshallingException(e);
            }
        }

        @Override
        protected void processChildElement(XMLObject parent, XMLObject child) throws UnmarshallingException {
            // Other child elements are dropped; only a ClaimValue is kept.
            if (child instanceof ClaimValue) {
                ((ClaimType) parent).setValue((ClaimValue) child);
            }
        }
    }

    /** writes the text */
    static class ClaimValueMarshaller extends AbstractXMLObjectMarshaller {
        @Override
        protected void marshallElementContent(XMLObject xmlObject, Element domElement) throws MarshallingException {
            String v = ((ClaimValue) xmlObject).getValue();
            // With null text the element is written empty.
            if (v != null) {
                domElement.setTextContent(v);
            }
        }
    }

    /** reads the text */
    static class ClaimValueUnmarshaller extends AbstractXMLObjectUnmarshaller {
        /**
         * The element's text becomes the value unchanged, whitespace included.
         */
        @Override
        protected void processElementContent(XMLObject xmlObject, String elementContent) {
            ((ClaimValue) xmlObject).setValue(elementContent);
        }
    }
}
