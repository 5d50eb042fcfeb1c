/*
 * Configures the tools module and registers it under the tools module's resource name. Chained
 * init calls in the static blocks also load ToolItems and ToolItem. afterInitCS resolves the
 * single ToolItems child, and getToolItems either forwards to that child's list or returns an
 * empty list.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.admincentre.tools;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

import java.util.Collections;
import java.util.List;

public class ToolsModuleConfig extends SpiritGwtApplicationModuleConfig{

    static {
        COBClassModel.instance().addClassDef(ModuleResource.MODULE_TOOLS.getName(), ToolsModuleConfig.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
        ToolItems.init();
    }

    private static final long serialVersionUID = 1706618456228189708L;

    /**
     * Selects the configured ToolItems object by class filter, using the COB_ONLY resolver and a
     * null default.
     */
    private static final COBCfg<ToolItems> toolItemsCfg = new COBCfg<ToolItems>(new COBIteratorFilterClass(ToolItems.class), ToolsModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, ToolItems.class, null, false, "TODO: Add description");

    protected ToolItems toolItems = null;

    public static void init(){
        /* needed for the static block */
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        // Assigned after the inherited initialization. getToolItems checks this field for null
        // before using it.
        toolItems = toolItemsCfg.value(this);
    }

    /**
     * Precondition: afterInitCS must have set toolItems; before that, or when no ToolItems are
     * configured, the field is null and this call returns an empty list.
     */
    public List<ToolItem> getToolItems() {
        if (toolItems == null) {
            return Collections.emptyList();
        }
        // The returned list is the ToolItems object's own field as built in its afterInitCS, not a
        // copy.
        return toolItems.getToolItems();
    }
}
