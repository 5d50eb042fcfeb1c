/*
 * Holds the settings of one identity provider: enabled flag, alias, login and logout URLs, login
 * page target, consumer service URL, issuer, audience restrictions, purpose of use and provider
 * name. An instance is filled in one of two ways. The constructor passes its arguments through the
 * setters. On the server, afterInitCS reads every field through a static AttrCfg* descriptor and
 * overwrites whatever the constructor set. The static block and the empty init() hand this class
 * to COBClassModel.addClassDef when the class is initialized. getLoginPageTarget is the only
 * accessor that changes a value: it reports "_blank" as EXTERNAL_IDP.
 */
package com.lanbelor.gwt.module.clientconfiguration.base;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.AttrCfgStrArray;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class IdentityProvider extends CI {

    private static final long serialVersionUID = 3850217379536435975L;

    static {
        COBClassModel.instance().addClassDef("IdentityProvider", IdentityProvider.class, "IdentityProvider");
    }
    
    public static void init() {}

    /**
     * This field has no setter, so only afterInitCS changes it; instances built by either
     * constructor stay false until then.
     */
    protected boolean enabled = false;

    protected String alias = null;

    protected String loginUrl = null;

    protected String loginPageTarget = null;

    protected String logoutUrl = null;

    protected String consumerServiceUrl = null;

    protected String authenticationIssuer = null;

    protected String[] audienceRestrictions = null;

    protected String purposeOfUse = null;

    protected String providerName = null;

    public static final String EXTERNAL_IDP = "IdentityProvider";

    @GwtIncompatible
    private static final AttrCfgBool enabledCfg = new AttrCfgBool("enabled", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "");

    @GwtIncompatible
    private static final AttrCfgStr aliasCfg = new AttrCfgStr("alias", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The alias of the Identity Provider");

    @GwtIncompatible
    private static final AttrCfgStr loginUrlCfg = new AttrCfgStr("loginUrl", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "");

    /**
     * Unlike the other string descriptors, this one passes "_self" instead of null as its fourth
     * argument.
     */
    @GwtIncompatible
    private static final AttrCfgStr loginPageTargetCfg = new AttrCfgStr("loginPageTarget", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "_self", false, "");

    @GwtIncompatible
    private static final AttrCfgStr logoutUrlCfg = new AttrCfgStr("logoutUrl", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "");

    @GwtIncompatible
    private static final AttrCfgStr consumerServiceUrlCfg = new AttrCfgStr("consumerServiceUrl", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "");
    
    @GwtIncompatible
    private static final AttrCfgStr authenticationIssuerCfg = new AttrCfgStr("authenticationIssuer", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "");
    
    /**
     * The array descriptor takes one more trailing string than AttrCfgStr. afterInitCS casts its
     * result to String[].
     */
    @GwtIncompatible
    private static final AttrCfgStrArray audienceRestrictionsCfg = new AttrCfgStrArray("audienceRestrictions", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "", "");

    @GwtIncompatible
    private static final AttrCfgStr purposeOfUseCfg = new AttrCfgStr("purposeOfUse", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "");

    @GwtIncompatible
    private static final AttrCfgStr providerNameCfg = new AttrCfgStr("providerName", IdentityProvider.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "");

    /**
     * Every field keeps its declared initial value until a setter or afterInitCS assigns it.
     */
    public IdentityProvider() {
    	super();
    }
    
    /**
     * Neither enabled nor providerName is a parameter here, so a constructed instance reports
     * false and null for them. The audienceRestrictions array is stored as passed, not copied.
     */
    public IdentityProvider(String alias, String loginUrl, String loginPageTarget, String logoutUrl, String consumerServiceUrl, String authenticationIssuer, String[] audienceRestrictions, String purposeOfUse) {
    	super();
		this.setAlias(alias);
		this.setLoginUrl(loginUrl);
		this.setLoginPageTarget(loginPageTarget);
		this.setLogoutUrl(logoutUrl);
		this.setConsumerServiceUrl(consumerServiceUrl);
		this.setAuthenticationIssuer(authenticationIssuer);
		this.setAudienceRestrictions(audienceRestrictions);
		this.setPurposeOfUse(purposeOfUse);
    }

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
    	// The base CI initialization runs first, before any descriptor reads this instance. Each
    	// cast relies on the descriptor returning that type. Unboxing the Boolean for enabled
    	// throws NullPointerException if the descriptor yields null.
    	super.afterInitCS();
        enabled = (Boolean) enabledCfg.value(this);
        alias = (String) aliasCfg.value(this);
        loginUrl = (String) loginUrlCfg.value(this);
        loginPageTarget = (String) loginPageTargetCfg.value(this);
        logoutUrl = (String) logoutUrlCfg.value(this);
        consumerServiceUrl = (String) consumerServiceUrlCfg.value(this);
        authenticationIssuer = (String) authenticationIssuerCfg.value(this);
        audienceRestrictions = (String[]) audienceRestrictionsCfg.value(this);
        purposeOfUse = (String) purposeOfUseCfg.value(this);
        providerName = (String) providerNameCfg.value(this);
    }

    public void setAlias(String alias) {
    	this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setLoginUrl(String loginUrl) {
    	this.loginUrl = loginUrl;
    }
    
    public String getLoginUrl() {
        return loginUrl;
    }

    public void setLoginPageTarget(String loginPageTarget) {
    	this.loginPageTarget = loginPageTarget;
    }

    public String getLoginPageTarget() {
    	// The null check comes first so equals is never called on null. Examples: "_blank" gives
    	// "IdentityProvider", "_self" gives "_self", and null gives null.
    	if (loginPageTarget != null && loginPageTarget.equals("_blank")) {
            return EXTERNAL_IDP;
    	}
        return loginPageTarget;
    }

    public void setLogoutUrl(String logoutUrl) {
    	this.logoutUrl = logoutUrl;
    }
    
    public String getLogoutUrl() {
        return logoutUrl;
    }
    
    public void setConsumerServiceUrl(String consumerServiceUrl) {
    	this.consumerServiceUrl = consumerServiceUrl;
    }
    
    public String getConsumerServiceUrl() {
        return consumerServiceUrl;
    }

    public void setAuthenticationIssuer(String authenticationIssuer) {
    	this.authenticationIssuer = authenticationIssuer;
    }
    
    public String getAuthenticationIssuer() {
        return authenticationIssuer;
    }
    
    public void setAudienceRestrictions(String[] audienceRestrictions) {
    	this.audienceRestrictions = audienceRestrictions;
    }
    
    /**
     * The stored array itself is returned, so a caller that changes its elements changes this
     * provider's restrictions.
     */
    public String[] getAudienceRestrictions() {
        return audienceRestrictions;
    }

    public void setPurposeOfUse(String purposeOfUse) {
    	this.purposeOfUse = purposeOfUse;
    }
    
    public String getPurposeOfUse() {
        return purposeOfUse;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * No setter exists for providerName, so it is non-null only after afterInitCS has read a
     * configured value.
     */
    public String getProviderName() {
        return providerName;
    }
}
