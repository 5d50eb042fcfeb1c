/*
 * Holds one transaction log filter preset as a list of distinct field names stored as strings.
 * Loading the class registers it under ELEMENT_NAME, and the constructor writes that name into
 * elemName. afterInitCS copies the distinctFields attribute into the field, which stays null until
 * then unless the setter has filled it.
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

public class LogFilterDistinctPreset extends CI {
	private static final long serialVersionUID = 3011128882181110193L;

	/**
	 * Must stay above the static block, because static initializers run in textual order and
	 * addClassDef reads this value.
	 */
	protected static String ELEMENT_NAME = "LogFilterDistinctPreset";

	public static void init() {}

	static {
		COBClassModel.instance().addClassDef(ELEMENT_NAME, LogFilterDistinctPreset.class, "The client-side configuration of the SpiritGwtApplicationModule");
	}

	public LogFilterDistinctPreset() {
		setAttribute(COBAttribute.elemName.name(), ELEMENT_NAME);
	}

	protected List<String> distinctFields = null;

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		// The attribute key is distinctFields, although the configuration constant's name says
		// values. The cast to List<String> is unchecked.
		distinctFields = (List<String>) logFilterPresetDistinctValuesCfg.value(this);
	}

	public List<String> getDistinctFields() {
		return distinctFields;
	}

	public void setDistinctFields(List<String> distinctFields) {
		this.distinctFields = distinctFields;
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	@GwtIncompatible 
	private static final AttrCfgStrList logFilterPresetDistinctValuesCfg = new AttrCfgStrList("distinctFields", LogFilterDistinctPreset.class,
		COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "The list of distinct fields of this preset.");

}
