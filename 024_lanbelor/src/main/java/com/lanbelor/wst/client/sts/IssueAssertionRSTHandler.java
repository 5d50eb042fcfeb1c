package com.lanbelor.wst.client.sts;

import com.lanbelor.cache.SusiBaseCacheProvider;
import com.lanbelor.cache.access.ByteCacheAccess;
import com.lanbelor.cache.entry.ByteCacheEntry;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.exception.InternalExternalException;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.exception.info.SExceptionInfoWST;
import com.lanbelor.generalpurpose.utils.SUtil;
import com.lanbelor.susi.core.resolver.ValueResolverBase;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;
import com.lanbelor.susi.security.cfg.TokenIssuerCfg;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.TokenIssuerUtil;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.susi.security.transaction.SusiSoapSecurityTransactionInstance;
import com.lanbelor.translog.soap.STLSoap;
import com.lanbelor.wstrust.WSTClaimTSConstants;
import com.lanbelor.wstrust.claims.ElgaClaims;
import com.lanbelor.xml.reader.XmlReader;
import com.lanbelor.xml.writer.XmlDumpUtil;

import java.net.URI;
import java.net.URISyntaxException;

import org.joda.time.DateTime;
import org.w3c.dom.Element;

/**
 * class to issue an assertion too the ws-trust STS. The issued assertion is option stored into a cahce.
 * The ath to the assertion cache, the key etc... can bee configured.
 */
public class IssueAssertionRSTHandler extends SusiHandlerExecutionCallBack<SusiTransactionInstance> {

    /**
     * The type of teen assertion to cache and put too SAMLAssertionContainer of the transaction.
     */
    private String assertionType = null;

    /**
     * the URI for the Request Security Token
     */
    private URI tokenType = null;

    /**
     * the stsWse return parameter to handle to certificates and endpoints
     */
    private transient WSE stsWse = null;

    /**
     * The type of teen assertion to use for the input
     */
    private String inputAssertionType = null;

    /**
     * TokenIssuerCfg used to issue the input assertion, if one is found
     */
    private TokenIssuerCfg issuerCfg = null;

    /**
     * value to resolveHierarchical the requested role of an HCP
     */
    private ValueResolverBase<?> hcpRstRole = null;

    /**
     * value to resolveHierarchical the key of teen assertion to use in the cache
     */
    private ValueResolverBase<?> assertionCacheKey = null;

    /**
     * the provide for a cache to cache teen assertion for reuse
     */
    private SusiBaseCacheProvider assertionCacheProvider = null;

    /**
     * the assertion lifetime to use when requesting a new assertion from the STS
     */
    private long assertionLifeTime = -1;

    /**
     * the ws trust dialect to use
     */
    private String wsTrustDialect = null;

    /**
     * called when the class is completely loaded at runtime and the configuration can be checked.
     *
     * @throws CodeSystemException is something is wrong config or loading
     */
    @Override
    public void classLoaded() throws CodeSystemException {
        // Configuration is checked here so that bad settings fail when the class is loaded rather
        // than on the first request.
        super.classLoaded();
        // This is optional. When it is absent, assertionLifeTime stays -1 and no created/expires
        // times are sent to the STS.
        String lifeTime = handler().getAttrVal("assertionLifeTime" ,null);
        if (lifeTime != null) {
            try {
                assertionLifeTime = SUtil.toMillis(lifeTime);
            } catch (Exception e) {
                // An unparsable lifetime fails loading instead of being silently ignored.
                throw new CodeSystemException(e);
            }
        }
        // hcpRstRole and assertionCacheKey are optional and may stay null.
        hcpRstRole = (ValueResolverBase<?>) (Object) handler().getCP("hcpRstRole");
        assertionCacheKey = (ValueResolverBase<?>) (Object) handler().getCP("assertionCacheKey");
        // The TokenIssuerCfg is optional. When none is found, checkIssuerInputAssertion returns
        // null and other input sources are tried.
        issuerCfg = (TokenIssuerCfg) handler().filter().findObject(new COBIteratorFilterClass(TokenIssuerCfg.class),false,true);
        // assertionType and tokenType are mandatory.
        assertionType = handler().getAttrValNotNull("assertionType");
        try {
            tokenType = new URI(handler().getAttrValNotNull("tokenType"));
        } catch (URISyntaxException e) {
           throw new CodeSystemException(e);
        }
        stsWse = (WSE)handler().filter().resolveHierarchical("stsWse");
        inputAssertionType = handler().getAttrVal("inputAssertionType");
        // The dialect also prefixes the requested-role claim URI built in handleIssueAssertion.
        wsTrustDialect = handler().getAttrVal("wsTrustDialect" , "urn:example-vendor:example-customer:2017:claims");
        assertionCacheProvider  = (SusiBaseCacheProvider)handler().resolveHierarchical("AssertionCache");
        // The cache key and the cache provider must be configured together. AssertionCacheHandler
        // resolves assertionCacheKey whenever a provider is set.
        if( assertionCacheKey != null && assertionCacheProvider == null){
            throw new CodeSystemException("if 'assertionCacheKey' is not null also an 'assertionCache' must be configured");
        }
        if( assertionCacheKey == null && assertionCacheProvider != null){
            throw new CodeSystemException("if 'assertionCache' is not null also an 'assertionCacheKey' must be configured");
        }
    }

    /**
     * resolves the assertion and adds it to the SAMLAssertionContainer of the transaction
     *
     * - if no stsWse is configured only the input assertion is issued with the TokenIssuerCfg
     *
     * - otherwise the assertion is requested from the STS
     *
     * - if a cache is configured, a still valid assertion found in the cache is used instead of a new one
     *
     * @param trans the transaction to use
     * @return the control flow
     * @throws SException on any error while resolving the assertion
     */
    @Override
    public HandlerTerminationCondition execute(SusiTransactionInstance trans) throws SException {
        trans.stl().info("start to resolve assertion for assertionType '" + assertionType +"'");
        // handleIssueAssertion casts trans.stl() to STLSoap, so any other STL type is rejected up
        // front.
        if( (trans.stl() instanceof STLSoap) == false){
            throw new SException(SExceptionInfo.UnexpectedError ,"STL not instancoeof STLSoap", handler().buildCfgHierarchyInfo()  );
        }
        if ( stsWse  != null ) {
            handleIssueAssertion(trans);
            trans.stl().info("provided assertion with type '" + assertionType + "' to SAMLAssertionContainer of the transaction");
        }else{
            trans.stl().info("only issue input assertion - no stsWse configured ");
            AssertionCacheHandler assertionCache = new AssertionCacheHandler(trans);
            SAMLAssertionContainer container = assertionCache.container;
            // wa is null when there is no cache or the cache held no usable assertion. Only then
            // is a new input assertion issued and cached.
            if (assertionCache.wa == null) {
                trans.stl().debug("start to issue inputAssertionType :" + inputAssertionType);
                TokenIssuerUtil issuerUtil = new TokenIssuerUtil(issuerCfg, trans.data(), trans.stl());
                assertionCache.wa = new WrappedSAMLAssertion(issuerUtil.createAssertion(), trans.stl());
                assertionCache.cacheAssertion();
            }
            // typed whether issued now or taken from the cache
            assertionCache.wa.type(inputAssertionType);
            container.add(assertionCache.wa);
        }
        return HandlerTerminationCondition.CONTINUE;
    }

    /**
     * Requests an assertion from the STS unless the cache already holds a usable one. The result
     * is typed, flagged as received from the STS and added to the transaction container.
     */
    private AssertionCacheHandler handleIssueAssertion(SusiTransactionInstance trans) throws SException {
        AssertionCacheHandler assertionCache = new AssertionCacheHandler(trans);
        SAMLAssertionContainer container = assertionCache.container;
        if (assertionCache.wa == null) {
            /*
             * 1. if 'useInputAssertion' is false no input assertion is used
             * 2. check if an input assertion for the issuer must be issued
             * 3. check for assertion4WSE from the sts configuration, if any found use the assertions 4 WSE
             * 4. use the inputAssertionType and try to get the assertion type from the container
             * 5. use any single assertion
             */
            Element[] assertions = null;
            // When "useInputAssertion" is false, assertions stays null and the STS request is sent
            // without an input assertion.
            if (handler().getAttrValBool("useInputAssertion" , true)) {
                assertions = checkIssuerInputAssertion(container, trans);
                // The fallbacks only run when no assertion was issued with the local
                // TokenIssuerCfg.
                if (assertions == null) {
                    if (trans instanceof SusiSoapSecurityTransactionInstance) {
                        trans.stl().debug("get assertion to use via 'assertions4WSE' from SusiSoapSecurityTransactionInstance");
                        assertions = ((SusiSoapSecurityTransactionInstance) trans).assertionElements4WSE(stsWse);
                    } else {
                        if (inputAssertionType != null) {
                            trans.stl().debug("get assertion to use via 'inputAssertionType' :" + inputAssertionType);
                            assertions = new Element[]{container.assertionNN(inputAssertionType).assertionElement()};
                        } else {
                            trans.stl().debug("get assertion to use via 'singleAssertion' from SAMLAssertionContainer");
                            WrappedSAMLAssertion ass = container.singleAssertion();
                            // When no single assertion is available, the request fails with
                            // WSSE_InvalidSecurity.
                            if (ass == null) {
                                throw new InternalExternalException(new SException(SExceptionInfoWSSE.SpecificAssertionNotFound, "'singleAssertion' assertion is NULL", "WrappedSAMLAssertion"), SExceptionInfoWSSE.WSSE_InvalidSecurity);
                            } else {
                                assertions = new Element[]{ass.assertionElement()};
                            }
                        }
                    }
                }
            }
            STSSoapClient stsClient = new STSSoapClient(stsWse, assertions, (STLSoap) trans.stl(), trans.data());
            DateTime created = null;
            DateTime expires = null;
            // The times are set only for a positive lifetime. The lifetime is cast to int, so it
            // must stay below Integer.MAX_VALUE milliseconds (about 24.8 days). Example: for
            // 1800000 ms, expires = created + 30 minutes.
            if (assertionLifeTime > 0) {
                created = new DateTime();
                expires = created.plusMillis((int) assertionLifeTime);
            }
            ElgaClaims claims = new ElgaClaims();
            if (hcpRstRole != null) {
                try {
                    // Claim URI = dialect + ":requested-role". With the default dialect this gives
                    // "urn:example-vendor:example-customer:2017:claims:requested-role".
                    claims.add(new URI(wsTrustDialect + ":" + "requested-role"), WSTClaimTSConstants.URI_DT_AnyURI, hcpRstRole.resolveValue(trans.data(), null, trans.stl()));
                } catch (URISyntaxException e) {
                    throw new SException(SExceptionInfoWST.NOValidURIFormat, e.getMessage(), handler().buildCfgHierarchyInfo(), e);
                }
            }
            assertionCache.wa = stsClient.issueGeneric(wsTrustDialect, tokenType, claims, created,expires);
            // The assertion is only written when it did not come from the cache, since
            // cacheAssertion checks newAssertion.
            assertionCache.cacheAssertion();
        }
        // The type and STS flag are applied to both cached and fresh assertions, so a cached
        // assertion is labelled the same way as a new one.
        assertionCache.wa.type(assertionType);
        assertionCache.wa.receivedFromSTS(true);
        container.add(assertionCache.wa);
        return assertionCache;
    }

    /**
     * Issues an input assertion with the configured TokenIssuerCfg and also adds it to the
     * container. Returns null when no TokenIssuerCfg is configured, so the caller falls back to
     * other sources.
     */
    private Element[] checkIssuerInputAssertion(SAMLAssertionContainer container , SusiTransactionInstance trans) throws SException {
        Element[] assertions = null;
        if (issuerCfg != null) {
            trans.stl().debug("start to issue inputAssertionType :" + inputAssertionType);
            TokenIssuerUtil issuerUtil = new TokenIssuerUtil(issuerCfg, trans.data(), trans.stl());
            WrappedSAMLAssertion wa = new WrappedSAMLAssertion(issuerUtil.createAssertion(), trans.stl());
            wa.type(inputAssertionType);
            container.add(wa);
            assertions = new Element[]{wa.assertionElement()};
        } else {
            trans.stl().debug("do NOT issue the input assertion => NO TokenIssuerCfg found");
        }
        return assertions;
    }

    /**
     * Per-transaction helper. The constructor looks up the shared container and tries the cache.
     * wa stays null if the caller must obtain a new assertion.
     */
    private class AssertionCacheHandler{
        /**
         * the assertion container to use in the transaction - initialized from SAMLAssertionContainer, or created
         */
        private SAMLAssertionContainer container = null;
        /**
         * the resolved assertion
         */
        private WrappedSAMLAssertion wa = null;

        /**
         * flag to check if a new assertion must bee cached or is from cache
         */
        private boolean newAssertion = true;

        /**
         * the assertion key to used to cache the assertion
         */
        private String assertionCacheKeyStr = null;

        /**
         * the cache access to use for the key and assertion
         */
        private ByteCacheAccess assertionCache = null;

        private SusiTransactionInstance trans = null;

        private AssertionCacheHandler(SusiTransactionInstance trans) throws SException {
            this.trans = trans;
            // The container is shared through the transaction data under "SAMLAssertionContainer".
            // It is created and stored when missing, so later handlers see the same instance.
            container = (SAMLAssertionContainer) trans.data().getCachedObject("SAMLAssertionContainer");
            if (container == null) {
                //--- if not container so far APPEND to existing transactions data
                container = new SAMLAssertionContainer();
                trans.data().storeCachedObject("SAMLAssertionContainer" , container);
            }
            if( assertionCacheProvider != null){
                //--- build the assertion identifier from assertionType + assertion CacheKey
                trans.stl().startPart(getClass(),"resolveAssertionKeyValue");
                // The key is the two values joined with no separator. For example, type "A" with
                // resolved key "12" gives "A12".
                assertionCacheKeyStr = assertionType + assertionCacheKey.resolveValue(trans.data(), null, trans.stl());
                trans.stl().stopActPart();

                //--- check in the cache for the assertion
                trans.stl().startPart(getClass(),"assertionFromCache");
                assertionCache = new ByteCacheAccess(trans.stl(), assertionCacheProvider);
                byte[] buffer = (byte[]) assertionCache.get(assertionCacheKeyStr);
                if( buffer != null ){
                    newAssertion = false;
                    try {
                        // Cache entries hold the assertion element serialized as XML bytes,
                        // matching what cacheAssertion writes. A read failure raises an error and
                        // leaves the entry in the cache.
                        wa = new WrappedSAMLAssertion(new XmlReader().read(buffer).getDocumentElement(), trans.stl());
                    } catch (Throwable e) {
                        throw new SException(SExceptionInfo.UnableToDeSerializeByteArrayToObject, e.getMessage(), handler().buildCfgHierarchyInfo(),e);
                    }
                    // A cached assertion must stay valid for at least 60 s (60 * 1000 ms) from
                    // now. Otherwise it is dropped and newAssertion is reset, so its replacement
                    // gets cached.
                    if (wa.validFromNow(60 * 1000, trans.stl()) == false) {
                        //--- assertion is or will be invalid, remove from cache so a new one is requested and cached
                        trans.stl().info("FOUND assertion for key '" + assertionCacheKeyStr + "' in cache :" + assertionCacheKey.buildCfgHierarchyInfo() + " but is or will expire - request new assertion and remove from cache");
                        assertionCache.remove(assertionCacheKeyStr);
                        wa = null;
                        newAssertion = true;
                    }
                    trans.stl().debug("FOUND assertion for key '" + assertionCacheKeyStr + "' in cache :" + assertionCacheKey.buildCfgHierarchyInfo());
                }else{
                    trans.stl().debug("assertion for key '" + assertionCacheKeyStr + "' NOT found in cache :" + assertionCacheKey.buildCfgHierarchyInfo());
                }
                trans.stl().stopActPart();
            }else{
                trans.stl().trace("NO assertionCache is used");
            }
        }

        private void cacheAssertion() throws SException {
            // Only newly obtained assertions are written. An assertion taken from the cache is
            // never written back.
            if( assertionCacheProvider != null && newAssertion){
                trans.stl().startPart(getClass(),"assertionToCache");
                try {
                    assertionCache.add(new ByteCacheEntry(assertionCacheKeyStr, XmlDumpUtil.elemToByteATransformer(wa.assertionElement())));
                } catch (Exception e) {
                    throw new SException(SExceptionInfo.UnableToSerializeObjectToByteArray, e.getMessage(), handler().buildCfgHierarchyInfo(),e);
                }
                trans.stl().stopActPart();
            }
        }
    }
}
