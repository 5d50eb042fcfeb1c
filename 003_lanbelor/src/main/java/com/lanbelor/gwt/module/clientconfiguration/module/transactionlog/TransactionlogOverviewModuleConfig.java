/*
 * Configures the transaction log overview module with two preset containers: one of distinct-field
 * presets and one of distinct-values presets. Loading the class registers it under the overview
 * module name and, through two init calls, the whole preset tree beneath it. afterInitCS finds
 * each container with the COB_AND_PARENTS resolver, not the COB_ONLY used inside the preset
 * classes. It then caches both containers in fields that the getters return.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transactionlog;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class TransactionlogOverviewModuleConfig extends SpiritGwtApplicationModuleConfig {
	
	private static final long serialVersionUID = -3254305752072407534L;
	public static void init() { }

	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_TRANSACTION_LOG_OVERVIEW.getName(), TransactionlogOverviewModuleConfig.class,
        		"The client-side configuration of the SpiritGwtApplicationModule");
		
		// Chains the registrations. This call registers LogFilterDistinctPresets and
		// LogFilterDistinctPreset. The next registers LogFilterDistinctValuesPresets,
		// LogFilterDistinctValuesPreset and LogFilterDistinctField. With this class, six types are
		// registered in total.
		LogFilterDistinctPresets.init();
		LogFilterDistinctValuesPresets.init();
	}

    /**
     * Both stay null until afterInitCS runs, and the setters can replace them later. Client code
     * reads them only through the getters, because the configuration objects are excluded from GWT
     * compilation.
     */
    protected LogFilterDistinctPresets logFilterDistinctPresets = null;
    protected LogFilterDistinctValuesPresets logFilterDistinctValuesPresets = null;

    @GwtIncompatible
    @Override
    public void afterInitCS() throws CodeSystemException {
    	super.afterInitCS();

        // Each result is cast to the container class that its COBCfg filters for, so the cast
        // matches the class passed to COBIteratorFilterClass.
        logFilterDistinctPresets = (LogFilterDistinctPresets) logFilterDistinctPresetsCfg.value(this);
        logFilterDistinctValuesPresets = (LogFilterDistinctValuesPresets) logFilterDistinctValuesPresetsCfg.value(this);
    }

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible 
	private static final COBCfg<LogFilterDistinctPresets> logFilterDistinctPresetsCfg = new COBCfg<>(new COBIteratorFilterClass(LogFilterDistinctPresets.class), TransactionlogOverviewModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_AND_PARENTS, LogFilterDistinctPresets.class, null, false, "Configures the treatment relationship creation when registering a patient");

	@GwtIncompatible 
	private static final COBCfg<LogFilterDistinctValuesPresets> logFilterDistinctValuesPresetsCfg = new COBCfg<>(new COBIteratorFilterClass(LogFilterDistinctValuesPresets.class), TransactionlogOverviewModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_AND_PARENTS, LogFilterDistinctValuesPresets.class, null, false, "Configures the treatment relationship creation when registering a patient");

	public LogFilterDistinctPresets getLogFilterDistinctPresets() {
		return logFilterDistinctPresets;
	}

	public void setLogFilterDistinctPresets(LogFilterDistinctPresets logFilterDistinctPresets) {
		this.logFilterDistinctPresets = logFilterDistinctPresets;
	}

	public LogFilterDistinctValuesPresets getLogFilterDistinctValuesPresets() {
		return logFilterDistinctValuesPresets;
	}

	public void setLogFilterDistinctValuesPresets(LogFilterDistinctValuesPresets logFilterDistinctValuesPresets) {
		this.logFilterDistinctValuesPresets = logFilterDistinctValuesPresets;
	}
}
