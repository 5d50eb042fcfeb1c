/*
 * Groups LogFilterDistinctPreset children into a single list. Its static block registers this
 * class and then, through LogFilterDistinctPreset.init(), the child type, so loading the container
 * makes both known to the class model. afterInitCS asks the iterator configuration for the
 * children matching LogFilterDistinctPreset and keeps the resulting list. getPresets returns that
 * list, or null before initialization.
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

public class LogFilterDistinctPresets extends CI {
	private static final long serialVersionUID = 3011128882181110193L;

	/**
	 * Must stay above the static block, because static initializers run in textual order and
	 * addClassDef reads this value.
	 */
	protected static String ELEMENT_NAME = "LogFilterDistinctPresets";

	public static void init() {}

	static {
		COBClassModel.instance().addClassDef(ELEMENT_NAME, LogFilterDistinctPresets.class, "The client-side configuration of the SpiritGwtApplicationModule");
		// Ensures the child type is registered whenever this container is, without a separate call
		// elsewhere.
		LogFilterDistinctPreset.init();
	}

	public LogFilterDistinctPresets() {
		setAttribute(COBAttribute.elemName.name(), ELEMENT_NAME);
	}

	protected List<LogFilterDistinctPreset> presets = null;

	@GwtIncompatible @Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// The iterator is turned into a list once here. getPresets then serves this cached list
		// rather than querying the children again.
		presets = ((IteratorCOB) logFilterDistinctPresetsCfg.value(this)).getList();
	}

	public List<LogFilterDistinctPreset> getPresets() {
		return presets;
	}

	public void setPresets(List<LogFilterDistinctPreset> presets) {
		this.presets = presets;
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible 
	private static final CobCfgIterator<LogFilterDistinctPreset> logFilterDistinctPresetsCfg = new CobCfgIterator<>(new COBIteratorFilterClass(LogFilterDistinctPreset.class), LogFilterDistinctPresets.class, LogFilterDistinctPreset.class, true, "The list of distinct presets.");

}
