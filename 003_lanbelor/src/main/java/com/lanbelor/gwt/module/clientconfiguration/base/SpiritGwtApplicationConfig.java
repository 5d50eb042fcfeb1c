/*
 * Holds the client-side UI configuration of the GWT application. That covers the log level, custom
 * text and color, header, side-navigation and patient display flags, the footer, the start module,
 * the page title and a map of per-module configurations. On the server, afterInitCS reads each
 * value through a static descriptor. It also collects every enabled
 * SpiritGwtApplicationModuleConfig found under this item into moduleConfigs, keyed by getKey().
 * The three login setters supply the user, role and organization suffixes that getModuleConfig
 * tries before the plain module name. Call them before looking up module configs, or those lookups
 * fall through to the generic entry.
 */
package com.lanbelor.gwt.module.clientconfiguration.base;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.COBListFilter;
import com.lanbelor.gwt.module.clientconfiguration.application.general.ApplicationFooter;

import java.util.HashMap;
import java.util.List;

public class SpiritGwtApplicationConfig extends CI {

	/**
	 * Set only through setLoginUserId. getModuleConfig appends it after a dot, so a null here
	 * produces a key ending in ".null".
	 */
	private String loginUserId = null;
	
	private String loginUserRole = null;
	
	private String loginOrganizationId = null;
	
    private static final long serialVersionUID = 7046079426044349120L;
    
    static {
        // ApplicationFooter.init() forces the footer class, and its static block, to initialize
        // whenever this class initializes. That includes initialization triggered through a
        // subclass such as SpiritTransaktionslogNoebisConfig.
        COBClassModel.instance().addClassDef("SpiritGwtApplication", SpiritGwtApplicationConfig.class, "The client-side configuration of the SpiritGwtApplication");
        // Call other static blocks
        ApplicationFooter.init();
    }
    
    // static block triggers COBClassModel functions
    public static void init() {}

    protected String logLevelName = null;

    protected String customText = null;

    protected String customColor = null;

    /**
     * Only enabled module configs are put here. Keys are whatever getKey() returns, for example
     * "moduleName" or "moduleName.suffix", matching the keys getModuleConfig builds.
     */
    protected HashMap<String, SpiritGwtApplicationModuleConfig> moduleConfigs = new HashMap<String, SpiritGwtApplicationModuleConfig>();

    /**
     * These initial values hold only until afterInitCS overwrites each field from its descriptor.
     */
    protected boolean enableBreadCrumbs = true;

    protected boolean enableSideNavLogo = true;
    
    protected String showHeaderLogo = null;

    protected boolean enablePoweredBy = true;

    protected boolean enablePatientPhoto = true;
    
    protected boolean enableHeaderPatientProfile = true;

    protected boolean enableHeaderUserMenu = true;

    protected ApplicationFooter applicationFooter = null;
    
    protected String showPatientInfoPatientId = null;
    
    protected String startModule = null;
    
    protected String pageTitle = null;
    
    protected String infoWindowTarget = null;
    
    protected boolean waitForSessionTimeout = false;

    /**
     * The configured attribute is named "logLevel" although the field is logLevelName.
     */
    @GwtIncompatible
    private static final AttrCfgStr logLevelNameCfg = new AttrCfgStr("logLevel", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "OFF", false, "The loglevel of the SpiritGwtApplication browser log.");

    @GwtIncompatible
    private static final AttrCfgStr customTextCfg = new AttrCfgStr("customText", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "A custom text to set, which can be displayed in a SpiritGwtApplication.");

    @GwtIncompatible
    private static final AttrCfgStr customColorCfg = new AttrCfgStr("customColor", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "A custom color to set, which can be displayed in a SpiritGwtApplication.");

    @GwtIncompatible
    private static final AttrCfgBool enableBreadCrumbsCfg = new AttrCfgBool("enableBreadCrumbs", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "Indicates if the bread crumbs should be enabled/disabled.");

    @GwtIncompatible
    private static final AttrCfgBool enableSideNavLogoCfg = new AttrCfgBool("enableSideNavLogo", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "Indicates if the side navigation logo should be shown.");
    
    @GwtIncompatible
    private static final AttrCfgStr showHeaderLogoCfg = new AttrCfgStr("showHeaderLogo", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Show the HeaderLogo. Set a value for this attribute for a more specific configuration of the HeaderLogo.");

    /**
     * Unlike the attribute descriptors, this raw COBCfg locates its value through a
     * COBIteratorFilterIndexed over "ApplicationFooter". afterInitCS casts the result to
     * ApplicationFooter.
     */
    @GwtIncompatible
    private static final COBCfg<ApplicationFooter> applicationFooterCfg = new COBCfg(new COBIteratorFilterIndexed("ApplicationFooter"), SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "ApplicationFooter");

    @GwtIncompatible
    private static final AttrCfgBool enablePoweredByCfg = new AttrCfgBool("enablePoweredBy", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "Indicates if 'Powered by' should be enabled/disabled.");

    @GwtIncompatible
    private static final AttrCfgBool enablePatientPhotoCfg = new AttrCfgBool("enablePatientPhoto", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "Indicates if the Patient Photo should be enabled/disabled.");
    
    @GwtIncompatible
    private static final AttrCfgStr showPatientInfoPatientIdCfg = new AttrCfgStr("showPatientInfoPatientId", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "If a PatientId with given Domain should be shown");
    
    @GwtIncompatible
    private static final AttrCfgStr startModuleCfg = new AttrCfgStr("startModule", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The module, to activate on start up.");
    
    @GwtIncompatible
    private static final AttrCfgBool enableHeaderPatientProfileCfg = new AttrCfgBool("enableHeaderPatientProfile", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "Indicates if the Patient Profile in the header should be enabled/disabled.");

    @GwtIncompatible
    private static final AttrCfgBool enableHeaderUserMenuCfg = new AttrCfgBool("enableHeaderUserMenu", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "Indicates if the User Menu in the header should be enabled/disabled.");
    
    @GwtIncompatible
    private static final AttrCfgStr pageTitleCfg = new AttrCfgStr("pageTitle", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The title of the page");
    
    @GwtIncompatible
    private static final AttrCfgStr infoWindowTargetCfg = new AttrCfgStr("infoWindowTarget", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "Target og the info window");
    
    @GwtIncompatible
    private static final AttrCfgBool waitForSessionTimeoutCfg = new AttrCfgBool("waitForSessionTimeout", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "Listen to session timeout");

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
    	// The base CI initialization completes before any descriptor or list filter reads this
    	// item.
    	super.afterInitCS();
        // Parse and prepare the configuration data
        logLevelName = (String) logLevelNameCfg.value(this);
        customText = (String) customTextCfg.value(this);
        customColor = (String) customColorCfg.value(this);
        
        // Read all module configs
        List<SpiritGwtApplicationModuleConfig> foundModuleConfigs = new COBListFilter(this, new COBIteratorFilterClass(SpiritGwtApplicationModuleConfig.class), Integer.MAX_VALUE, false).filter();
        // A null or empty result leaves moduleConfigs as it was. The map is never cleared, so a
        // repeated afterInitCS call adds to earlier entries.
        if ((null != foundModuleConfigs) && (foundModuleConfigs.size() > 0)) {
            for (SpiritGwtApplicationModuleConfig currentModuleConfig : foundModuleConfigs) {
                // Only store enabled module configurations
                if (currentModuleConfig.isEnabled()) {
                    // HashMap.put replaces any earlier entry with the same key, so among enabled
                    // configs sharing a key, the last one in the filter's order wins.
                    moduleConfigs.put(currentModuleConfig.getKey(), currentModuleConfig);
                }
            }
        }
        
        // Other attributes
        enableBreadCrumbs = (Boolean) enableBreadCrumbsCfg.value(this);
        applicationFooter = (ApplicationFooter) applicationFooterCfg.value(this);
        enableSideNavLogo = (Boolean) enableSideNavLogoCfg.value(this);
        showHeaderLogo = (String) showHeaderLogoCfg.value(this);
        enablePoweredBy = (Boolean) enablePoweredByCfg.value(this);
        enablePatientPhoto = (Boolean) enablePatientPhotoCfg.value(this);
        showPatientInfoPatientId = (String) showPatientInfoPatientIdCfg.value(this);
        startModule = (String) startModuleCfg.value(this);
        enableHeaderPatientProfile = (Boolean) enableHeaderPatientProfileCfg.value(this);
        enableHeaderUserMenu = (Boolean) enableHeaderUserMenuCfg.value(this);
        pageTitle = (String) pageTitleCfg.value(this);
        infoWindowTarget = (String) infoWindowTargetCfg.value(this);
        waitForSessionTimeout = (Boolean) waitForSessionTimeoutCfg.value(this);
    }

    /**
     * @return loglevel for the current spirit application
     */
    public String getLogLevelName() {
        return logLevelName;
    }

    /**
     * @return custom text, which can be displayed in the current spirit application
     */
    public String getCustomText() {
        return customText;
    }

    /**
     * @return custom color for the current spirit application
     */
    public String getCustomColor() {
        return customColor;
    }

    /**
     * Returns the SpiritGwtApplicationModuleConfig for moduleName.
     * Tries looking for instances in the following order:
     * moduleName.loginUserId
     * moduleName.loginRoleId
     * moduleName.loginOrganizationId
     * moduleName
     * @param moduleName
     * @return SpiritGwtApplicationModuleConfig instance for the given moduleName
     */
    public SpiritGwtApplicationModuleConfig getModuleConfig(String moduleName) {
    	// Worked example for moduleName "patients" with user "u1", role "admin" and organization
    	// "o9". The lookups try "patients.u1", then "patients.admin", then "patients.o9", then
    	// "patients". The first hit wins, so a user-specific entry beats a role entry.
    	SpiritGwtApplicationModuleConfig moduleConfig = moduleConfigs.get(moduleName + "." + loginUserId);
    	if (moduleConfig != null) {
    		return moduleConfig;
    	}
		moduleConfig = moduleConfigs.get(moduleName + "." + loginUserRole);
		if (moduleConfig != null) {
    		return moduleConfig;
    	}
		moduleConfig = moduleConfigs.get(moduleName + "." + loginOrganizationId);
		if (moduleConfig != null) {
    		return moduleConfig;
    	}
		else {
    		// This falls back to the plain module name. If that key is absent too, the method
    		// returns null, as it does for a disabled module, which was never stored.
    		return moduleConfigs.get(moduleName);
    	}
    }

    /**
     * @return true, if bread crumbs should be enabled; false otherwise
     */
    public boolean isEnableBreadCrumbs() {
        return enableBreadCrumbs;
    }

    public ApplicationFooter getApplicationFooter() {
        return applicationFooter;
    }

    public boolean isEnableSideNavLogo() {
        return enableSideNavLogo;
    }
    
    public String getShowHeaderLogo() {
        return showHeaderLogo;
    }

    public boolean isEnablePoweredBy() {
        return enablePoweredBy;
    }

    public boolean isEnablePatientPhoto() {
        return enablePatientPhoto;
    }
    
    public String getShowPatientInfoPatientId() {
        return showPatientInfoPatientId;
    }
    
    /**
     * Unlike the other attributes, this one is not cached by afterInitCS. A new descriptor is
     * built and read on every call.
     */
    public String getShowPatientInfoPatientSex() {   
        try {
			return (String)(new AttrCfgStr("showPatientInfoPatientSex", SpiritGwtApplicationConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "If a PatientSex should be shown").value(this));
		} catch (CodeSystemException e) {
		}
        return null;
    }

    public String getStartModule() {
    	return startModule;
    }

    public boolean isEnableHeaderPatientProfile() {
    	return enableHeaderPatientProfile;
    }
    
    public boolean isEnableHeaderUserMenu() {
    	return enableHeaderUserMenu;
    }
    
    public String getPageTitle() {
    	return pageTitle;
    }
    
    public String getInfoWindowTarget() {
    	return infoWindowTarget;
    }
    
    public boolean isWaitForSessionTimeout() {
    	return waitForSessionTimeout;
    }

	/**
	 * The three login setters only store identifiers. They affect nothing until the next
	 * getModuleConfig call.
	 */
	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}

	/**
	 * This stores into loginUserRole, the second suffix getModuleConfig tries, after the user id
	 * and before the organization id.
	 */
	public void setLoginRoleId(String loginUserRole) {
		this.loginUserRole = loginUserRole;
	}
	
	public void setLoginOrganizationId(String loginOrganizationId) {
		this.loginOrganizationId = loginOrganizationId;
	}
}
