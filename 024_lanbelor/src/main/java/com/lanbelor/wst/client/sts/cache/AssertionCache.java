/*
 * Keeps one SAML assertion per organization id and asks the STS for a new one only when none is
 * cached or the cached one fails its validity check. getAssertion hands the cache entry to
 * reGenerateAssertion inside ConcurrentHashMap.compute. That method builds a locally issued
 * assertion carrying the organization id and name, sends it to the STS endpoint from
 * AssertionIssuerConfiguration, and stores the token it gets back. Failures leave the lambda as
 * IllegalArgumentException, and getAssertion turns them back into SException.
 */
package com.lanbelor.wst.client.sts.cache;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoSTS;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.susi.core.service.transaction.SusiTransactionDataImpl;
import com.lanbelor.susi.security.saml.TokenIssuerUtil;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.wst.client.sts.STSSoapClient;
import com.lanbelor.wstrust.claims.ElgaClaims;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.w3c.dom.Element;

public class AssertionCache {
    /* Variables */
    private Map<String, WrappedSAMLAssertion> ASSERTION_CACHE = null;
    private AssertionIssuerConfiguration issuerConfiguration = null;


    /* Constructors */
    public AssertionCache(AssertionIssuerConfiguration issuerConfiguration) {
        super();
        // All three checks run before any field is set; dialect and token type are not checked
        // here.
        if(issuerConfiguration == null) {
            throw new IllegalArgumentException("issuerConfiguration Can not be null!");
        }

        if (issuerConfiguration.getIssuerCfg() == null) {
            throw new IllegalArgumentException("Token Issuer Can not be null!");
        }

        if (issuerConfiguration.getStsWse() == null) {
            throw new IllegalArgumentException("STS WSE Can not be null!");
        }

        this.issuerConfiguration = issuerConfiguration;
        ASSERTION_CACHE = new ConcurrentHashMap<>();
    }


    /* Methods */
    public WrappedSAMLAssertion getAssertion(String organizationId, String organizationName, STLSoap stl) throws SException {
        WrappedSAMLAssertion assertion = null;

        try {
            // compute runs the lambda atomically per key, so concurrent callers for one
            // organization wait rather than each calling the STS; y is null on first use, and a
            // throwing lambda leaves the entry unchanged.
            assertion  = ASSERTION_CACHE.compute(organizationId, (x, y) -> reGenerateAssertion(y, issuerConfiguration, x, organizationName, null, stl));
        } catch (Throwable e) {
            SException sException = null;

            // Look for the SException wrapped in the cause chain
            for (Throwable e1 = e; e1.getCause() != null && sException == null; e1 = e1.getCause()) {
                // Only causes are inspected, so the IllegalArgumentException wrapper is skipped
                // and the first SException beneath it is rethrown.
                if (e1.getCause() instanceof SException) {
                    sException = (SException) e1.getCause();
                }
            }

            // A failure with no SException in its chain is reported as a generic STS error.
            if (sException == null) {
                sException = new SException(SExceptionInfoSTS.UnableToProcessIssueGenericRSTViaSOAPClient, "Can not generate Assertion", (String)null);
            }

            throw sException;
        }

        return assertion;
    }



    /* static methods */

    // TODO Logging!!!
    private static WrappedSAMLAssertion reGenerateAssertion(WrappedSAMLAssertion oldAssertion, AssertionIssuerConfiguration configuration, String organizationId, String organizationName, ElgaClaims claims, STLSoap stl) {
        try {
            WrappedSAMLAssertion ret = oldAssertion;
            // The cached assertion is returned as is whenever validFromNow(10000, stl) is true.
            if (oldAssertion == null || !oldAssertion.validFromNow(10000, stl)) {
                // We need to Re-Generate the Assertion
                final SusiTransactionData data = new SusiTransactionDataImpl() {};
                // The organization id and name reach the token issuer through this transaction
                // data, which the STS client also receives.
                data.storeCachedObject("urn:oasis:names:tc:xspa:1.0:subject:organization-id", organizationId);
                data.storeCachedObject("urn:oasis:names:tc:xspa:1.0:subject:organization", organizationName);

                final TokenIssuerUtil issuerUtil = new TokenIssuerUtil(configuration.getIssuerCfg(), data, stl);
                final WrappedSAMLAssertion wa = new WrappedSAMLAssertion(issuerUtil.createAssertion(), stl);
                final STSSoapClient stsClient = new STSSoapClient(configuration.getStsWse(), new Element[] {wa.assertionElement()}, stl, data);



                DateTime created = null;
                DateTime expires = null;

                // A lifetime of 3600000 asks for expires one hour after now; zero or less leaves
                // both null.
                if (configuration.getAssertionLifeTime() > 0) {
                    created = new DateTime();
                    expires = created.plusMillis(configuration.getAssertionLifeTime());
                }

                ret = stsClient.issueGeneric(configuration.getDialect(), configuration.getTokenType(), claims, created, expires);
            }

            return ret;
        } catch (SException e) {
            // Wrapped as unchecked because the compute lambda cannot throw SException.
            throw new IllegalArgumentException("Can not generate an Assertion", e);
        }
    }
}
