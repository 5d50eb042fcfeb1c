/*
 * Collects LogFilterDistinctValuesPreset children into one list for the transaction log overview.
 * Loading the class registers it under ELEMENT_NAME and starts a registration chain through the
 * preset and field types below it. afterInitCS resolves the matching children once and caches
 * them. getPresets returns the cache, which is null until then unless the setter has filled it.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transactionlog;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBAttribute;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOB;

import java.util.List;

public class LogFilterDistinctValuesPresets extends CI {
	private static final long serialVersionUID = -536674790415955790L;

	/**
	 * Must stay above the static block, because static initializers run in textual order and
	 * addClassDef reads this value.
	 */
	protected static String ELEMENT_NAME = "LogFilterDistinctValuesPresets";

	public static void init() {}

	static {
		COBClassModel.instance().addClassDef(ELEMENT_NAME, LogFilterDistinctValuesPresets.class, "The client-side configuration of the SpiritGwtApplicationModule");
		// The chain continues through LogFilterDistinctValuesPreset's own static block into
		// LogFilterDistinctField.init(), so loading this class registers three types: itself, the
		// preset and the field.
		LogFilterDistinctValuesPreset.init();
	}

	public LogFilterDistinctValuesPresets() {
		setAttribute(COBAttribute.elemName.name(), ELEMENT_NAME);
	}

	protected List<LogFilterDistinctValuesPreset> presets = null;

	@GwtIncompatible 
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// Keeps only the children matching LogFilterDistinctValuesPreset, turned into a list once
		// and cached.
		presets = ((IteratorCOB) logFilterDistinctValuesPresetsCfg.value(this)).getList();
	}

	public List<LogFilterDistinctValuesPreset> getPresets() {
		return presets;
	}

	public void setPresets(List<LogFilterDistinctValuesPreset> presets) {
		this.presets = presets;
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible 
	private static final CobCfgIterator<LogFilterDistinctValuesPreset> logFilterDistinctValuesPresetsCfg = new CobCfgIterator< >(new COBIteratorFilterClass(LogFilterDistinctValuesPreset.class), LogFilterDistinctValuesPresets.class, LogFilterDistinctValuesPreset.class, true, "The list of distinct values presets.");

}
