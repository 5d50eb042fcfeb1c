/*
 * Configures the main document search module. The static block registers the class with
 * COBClassModel under the MODULE_DOCUMENT_SEARCH resource name. After the code system initializes
 * the object, afterInitCS reads the searchConfigValue attribute once into a field. Callers then
 * get or replace that value through the getter and setter without resolving the configuration
 * again.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.authorizations.client.ModuleResource;

public class DocumentSearchModuleConfig extends DocumentSearchBaseModuleConfig {
    private static final long serialVersionUID = 636024224588350717L;

    static {
    	
        COBClassModel.instance().addClassDef( ModuleResource.MODULE_DOCUMENT_SEARCH.getName(), DocumentSearchModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule" );
    }

    public static void init() {
        // do nothing oll names are defined in ModuleResource
    }


    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
    	super.afterInitCS();
    	// The attribute is read only here, so getSearchConfigValue returns null until afterInitCS
    	// has run.
    	searchConfigValue = (String) searchConfigValueCfg.value(this);
    }
    
    /**
     * One static descriptor serves every instance, whereas the result classes in this package
     * build a new descriptor on each getter call; "DefaultSearchConfigValue" is passed in the
     * value position.
     */
    private final static AttrCfgStr searchConfigValueCfg = new AttrCfgStr("searchConfigValue", DocumentSearchModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "DefaultSearchConfigValue", false, "SearchConfigValue");
    protected String searchConfigValue = null
 
	;

    public String getSearchConfigValue() {
        return searchConfigValue;
    }

    /**
     * Overwrites the value read in afterInitCS, and a later afterInitCS call would overwrite this
     * one in turn.
     */
    public void setSearchConfigValue(String xSearchConfigValue) {
        searchConfigValue = xSearchConfigValue;
    }

}
