/*
 * Holds the client application's startup settings, which are filled in from the code system when
 * afterInitCS runs. That method reads each string, int and boolean attribute through a static
 * descriptor. It also stores the enabled module configs found by a class filter in a map keyed by
 * getKey, and keeps only the enabled identity providers from an indexed IdentityProviders item.
 * Every getter returns a field, so each one yields its field initializer (null, 0, false or an
 * empty map) until afterInitCS has run.
 */
package com.lanbelor.gwt.module.clientconfiguration.base;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.COBListFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SpiritGwtApplicationInitConfig extends CI {
    private static final long serialVersionUID = 7046079426044349120L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        this.idpUrl = idpUrlCfg.value(this);
        this.logoutUrl = logoutUrlCfg.value(this);
        // The filter result may be null; the check below treats null like an empty list, and
        // moduleConfigs stays empty in both cases.
        List<SpiritGwtApplicationModuleConfig> foundModuleConfigs = new COBListFilter(this, new COBIteratorFilterClass(SpiritGwtApplicationModuleConfig.class), Integer.MAX_VALUE, false).filter();
        if (foundModuleConfigs != null && foundModuleConfigs.size() > 0) {
            for (SpiritGwtApplicationModuleConfig currentModuleConfig : foundModuleConfigs) {
                if (currentModuleConfig.isEnabled()) {
                    // Only enabled modules are stored, so getModuleConfig returns null for a
                    // disabled one; if two enabled configs share a key, HashMap.put leaves the
                    // later one in the map.
                    this.moduleConfigs.put(currentModuleConfig.getKey(), currentModuleConfig);
                }
            }
        }
        // When no IdentityProviders item resolves, identityProviders stays null rather than
        // becoming an empty list, so callers of getIdentityProviders must handle null.
        CodeItem identityProviderCollection = identityProviderCollectionCfg.value(this);
        if (identityProviderCollection != null) {
            this.identityProviders = identityProviderCfg.value(identityProviderCollection).getList();
            if (this.identityProviders != null) {
                // drop identity providers that are not enabled
                Iterator<IdentityProvider> iteratorIdentityProviders = this.identityProviders.iterator();
                // Removing through the Iterator instead of calling list.remove inside a for-each
                // avoids ConcurrentModificationException, but it needs the list from getList to
                // support remove; for example, [A enabled, B disabled, C enabled] becomes [A, C].
                while (iteratorIdentityProviders.hasNext()) {
                    IdentityProvider currentIdentityProvider = iteratorIdentityProviders.next();
                    if (!currentIdentityProvider.enabled) {
                        iteratorIdentityProviders.remove();
                    }
                }
            }
        }
        this.pageTitle = pageTitleCfg.value(this);
        this.loadingHeaderText = loadingHeaderTextCfg.value(this);
        this.sessionValidationInterval = sessionValidationIntervalCfg.value(this);
        this.showSessionTimeoutWindow = showSessionTimeoutWindowCfg.value(this);
    }

    public String getLogLevelName() {
        return this.logLevelName;
    }

    public String getIdpUrl() {
        return this.idpUrl;
    }

    public String getLogoutUrl() {
        return this.logoutUrl;
    }

    /**
     * Looks up by the getKey value used when the map was filled; returns null for an unknown or
     * disabled module and for every name before afterInitCS.
     */
    public SpiritGwtApplicationModuleConfig getModuleConfig(String moduleName) {
        return this.moduleConfigs.get(moduleName);
    }

    /**
     * Returns the field itself rather than a copy, so a caller's changes to the list are seen by
     * later callers.
     */
    public List<IdentityProvider> getIdentityProviders() {
        return this.identityProviders;
    }

    public String getPageTitle() {
        return this.pageTitle;
    }

    public String getLoadingHeaderText() {
        return this.loadingHeaderText;
    }

    public int getSessionValidationInterval() {
        return this.sessionValidationInterval;
    }

    public boolean isShowSessionTimeoutWindow() {
        return this.showSessionTimeoutWindow;
    }

    static {
        // Static initializers run in textual order, so these registrations happen before the
        // descriptor fields below are constructed.
        COBClassModel.instance().addClassDef("SpiritGwtApplicationInitConfig", SpiritGwtApplicationInitConfig.class,
            "The client-side configuration of the SpiritGwtApplication");
        // Uses the same name string as the indexed filter of identityProviderCollectionCfg.
        COBClassModel.instance().addClassDef("IdentityProviders", CI.class,
            "IdentityProviders");
        // Calling a static method forces IdentityProvider to initialize before this class finishes
        // initializing.
        IdentityProvider.init();
    }

    protected String logLevelName = null;

    /**
     * The other string descriptors here pass null as the fourth argument; this one passes the
     * literal NoConfiguredIdpUrl.
     */
    private final static @GwtIncompatible AttrCfgStr idpUrlCfg = new AttrCfgStr("idpUrl", SpiritGwtApplicationInitConfig.class, COBCfgValueResolver.COB_ONLY, "NoConfiguredIdpUrl", false,
            "The URL of the IDP to redirect to for the login.");
    protected String idpUrl = null;

    private final static @GwtIncompatible AttrCfgStr logoutUrlCfg = new AttrCfgStr("logoutUrl", SpiritGwtApplicationInitConfig.class, COBCfgValueResolver.COB_ONLY, null, false,
            "The URL to redirect for the logout.");
    protected String logoutUrl = null;

    /**
     * This descriptor is applied to the item that identityProviderCollectionCfg resolves, not to
     * this config.
     */
    private final static @GwtIncompatible CobCfgIterator<IdentityProvider> identityProviderCfg = new CobCfgIterator<IdentityProvider>(new COBIteratorFilterClass(IdentityProvider.class),
            CI.class, IdentityProvider.class, false, "IdentityProvider");
    private final static @GwtIncompatible COBCfg<CodeItem> identityProviderCollectionCfg = new COBCfg<CodeItem>(new COBIteratorFilterIndexed("IdentityProviders"), SpiritGwtApplicationInitConfig.class,
            COBCfgValueResolver.COB_ONLY, CodeItem.class, null, false, "IdentityProviders");
    protected List<IdentityProvider> identityProviders = null;

    protected HashMap<String, SpiritGwtApplicationModuleConfig> moduleConfigs = new HashMap<String, SpiritGwtApplicationModuleConfig>();

    private final static @GwtIncompatible AttrCfgStr pageTitleCfg = new AttrCfgStr("pageTitle", SpiritGwtApplicationConfig.class, COBCfgValueResolver.COB_ONLY, null, false,
            "The title of the page");
    protected String pageTitle = null;

    private final static @GwtIncompatible AttrCfgStr loadingHeaderTextCfg = new AttrCfgStr("loadingHeaderText", SpiritGwtApplicationConfig.class, COBCfgValueResolver.COB_ONLY, null, false,
            "The header text of the loading page");
    protected String loadingHeaderText = null;

    private final static @GwtIncompatible AttrCfgInt sessionValidationIntervalCfg = new AttrCfgInt("sessionValidationInterval", SpiritGwtApplicationInitConfig.class, COBCfgValueResolver.COB_ONLY, 0, false,
            "Tine in millis to check the session");
    protected int sessionValidationInterval = 0;

    private final static @GwtIncompatible AttrCfgBool showSessionTimeoutWindowCfg = new AttrCfgBool("showSessionTimeoutWindow", SpiritGwtApplicationInitConfig.class, COBCfgValueResolver.COB_ONLY, false, false,
            "If a SessionTimeout-Window should be shown");
    protected boolean showSessionTimeoutWindow = false;

    /**
     * Has no body; a call's only effect is to trigger class initialization if it has not already
     * happened, which runs the static block.
     */
    public static void init() {
    }

}
