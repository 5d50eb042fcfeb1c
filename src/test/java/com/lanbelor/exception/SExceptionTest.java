/*
 * Checks what an SException exposes to the error handlers: its own info code, a wrapped SException
 * reached through getThrowable, and text carried in the message. The constructor test pins which
 * arguments end up in getMessage and which in getThrowable for each overload. The last test keeps
 * the named infos from sharing a code, since a handler matching by code could not tell such infos
 * apart.
 */
package com.lanbelor.exception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.exception.info.SExceptionInfoSTS;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.exception.info.SExceptionInfoWST;

/**
 * SException codes as the error handlers (StoreErrorCodesHandler, OnErrorCodeRedirectHandler) read
 * them: the own code, the code of a wrapped SException and the wrapped throwable's message.
 */
public class SExceptionTest {

    @Test
    public void internalExternalShowsExternalCodeAndKeepsInternal() {
        // InternalExternalException reports the outer WSSE_InvalidSecurityToken code, while the
        // inner SException and its own code stay reachable as the throwable.
        SException internal = new SException(SExceptionInfoWSSE.SAMLAssertionSubjectIsNull, "ADFSAssertionEBPLogin");
        SException e = new InternalExternalException(internal, SExceptionInfoWSSE.WSSE_InvalidSecurityToken);

        assertEquals(SExceptionInfoWSSE.WSSE_InvalidSecurityToken.getCode(), e.getInfo().getCode());
        assertSame(internal, e.getThrowable());
        assertEquals(SExceptionInfoWSSE.SAMLAssertionSubjectIsNull.getCode(), ((SException) e.getThrowable()).getInfo().getCode());
        // the handlers also try the wrapped throwable's message as a code
        assertTrue(e.getThrowable().getMessage().contains(SExceptionInfoWSSE.SAMLAssertionSubjectIsNull.getCode()));
    }

    @Test
    public void constructorsKeepMessageConfigAndCause() {
        Exception cause = new IllegalArgumentException("bad uri");
        // The four-argument form takes info, detail text, config name and cause. Both strings must
        // appear in the message.
        SException a = new SException(SExceptionInfoWST.WrongUriSyntaxForRST, "tokenType :x", "handler/a", cause);
        assertSame(cause, a.getThrowable());
        assertTrue(a.getMessage().contains("tokenType :x"));
        assertTrue(a.getMessage().contains("handler/a"));

        // The (String) null cast selects the overload whose last parameter is a String rather than
        // a Throwable. With no cause given, getThrowable is null.
        SException b = new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, "Can not generate Assertion", (String) null);
        assertNull(b.getThrowable());
        assertTrue(b.getMessage().contains("Can not generate Assertion"));

        // The three-argument form with a Throwable keeps the cause and puts the name into the
        // message.
        SException c = new SException(SExceptionInfoEHB.GenericProcessingException, "UserLoggedInHandler", cause);
        assertSame(cause, c.getThrowable());
        assertTrue(c.getMessage().contains("UserLoggedInHandler"));
    }

    @Test
    public void namedInfosHaveDistinctCodes() {
        // The infos are listed by hand, so a newly added named info is only checked once it is
        // added here.
        SExceptionInfo[] all = { SExceptionInfo.UnexpectedError, SExceptionInfo.NOKeyStoreConfigurationFound,
                SExceptionInfo.UnableToDeSerializeByteArrayToObject, SExceptionInfo.UnableToSerializeObjectToByteArray,
                SExceptionInfoEHB.UnexpectedError, SExceptionInfoEHB.GenericProcessingException,
                SExceptionInfoEHB.EhrBaseLoginWithSAMLAssertionFailed, SExceptionInfoEHB.UnableToCreateEhrBaseSession,
                SExceptionInfoEHB.UnableToRequestWsTrustAssertion, SExceptionInfoWSSE.NOSAMLResponseGiven,
                SExceptionInfoWSSE.ReceivedSAMLObjectOfWrongType, SExceptionInfoWSSE.SAMLAssertionContainerIsNull,
                SExceptionInfoWSSE.SAMLAssertionSubjectIsNull, SExceptionInfoWSSE.SAMLAssertionSubjectNameIDIsNull,
                SExceptionInfoWSSE.SpecificAssertionNotFound, SExceptionInfoWSSE.UnableToAccessConfigEntry,
                SExceptionInfoWSSE.UnableToCreateDOMElementFromBase64SAMLResponse,
                SExceptionInfoWSSE.UnableToCreateSAMLObjectFromElement,
                SExceptionInfoWSSE.UnableToDecodeBase64SAMLResponseElement, SExceptionInfoWSSE.UnableToDecryptAssertion,
                SExceptionInfoWSSE.WSSE_FailedCheck, SExceptionInfoWSSE.WSSE_InvalidSecurity,
                SExceptionInfoWSSE.WSSE_InvalidSecurityToken, SExceptionInfoWSSE.X509SubjectContainsNoUID,
                SExceptionInfoWST.NOValidURIFormat, SExceptionInfoWST.WrongUriSyntaxForRST,
                SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient };
        Set<String> codes = new HashSet<String>();
        for (SExceptionInfo i : all) {
            // Set.add returns false for a code already seen. If two infos shared a code, the
            // second of them fails here, and the message names it.
            assertTrue("duplicate code " + i, codes.add(i.getCode()));
        }
    }
}
