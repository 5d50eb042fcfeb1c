/*
 * Describes a preset made of LogFilterDistinctField objects rather than plain strings, one level
 * deeper than LogFilterDistinctPreset. Loading it registers this class and, through
 * LogFilterDistinctField.init(), the field type it iterates over. afterInitCS collects the
 * matching children once, and the getter and setter then work on that cached list.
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

public class LogFilterDistinctValuesPreset extends CI {
	private static final long serialVersionUID = -3860525809009392618L;

	/**
	 * Must stay above the static block, because static initializers run in textual order and
	 * addClassDef reads this value.
	 */
	protected static String ELEMENT_NAME = "LogFilterDistinctValuesPreset";

	public static void init() {}

	static {
		COBClassModel.instance().addClassDef(ELEMENT_NAME, LogFilterDistinctValuesPreset.class, "The client-side configuration of the SpiritGwtApplicationModule");
		// Registers the child type that logFilterDistinctFieldsCfg filters for, so it is known
		// before any instance is initialized.
		LogFilterDistinctField.init();
	}

	public LogFilterDistinctValuesPreset() {
		setAttribute(COBAttribute.elemName.name(), ELEMENT_NAME);
	}

	protected List<LogFilterDistinctField> distinctFields = null;

	@GwtIncompatible 
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// Each element here is a LogFilterDistinctField with its own value list, unlike the string
		// list held by LogFilterDistinctPreset.distinctFields.
		distinctFields = ((IteratorCOB) logFilterDistinctFieldsCfg.value(this)).getList();
	}

	public List<LogFilterDistinctField> getDistinctFields() {
		return distinctFields;
	}

	public void setDistinctFields(List<LogFilterDistinctField> distinctFields) {
		this.distinctFields = distinctFields;
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible 
	private static final CobCfgIterator<LogFilterDistinctField> logFilterDistinctFieldsCfg = new CobCfgIterator< >(new COBIteratorFilterClass(LogFilterDistinctField.class), LogFilterDistinctValuesPreset.class, LogFilterDistinctField.class, true, "The list of distinct presets.");

}
