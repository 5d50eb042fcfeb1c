/*
 * Holds one client module's settings: an enabled flag, two main-module flags and a list of startup
 * handler configs. afterInitCS fills these fields from static descriptors, and until it runs the
 * getters return false and null. SpiritGwtApplicationInitConfig reads isEnabled while building its
 * module map, so a module counts as enabled there only after its own afterInitCS or setEnabled has
 * set the field. The static block registers the class under SpiritGwtApplicationModule and forces
 * ModuleStartupHandlerCfg to initialize.
 */
package com.lanbelor.gwt.module.clientconfiguration.base;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.gwt.module.clientconfiguration.base.startup.ModuleStartupHandlerCfg;

import java.util.List;

public class SpiritGwtApplicationModuleConfig extends CI {
    private static final long serialVersionUID = -6282121829570714943L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        this.enabled = enabledCfg.value(this);
        this.mainModul = mainModuleCfg.value(this);
        this.mainModuleRemote = mainModuleRemoteCfg.value(this);
        // getList is called directly on the resolved value, and each run of afterInitCS replaces
        // the stored list reference.
        this.moduleStartupHandlers = moduleStartupHandlersCfg.value(this).getList();
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Changes the flag in memory only; a later afterInitCS call reads the attribute again and
     * overwrites it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isMainModul() {
        return this.mainModul;
    }

    public boolean isMainModuleRemote() {
        return this.mainModuleRemote;
    }

    public List<ModuleStartupHandlerCfg> getModuleStartupHandlers() {
        return this.moduleStartupHandlers;
    }

    static {
        COBClassModel.instance().addClassDef("SpiritGwtApplicationModule", SpiritGwtApplicationModuleConfig.class,
            "The client-side configuration of the SpiritGwtApplication");
        ModuleStartupHandlerCfg.init();
    }

    private final static @GwtIncompatible AttrCfgBool enabledCfg = new AttrCfgBool("enabled", SpiritGwtApplicationModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false,
            "If this SpiritGwtApplicationModule should be available.");
    protected boolean enabled = false;

    private final static @GwtIncompatible AttrCfgBool mainModuleCfg = new AttrCfgBool("mainModule", SpiritGwtApplicationModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false,
            "If this SpiritGwtApplicationModule should be available.");
    /**
     * The field is spelled mainModul but is filled from the mainModule attribute through
     * mainModuleCfg.
     */
    protected boolean mainModul = false;

    private final static @GwtIncompatible AttrCfgBool mainModuleRemoteCfg = new AttrCfgBool("mainModuleRemote", SpiritGwtApplicationModuleConfig.class, COBCfgValueResolver.COB_ONLY, false, false,
            "If this SpiritGwtApplicationModule should be available in remote mode.");
    protected boolean mainModuleRemote = false;

    private final static @GwtIncompatible CobCfgIterator<ModuleStartupHandlerCfg> moduleStartupHandlersCfg = new CobCfgIterator<ModuleStartupHandlerCfg>(
            new COBIteratorFilterClass(ModuleStartupHandlerCfg.class), SpiritGwtApplicationModuleConfig.class, ModuleStartupHandlerCfg.class, false,
            "moduleStartupHandlers");
    protected List<ModuleStartupHandlerCfg> moduleStartupHandlers = null;

    /**
     * Has no body; a call only forces class initialization, which runs the static registration.
     */
    public static void init() {
    }
}
