/*
 * Writes SUSI configurations into a temporary code system directory, loads service svc from each
 * one, runs it in a fresh transaction and checks which handlers ran, in order, through
 * RecordingHandler.trace. The spirit.codesystem.dir property points at that directory for the
 * whole class and is restored afterwards. Every configuration starts with an
 * IssueAssertionRSTHandler that issues an IDA assertion locally, signed with keys from TestKeys.
 * ChainStop and ChainFail then add recording handlers that differ only in the result of the second
 * one. Cached adds an assertion cache instead.
 */
package com.lanbelor.susi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanbelor.susi.core.SUSICfgAccess;
import com.lanbelor.susi.core.service.SusiServiceImpl;
import com.lanbelor.susi.core.service.transaction.SusiTransactionDataImpl;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.translog.soap.STLSoapSysOut;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A service's handler chain read from a SUSI configuration: the first handler is 024's
 * IssueAssertionRSTHandler (local issuing), then test handlers.
 */
public class SusiHandlerChainTest {

    /**
     * Shared by all tests. Each configuration lives in a subdirectory named after its code system.
     */
    private static File csDir;
    /**
     * Value to restore after the class; null means the property was unset.
     */
    private static String previousDir;

    @BeforeClass
    public static void setUp() throws Exception {
        csDir = Files.createTempDirectory("susi-cs").toFile();
        previousDir = System.getProperty("spirit.codesystem.dir");
        // Must be set before any SUSICfgAccess reads a configuration, that is, before the first
        // run.
        System.setProperty("spirit.codesystem.dir", csDir.getAbsolutePath());
        writeConfig("ChainStop", "STOP_TRANSACTION");
        writeConfig("ChainFail", "FAIL");
        // The Cached service has a cache with a one-hour time to live, keyed by the resolved value
        // system. A second run within that hour can therefore reuse the first assertion.
        File dir = new File(csDir, "Cached");
        dir.mkdirs();
        Files.write(new File(dir, "susi.xml").toPath(), ("<SusiCfg key=\"Cached\">\n"
                + " <SusiService key=\"svc\">\n"
                + "  <com.lanbelor.cache.SusiBaseCacheProvider key=\"AssertionCache\" timeToLive=\"1h\"/>\n"
                + "  <Handler key=\"issue\" class=\"com.lanbelor.wst.client.sts.IssueAssertionRSTHandler\" assertionType=\"IDA\" tokenType=\"urn:test:token\" inputAssertionType=\"IDA\">\n"
                + "   <ValueResolver key=\"assertionCacheKey\" value=\"system\"/>\n"
                + "   <TokenIssuerCfg key=\"issuer\" issuer=\"urn:test:issuer\" subjectNameID=\"system\" lifeTime=\"1h\">" + TestKeys.keyStoreXml() + "</TokenIssuerCfg>\n"
                + "  </Handler>\n"
                + " </SusiService>\n"
                + "</SusiCfg>\n").getBytes(StandardCharsets.UTF_8));
    }

    @AfterClass
    public static void tearDown() {
        // System.setProperty throws on a null value, so an unset property is cleared instead.
        if (previousDir == null) {
            System.clearProperty("spirit.codesystem.dir");
        } else {
            System.setProperty("spirit.codesystem.dir", previousDir);
        }
    }

    /**
     * Chain is first, second (with the given result) and third. onError returns
     * ERROR_HANDLING_DONE ahead of afterDone, and cleanup is the finalize handler.
     */
    private static void writeConfig(String csName, String secondResult) throws Exception {
        File dir = new File(csDir, csName);
        dir.mkdirs();
        String xml = "<SusiCfg key=\"" + csName + "\">\n"
                + " <SusiService key=\"svc\">\n"
                + "  <Handler key=\"issue\" class=\"com.lanbelor.wst.client.sts.IssueAssertionRSTHandler\" assertionType=\"IDA\" tokenType=\"urn:test:token\" inputAssertionType=\"IDA\">\n"
                + "   <TokenIssuerCfg key=\"issuer\" issuer=\"urn:test:issuer\" subjectNameID=\"system\" lifeTime=\"1h\">" + TestKeys.keyStoreXml() + "</TokenIssuerCfg>\n"
                + "  </Handler>\n"
                + "  <Handler key=\"first\" class=\"com.lanbelor.susi.RecordingHandler\" finalize=\"true\"/>\n"
                + "  <Handler key=\"second\" class=\"com.lanbelor.susi.RecordingHandler\" result=\"" + secondResult + "\"/>\n"
                + "  <Handler key=\"third\" class=\"com.lanbelor.susi.RecordingHandler\"/>\n"
                + "  <ErrorHandler key=\"onError\" class=\"com.lanbelor.susi.RecordingHandler\" result=\"ERROR_HANDLING_DONE\"/>\n"
                + "  <ErrorHandler key=\"afterDone\" class=\"com.lanbelor.susi.RecordingHandler\"/>\n"
                + "  <FinalizeHandler key=\"cleanup\" class=\"com.lanbelor.susi.RecordingHandler\"/>\n"
                + " </SusiService>\n"
                + "</SusiCfg>\n";
        Files.write(new File(dir, "susi.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
    }

    private static SusiTransactionInstance run(String csName) throws Exception {
        // Looks up the service by key svc in the named code system.
        SusiServiceImpl svc = (SusiServiceImpl) new SUSICfgAccess(csName).cs().filter().findObject("svc", true);
        // Each run gets new transaction data, and that data holds the SAMLAssertionContainer read
        // by the tests.
        SusiTransactionInstance trans = new SusiTransactionInstance(new STLSoapSysOut(), new SusiTransactionDataImpl());
        svc.execute(trans);
        return trans;
    }

    @Test
    public void stopEndsTheChainAndFinalizeStillRuns() throws Exception {
        SusiTransactionInstance trans = run("ChainStop");
        // STOP_TRANSACTION from second skips third, yet cleanup still runs and manualFinalize
        // follows it.
        assertEquals(Arrays.asList("first", "second", "cleanup", "manualFinalize"), RecordingHandler.trace(trans));
        assertFalse(trans.hasExceptions());
        SAMLAssertionContainer container = (SAMLAssertionContainer) trans.data().getCachedObject("SAMLAssertionContainer");
        assertNotNull(container.assertionNN("IDA"));
        // The subject comes from subjectNameID in the TokenIssuerCfg.
        assertEquals("system", container.assertion("IDA").assertion().getSubject().getNameID().getValue());
    }

    @Test
    public void errorRunsErrorHandlersUntilHandledThenFinalize() throws Exception {
        SusiTransactionInstance trans = run("ChainFail");
        // FAIL from second leads to onError. Its ERROR_HANDLING_DONE stops the error handlers, so
        // afterDone never runs, and the one recorded exception counts as handled.
        assertEquals(Arrays.asList("first", "second", "onError", "cleanup", "manualFinalize"), RecordingHandler.trace(trans));
        assertEquals(1, trans.exceptions().size());
        assertTrue(trans.isExceptionsHandled());
    }

    @Test
    public void assertionTakenFromTheCacheIsTypedLikeAnIssuedOne() throws Exception {
        // The two runs must yield the same assertion ID. That only holds if the second run took
        // the assertion from the cache and stored it under the IDA type that assertionNN looks up.
        String issued = ((SAMLAssertionContainer) run("Cached").data().getCachedObject("SAMLAssertionContainer")).assertionNN("IDA").assertionID();
        SAMLAssertionContainer container = (SAMLAssertionContainer) run("Cached").data().getCachedObject("SAMLAssertionContainer");
        assertEquals(issued, container.assertionNN("IDA").assertionID());
    }
}
