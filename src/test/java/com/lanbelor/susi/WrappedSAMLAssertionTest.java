/*
 * Issues an IDA assertion with TokenIssuerUtil from attribute values placed in the transaction
 * cache, wraps it and sends it through Base64 and XmlReader. It then checks that the ID, the
 * attribute values, the validity window and the signature survive. issue is shared by both tests
 * and signs with the TestKeys key. The second test shows that validation with no trusted
 * certificate fails.
 */
package com.lanbelor.susi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lanbelor.exception.SException;
import com.lanbelor.security.soap.wsse11.saml.processor.validation.AssertionValidator;
import com.lanbelor.susi.core.service.transaction.SusiTransactionDataImpl;
import com.lanbelor.susi.security.saml.SAMLAttributeValueResourceContainer;
import com.lanbelor.susi.security.saml.TokenIssuerUtil;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.soap.STLSoapSysOut;
import com.lanbelor.xml.reader.XmlReader;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;

import org.junit.Test;

/**
 * An assertion issued locally, wrapped, passed on as Base64 and read back; its signature checked.
 */
public class WrappedSAMLAssertionTest {

    private static WrappedSAMLAssertion issue() throws Exception {
        SAMLAttributeValueResourceContainer values = new SAMLAttributeValueResourceContainer();
        // The value cached under SubjectNameIDValue comes back as the NameID, as the first test
        // asserts.
        values.put("SubjectNameIDValue", "jdoe");
        values.put("urn:oasis:names:tc:xspa:1.0:subject:organization-id", "urn:oid:1.2.3");
        SusiTransactionDataImpl data = new SusiTransactionDataImpl();
        // The attribute values reach the issuer only through this cache entry of the transaction
        // data handed to TokenIssuerUtil.
        data.storeCachedObject("SAMLAttributeResourceContainer", values);
        STLSoapSysOut stl = new STLSoapSysOut();
        return new WrappedSAMLAssertion("IDA", new TokenIssuerUtil(TestKeys.issuer(), data, stl).createAssertion(), stl);
    }

    @Test
    public void wrappedAssertionReadsBackFromBase64AndStaysSigned() throws Exception {
        WrappedSAMLAssertion issued = issue();
        STLSoapSysOut stl = new STLSoapSysOut();
        // Parsing the decoded bytes builds a new DOM, so the checks below do not rely on the
        // issued element.
        WrappedSAMLAssertion read = new WrappedSAMLAssertion(new XmlReader().read(Base64.getDecoder().decode(issued.assertionB64())).getDocumentElement(), stl);

        assertEquals(issued.assertionID(), read.assertionID());
        assertEquals("jdoe", read.valuesResolverValueNN("NameID", null));
        assertEquals("urn:oid:1.2.3", read.valuesResolverValueNN("urn:oasis:names:tc:xspa:1.0:subject:organization-id", null));
        // Bounded by the 1h lifeTime in TestKeys.issuer (3,600,000 ms): the assertion is valid for
        // the next minute but not for two hours (7,200,000 ms).
        assertTrue(read.validFromNow(60 * 1000, stl));
        assertFalse(read.validFromNow(2 * 3600 * 1000, stl));

        X509Certificate cert = TestKeys.issuer().keyStore().keyStoreAliasCertificate();
        // Passes only if the signature still verifies against the test certificate after the
        // Base64 round trip; an SException fails the test.
        new AssertionValidator(read.assertion()).validate(Collections.singletonList(cert), 0, new ArrayList<X509Certificate>());
    }

    @Test
    public void validatorRejectsAnUntrustedSigner() throws Exception {
        WrappedSAMLAssertion issued = issue();
        try {
            // With an empty trust list the validator must reject even a correctly signed
            // assertion. The check relies on the text "not trusted" in the message.
            new AssertionValidator(issued.assertion()).validate(new ArrayList<X509Certificate>(), 0, null);
            fail("untrusted signer accepted");
        } catch (SException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("not trusted"));
        }
    }
}
