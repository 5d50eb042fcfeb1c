/*
 * Exchanges an identity assertion for a new assertion from a WS-Trust security token service and
 * adds the result to the transaction's assertion container. classLoaded reads the handler
 * configuration once into instance fields: a request template, request and cancel endpoints chosen
 * by assertion type, the role mapping and extra claim types. execute takes the input assertion
 * from the cached container and fills it into the shared template under a lock. It then calls the
 * service, caches a WSTrustCancel under "WsTrustCancel" and adds the typed result to the
 * container. classLoaded must run before execute, which uses these fields without null checks.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.ehr.base.interfaces.WSTrustCancel;
import com.lanbelor.ehr.base.plugin.login.cfg.WsTrustUtil;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustEndpointFunction;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustRequest;
import com.lanbelor.ehr.base.plugin.login.handler.WSTrustRequestor;
import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfoEHB;
import com.lanbelor.exception.info.SExceptionInfoWSSE;
import com.lanbelor.susi.core.assertion.ClaimType;
import com.lanbelor.susi.core.resource.endpoint.EndpointsImpl;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.SusiHandlerImpl;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.susi.security.handler.SOAPExecutionHandler;
import com.lanbelor.susi.security.saml.SAMLAssertionContainer;
import com.lanbelor.susi.security.saml.WrappedSAMLAssertion;
import com.lanbelor.valueset.model.interfaces.ValueSet;

import java.util.List;

public class RqAssertionHandler extends SOAPExecutionHandler<SusiHttpTransactionInstance>
{
	/**
	 * Configuration accessor that collects EndpointsImpl entries for a SusiHandlerImpl;
	 * classLoaded resolves it against this handler to obtain the WS-Trust endpoints.
	 */
	private static final COBCfg<EndpointsImpl>	wsTrustEndpointsCOBCfg	= 
			new COBCfg<EndpointsImpl>
			(new COBIteratorFilterClass(EndpointsImpl.class), 
					SusiHandlerImpl.class,
	                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
	                EndpointsImpl.class, 
	                null,
	                true, 
	                "WsTrustMapping Endpoints");
	/**
	 * Type of the assertion taken from the container as input for the token request; defaults to
	 * "IDA".
	 */
	private String inputAssertionType = null;
	/**
	 * One request object is shared by every execution, and its base64 assertion is overwritten per
	 * call, which is why execute locks on it.
	 */
	private WsTrustRequest wsTrustRequest = null;
	private WSTrustRequestor wsTrustRequestor = null;
	private WSE	stsRequestWSE = null;
	private WSE	stsCancelWSE = null;
	private EndpointsImpl wsTrustEndpoints = null;
	private ValueSet wsTrustRoleMapping = null;
    
	/**
	 *  Requests Assertion from STS
	 */
    public HandlerTerminationCondition execute (SusiHttpTransactionInstance trans) throws SException
    {
        trans.stl().debug("Start to request Assertion from STS");
	  		    
	  	SAMLAssertionContainer container = (SAMLAssertionContainer)trans.data().getCachedObject("SAMLAssertionContainer");
        if (container == null)    {
            throw new SException(SExceptionInfoWSSE.SAMLAssertionContainerIsNull, handler().buildCfgHierarchyInfo());
        }
        WrappedSAMLAssertion identityAssertion = container.assertionNN(inputAssertionType);
        WrappedSAMLAssertion issuedAssertion = null;
        // The lock covers both setting the assertion and the service call, so concurrent
        // transactions cannot send each other's assertions; it also serializes all such calls
        // through this handler.
        synchronized (wsTrustRequest) {
            wsTrustRequest.setBase64Assertion(identityAssertion.assertionB64());
            try {
            	issuedAssertion = wsTrustRequestor.requestWSTrust(wsTrustRequest, stsRequestWSE, trans.stl());
            	// Pairs the cancel endpoint with the token type and the issued token;
            	// OrganizationClassifyHandler reads this cached object and stores it on the
            	// logged-in user.
            	WSTrustCancel wsTrustCancel = new WSTrustCancel(stsCancelWSE, wsTrustRequest.getTokenType(), issuedAssertion.assertionB64());
            	trans.data().storeCachedObject("WsTrustCancel", wsTrustCancel);
            } catch (Exception e) {
            	// Any failure in the request, the cancel construction or the caching, including a
            	// null issued assertion, becomes UnableToRequestWsTrustAssertion with the cause
            	// attached.
            	throw new SException(SExceptionInfoEHB.UnableToRequestWsTrustAssertion, handler().buildCfgHierarchyInfo(), e);
            }
        }
        // The issued assertion is tagged with the configured "assertionType" value, so container
        // lookups by that type find it.
        issuedAssertion.type(wsTrustRequest.getWSTrustRequestTypeString());
        container.add(issuedAssertion);
                 	    
        return HandlerTerminationCondition.CONTINUE;
    }
    
    /**
     * read configuration
     */
    @Override
	public void classLoaded() throws CodeSystemException 
	{
    	super.classLoaded();
		// Each default applies only when its attribute is absent; the "assertionType" value also
		// selects both endpoints below.
		inputAssertionType = handler().getAttrVal("inputAssertionType", "IDA");
		wsTrustRequest = new WsTrustRequest();
		wsTrustRequest.setWSTrustRequestTypeString(handler().getAttrVal("assertionType", "AOK_GEN"));
		wsTrustRequest.setTokenType(handler().getAttrVal("tokenType", "urn:aok:ats:2017:GEN:LOGIN:assertion"));
		wsTrustRequest.setClaimsDialekt(handler().getAttrVal("claimDialect", "urn:tiani-spirit:aok:2017:claims"));
		wsTrustRequest.setClaimType(handler().getAttrVal("claimRoleType", "urn:tiani-spirit:aok:2017:claims:requested-role"));
		wsTrustRequest.setClaimNamespace(handler().getAttrVal("claimNamespace", "urn:tiani-spirit:ts"));
		
		// Extra claim types come from this handler's child configuration entries that pass the
		// claim-type filter, and go to WSTrustRequestor together with the role mapping.
		IteratorCOB<ClaimType> it = new IteratorCOBImpl<ClaimType>(ClaimType.COB_FILTER_CLAIMTYPE, handler().getChilds()) {};
		List<ClaimType> additionalClaimTypes = null;
		if (it != null) {
			additionalClaimTypes = it.getList();
		}
		wsTrustEndpoints = wsTrustEndpointsCOBCfg.value(handler());
		// Request and cancel endpoints are looked up with the same assertion type and differ only
		// in the endpoint function.
		stsRequestWSE = new WsTrustUtil(wsTrustEndpoints).getWsTrustEndpoint(wsTrustRequest.getWSTrustRequestTypeString(), WsTrustEndpointFunction.request);
		stsCancelWSE = new WsTrustUtil(wsTrustEndpoints).getWsTrustEndpoint(wsTrustRequest.getWSTrustRequestTypeString(), WsTrustEndpointFunction.cancel);
		// The "WsTrustRoleMapping" configuration item is read as a ValueSet and handed to the
		// requestor.
		wsTrustRoleMapping = (ValueSet) handler().getCINotNull("WsTrustRoleMapping"); 
		wsTrustRequestor = new WSTrustRequestor(wsTrustRoleMapping, additionalClaimTypes );
	}

}
