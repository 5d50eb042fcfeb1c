/*
 * Carries one policy context entry: a policy id, a display text and a tooltip. afterInitCS reads
 * each value once from the object's attributes into a plain field, and the getters serve only
 * those fields. Until afterInitCS has run, each getter returns null.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.patientsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class PolicyContextEntry extends CP {
	private static final long serialVersionUID = 5308501205997769009L;

	/**
	 * Left empty on purpose: calling it triggers the static registration block once.
	 */
	public static void init() { }

	static {
		COBClassModel.instance().addClassDef(PolicyContextEntry.class.getSimpleName(), PolicyContextEntry.class,
				"The client-side configuration of the SpiritGwtApplicationModule");
	}

	/**
	 * Filled only by afterInitCS. The getters never read configuration themselves, so a
	 * client-side copy without the GWT-incompatible members still answers from these fields.
	 */
	protected String policyId = null;
	protected String display = null;
	protected String toolTip = null;

	@GwtIncompatible
	@Override
	public void afterInitCS() throws CodeSystemException {
		// The inherited step runs first, so the three attributes are read only after the base
		// initialization has finished.
		super.afterInitCS();
		policyId = (String) policyIdCfg.value(this);
        display = (String) displayCfg.value(this);
        toolTip = (String) toolTipCfg.value(this);
	}

	public String getPolicyId() {
		return policyId;
	}

	public String getDisplay() {
		return display;
	}

	public String getToolTip() {
		return toolTip;
	}

	/** ATTRIBUTE CONFIGURATION FOLLOWS ***********************************************************/
	private static final AttrCfgStr policyIdCfg = new AttrCfgStr("policyId", PolicyContextEntry.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "The Id of the policy for this policy entry");

	private static final AttrCfgStr displayCfg = new AttrCfgStr("display", PolicyContextEntry.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "The text to display for this policy entry");

	private static final AttrCfgStr toolTipCfg = new AttrCfgStr("toolTip", PolicyContextEntry.class,
			COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "The text to display as tooltip for this policy entry");

}
