/*
 * Holds one field of a transaction log filter preset, together with its list of distinct string
 * values. Loading the class registers it under ELEMENT_NAME, and the constructor stamps the same
 * name into the elemName attribute, so the class definition and its instances carry one name.
 * afterInitCS fills distinctValues from the distinctValues attribute, and the setter can replace
 * the list afterwards.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.transactionlog;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStrList;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBAttribute;

import java.util.List;

public class LogFilterDistinctField extends CI {
	private static final long serialVersionUID = -6394586832203303485L;

	/**
	 * Must stay declared above the static block: static initializers run in textual order, so
	 * moving it below would pass a null name to addClassDef.
	 */
	protected static String ELEMENT_NAME = "LogFilterDistinctField";

	public static void init() {}

	static {
		COBClassModel.instance().addClassDef(ELEMENT_NAME, LogFilterDistinctField.class, "The client-side configuration of the SpiritGwtApplicationModule");
	}

	public LogFilterDistinctField() {
		setAttribute(COBAttribute.elemName.name(), ELEMENT_NAME);
	}

	protected List<String> distinctValues = null;

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// The cast to List<String> is unchecked, so the element type depends on what
		// AttrCfgStrList returns.
		distinctValues = (List<String>) logFilterPresetDistinctValuesCfg.value(this);
	}

	public List<String> getDistinctValues() {
		return distinctValues;
	}

	public void setDistinctValues(List<String> distinctValues) {
		this.distinctValues = distinctValues;
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible 
	private static final AttrCfgStrList logFilterPresetDistinctValuesCfg = new AttrCfgStrList("distinctValues", LogFilterDistinctField.class,
		COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "The list of distinct values of this preset.");

}
