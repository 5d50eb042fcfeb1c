package com.lanbelor.ehr.base.plugin.login;

import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.config.interfaces.WSE;
import com.lanbelor.config.interfaces.security.KeyStoreCfg;
import com.lanbelor.config.interfaces.security.TrustStoreCfg;
import com.lanbelor.ehr.base.config.EhrConfigBaseCS;
import com.lanbelor.ehr.base.plugin.login.cfg.RenewAssertion;
import com.lanbelor.ehr.base.plugin.login.cfg.WsTrustUtil;
import com.lanbelor.ehr.base.plugin.login.data.WsTrustEndpointFunction;
import com.lanbelor.susi.core.resource.endpoint.EndpointsImpl;
import com.lanbelor.valueset.model.interfaces.ValueSet;

import java.util.Map;

/**
 * The COB configuration for the plugin for the login of the users.
 *
 *
 */
public class SamlAssertionLoginEBPCfg extends EhrConfigBaseCS{ 
	
	static{
		// Static initializers run in textual order, so this registration and RenewAssertion.init()
		// happen before the static descriptors below are built. The empty init() exists so that
		// calling it forces class loading, which runs this block.
		COBClassModel.instance().addClassDef(SamlAssertionLoginEBPCreator.PLUGIN_NAME, 
				SamlAssertionLoginEBPCfg.class, "SamlAssertionLoginEBPCfg");
		RenewAssertion.init();
	}
	
	/**
	 * Keep this value fixed so serialized instances stay compatible with this class.
	 */
	private static final long serialVersionUID = 8404752029240178829L;
	
	/**
	 * Resolved again on every getWsTrustEndpoint call rather than cached in afterInitCS.
	 */
	private static final COBCfg<EndpointsImpl> wsTrustEndpointsCOBCfg = new COBCfg<EndpointsImpl>(
			new COBIteratorFilterClass(EndpointsImpl.class),
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			EndpointsImpl.class, null,
			true,
			"WsTrustMapping Endpoints");

	private static final COBCfg<KeyStoreCfg> keyStoreCfg = new COBCfg<KeyStoreCfg>(
			new COBIteratorFilterClass(KeyStoreCfg.class) ,
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			KeyStoreCfg.class,	null,
			true,
			"KeyStore for signing AuthenticationRequest");

	/**
	 * The index keys "endpointArtifact" and "issuerArtifact" must match the entry names in the
	 * COB. Renaming them breaks existing configurations.
	 */
	private static final COBCfg<WSE> endpointArtifactStsCfg = new COBCfg<WSE>(
			new COBIteratorFilterIndexed("endpointArtifact"),
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			WSE.class, null,
			false,
			"Endpoint to the ArtifactSTS");

	private static final COBCfg<CodeItem> artifactIssuerCfg = new COBCfg<CodeItem>(
			new COBIteratorFilterIndexed("issuerArtifact"),
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			CodeItem.class,	null,
			false,
			"Issuer to the ArtifactSTS");

	private static final AttrCfgBool isAssertionCreationCfg = new AttrCfgBool("isAssertionCreation",
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			false, false,
			"Activate Assertion creation");
	
	private static final AttrCfgStr requiredAssertionTypeCfg = new AttrCfgStr("requiredAssertionType",
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
			null,
			false, 
			"The required assertion type of the logged-in user.");

	/**
	 * 43200 seconds is 12 hours. The field initializer below repeats this default, so the value is
	 * also 12 hours before afterInitCS runs.
	 */
	private static final AttrCfgInt waitTimeForSessionTimeoutInSecondsCfg = new AttrCfgInt("waitTimeForSessionTimeoutInSeconds",
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			43200,
			false, 
			"waitTimeForSessionTimeoutInSeconds");

	private static final CobCfgIterator<RenewAssertion> renewAssertionCfg = new CobCfgIterator<RenewAssertion>(
			new COBIteratorFilterClass(RenewAssertion.class),
			SamlAssertionLoginEBPCfg.class,
			RenewAssertion.class,
			false,
			"RenewAssertion");
	
	private static final AttrCfgBool isAssertionValidationCfg = new AttrCfgBool("isAssertionValidation",
			SamlAssertionLoginEBPCfg.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
			false, false,
			"Actvate Assertion validation");	

	private KeyStoreCfg keyStore = null;
	private WSE endpointArtifactSts = null;
	private String artifactIssuer = null;
	private boolean isAssertionCreation = false;
	private String requiredAssertionType = null;
	protected int waitTimeForSessionTimeoutInSeconds = 43200;
	private Map<String, RenewAssertion> renewAssertion = null;
	private boolean isAssertionValidation = false;
	private TrustStoreCfg assertionValidationTruststore = null;
	private boolean isIHEAuditWrite = false;
	private boolean isAssertionExpirationValidated = false;
	private boolean isHpdDatasource = false;
	private String organizationIDSystem = null;
	private String userIDSystem = null;
	private String jwtSecret = null;
	

	/**
	 * Initialize the COB classes of this module.
	 */
	public static void init() {
	}

	/**
	 * Calls super first, then caches every setting in a field. The getters return these cached
	 * values, so they reflect the COB only as of the last afterInitCS call. Until then, fields
	 * hold their initial null/false/43200.
	 */
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		keyStore = keyStoreCfg.value(this);
		endpointArtifactSts = endpointArtifactStsCfg.value(this);
		CodeItem codeItemArtifactIssuer = artifactIssuerCfg.value(this);
		// The issuer is optional. Without an entry, artifactIssuer stays null.
		if (codeItemArtifactIssuer != null){
			artifactIssuer = codeItemArtifactIssuer.getValue();
		}
		isAssertionCreation = isAssertionCreationCfg.value(this);
		requiredAssertionType = requiredAssertionTypeCfg.value(this);
		waitTimeForSessionTimeoutInSeconds = waitTimeForSessionTimeoutInSecondsCfg.value(this);
		// The result of the iterator config is cast to IteratorCOB, so the configured value must
		// be of that type or a ClassCastException follows.
		renewAssertion = ((IteratorCOB) renewAssertionCfg.value(this)).getKeyMap(false);
		isAssertionValidation = isAssertionValidationCfg.value(this);
		// The truststore is resolved only when validation is enabled, and otherwise stays null.
		// Unlike the other settings, it uses COB_AND_PARENTS, so it can be inherited from a parent
		// COB.
		if (isAssertionValidation){
			assertionValidationTruststore = new COBCfg<TrustStoreCfg>(
					new COBIteratorFilterClass(TrustStoreCfg.class) ,
					SamlAssertionLoginEBPCfg.class,
					COBCfgValueBase.COBCfgValueResolver.COB_AND_PARENTS,
					TrustStoreCfg.class,	null,
					true,
					"Truststore for validating Assertion").value(this);			
		}
		isIHEAuditWrite = new AttrCfgBool("isIHEAuditWrite",
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				false, false,
				"isIHEAuditWrite").value(this);	
		isAssertionExpirationValidated = new AttrCfgBool("isAssertionExpirationValidated",
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				false, false,
				"isAssertionExpirationValidated").value(this);	
		isHpdDatasource = new AttrCfgBool("isHpdDatasource",
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				false, false,
				"").value(this);
		organizationIDSystem = new AttrCfgStr("organizationIDSystem",
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				null,
				false, 
				"").value(this);
		userIDSystem = new AttrCfgStr("userIDSystem",
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				null,
				false, 
				"").value(this);		
		jwtSecret = new AttrCfgStr("jwtSecret",
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 
				null,
				false, 
				"Secret of the JWTs signed with a secret (HS256); without it these are refused").value(this);
	}

	/**
	 * Get the endpoint for a given type of WsTrust and a given function.
	 *
	 * @param wsTrustType the requested WsTrust type
	 * @param function the required function
	 * @return the corresponding endpoint
	 * @throws CodeSystemException the endpoint was not found.
	 */
	public WSE getWsTrustEndpoint(String wsTrustType, 
			WsTrustEndpointFunction function) throws CodeSystemException{
		// A new WsTrustUtil is built from the current endpoint configuration on each call.
		return new WsTrustUtil
				(wsTrustEndpointsCOBCfg.value(this)).getWsTrustEndpoint(wsTrustType, function);
	}

	/**
	 * Get the WsTrustRoleMapping value set configuration.
	 *
	 * @return the WsTrustRoleMapping value set configuration
	 * @throws CodeSystemException 
	 */
	public ValueSet getWsTrustRoleMapping() throws CodeSystemException{
		return (ValueSet) getCINotNull("WsTrustRoleMapping");
	}

	/**
	 * Get the configuration for the key store for signing the SAML AuthenticationRequest.
	 * 
	 * @return The key store configuration.
	 */
	public KeyStoreCfg getKeyStore() {
		return keyStore;
	}

	/**
	 * Get the configuration to the Secure Token Service.
	 * 
	 * @return The EndPoint (WSE) to the STS.
	 */
	public WSE getEndpointArtifactSts() {
		return endpointArtifactSts;
	}

	/**
	 * Get the configuration for the issuer for Artifact.
	 * 
	 * @return The issuer (String).
	 */
	public String getArtifactIssuer() {
		return artifactIssuer;
	}

	/**
	 * Get the activation flag for Assertion creation.
	 * 
	 * @return true, if the Assertion creation is required.
	 */
	public boolean isAssertionCreation() {
		return isAssertionCreation;
	}
	
	/**
	 * Get the related assertion type.
	 * 
	 * @return The related assertion type.
	 */
	public String getRequiredAssertionType(){
		return requiredAssertionType;
	}

	/**
	 * Get the wait time for session timeout (user log out). 
	 * @return The wait time in seconds.
	 */
	public int getWaitTimeForSessionTimeoutInSeconds() {
		return waitTimeForSessionTimeoutInSeconds;
	}
	
	/**
	 * Get the required assertion time for the renew of a login.
	 * @return The Map assertion time configuration for renew.
	 */
	public Map<String, RenewAssertion> getRenewAssertion() {
		return renewAssertion;
	}

	/**
	 * Get the activation flag for Assertion validation.
	 * 
	 * @return true, if the Assertion Validation is required.
	 */	
	public boolean isAssertionValidation() {
		return isAssertionValidation;
	}
	
	/**
	 * Get the TrustStore for validating the Assertion signature.
	 * 
	 * @return the TrustStore for validating the Assertion signature.
	 */
	public TrustStoreCfg getAssertionValidationTruststore(){
		return assertionValidationTruststore;
	}

	/**
	 * Get IHE Audit activitation.
	 * 
	 * @return The IHE Audit activation.
	 */	
	public boolean isIHEAuditWrite() throws CodeSystemException{
		return isIHEAuditWrite;
	}

	/**
	 * Get Assertion expiration validation flag.
	 * 
	 * @return The Assertion expiration validation flag.
	 */
	public boolean isAssertionExpirationValidated() throws CodeSystemException {
		return isAssertionExpirationValidated;
	}

	/**
	 * Get HPD datasource flag.
	 * 
	 * @return The HPD datasource flag.
	 */	
	public boolean isHpdDatasource() throws CodeSystemException {
		return isHpdDatasource;
	}

  /**
   * Get the organizationIDSystem.
   * 
   * @return The organizationIDSystem.
   */    
	public String getOrganizationIDSystem() throws CodeSystemException {
		return organizationIDSystem;
	}

  /**
   * Get the userIDSystem.
   * 
   * @return The userIDSystem.
   */  
	public String getUserIDSystem() throws CodeSystemException {
		return userIDSystem;
	}

  /**
   * Get the secret of the JWTs signed with a secret.
   * 
   * @return The secret, null when none is configured.
   */  
	public String getJwtSecret() {
		return jwtSecret;
	}
	
  /**
   * Get the STS endpoint with the given name, or the default STS endpoint if no name is given.
   * 
   * @return The STS endpoint.
   */ 	
	public WSE getSTSEndpoint(String endpointName) throws CodeSystemException {
		
		// The default entry is read on every call, whether or not a name is given.
		WSE stsDefault = new COBCfg<WSE>(
				new COBIteratorFilterIndexed("stsDefault"),
				SamlAssertionLoginEBPCfg.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
				WSE.class, null,
				false,
				"stsDefault").value(this);
		
		// A null or empty name selects "stsDefault". A non-empty name selects only the entry with
		// that index, and a name with no entry does not fall back to "stsDefault".
		if (endpointName != null && !endpointName.isEmpty()){
			return new COBCfg<WSE>(
					new COBIteratorFilterIndexed(endpointName),
					SamlAssertionLoginEBPCfg.class,
					COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
					WSE.class, null,
					false,
					"").value(this);		
		} else {
			return stsDefault;
		}
	}		

}
