/*
 * Configuration item for one BPPC policy: a policy set id, description, code system, code system
 * name and an optional XDS source. The static block builds five AttrCfgStr descriptors once and
 * keeps them out of the GWT client build. afterInitCS reads each value through its descriptor into
 * a plain field, and the getters then return those cached fields. The getters therefore return
 * null until afterInitCS has run. isEventCode is the one value that is still resolved on every
 * call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class BppcPolicy extends CI {

	private static final long	serialVersionUID	= 3532903620981174612L;
	/**
	 * Descriptors are shared by all instances and marked GwtIncompatible, so they exist only
	 * outside the GWT client build, where afterInitCS uses them.
	 */
	@GwtIncompatible
	private static final AttrCfgStr policySetIdCfg;
	@GwtIncompatible
	private static final AttrCfgStr descriptionCfg;
	@GwtIncompatible
	private static final AttrCfgStr codeSystemCfg;
	@GwtIncompatible
	private static final AttrCfgStr codeSystemNameCfg;
	@GwtIncompatible
	private static final AttrCfgStr	xdsSourceCfg;
	
	public static void init() {
		return;
	}
	
	protected String	policySetId				= null;
	protected String  description = null;
	protected String codeSystem = null;
	protected String  codeSystemName = null;
	protected String xdsSource = null;
	
	/**
	 * Configs	
	 */
	static {
		COBClassModel.instance().addClassDef("BppcPolicy", BppcPolicy.class,
				"The client-side configuration of the SpiritGwtApplicationModule");
		policySetIdCfg = new AttrCfgStr("policySetId", BppcPolicy.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "If it should be allowed to edit the consent of a patient");
		descriptionCfg = new AttrCfgStr("description", BppcPolicy.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "If it should be allowed to edit the consent of a patient");
		codeSystemCfg = new AttrCfgStr("codeSystem", BppcPolicy.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "If it should be allowed to edit the consent of a patient");
		codeSystemNameCfg = new AttrCfgStr("codeSystemName", BppcPolicy.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "If it should be allowed to edit the consent of a patient");
		xdsSourceCfg = new AttrCfgStr("xdsSource", BppcSubmit.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
				"optional: used XdsSource to submit the BPPC. if not given, the default XdsSource in the XdsSourceEBP will be chosen");
	}
	
	@Override
	@GwtIncompatible
	public void afterInitCS( ) throws CodeSystemException{
		// Runs the inherited initialization before the attribute values are copied into the cached
		// fields.
		super.afterInitCS();
		policySetId = (String) policySetIdCfg.value(this);
		description = (String) descriptionCfg.value(this);
		codeSystem = (String) codeSystemCfg.value(this);
		codeSystemName = (String) codeSystemNameCfg.value(this);
		xdsSource = (String) xdsSourceCfg.value(this);
	}

	
	public String getPolicySetId() {
		return policySetId;
	}

	public String getDescription() {
		return description;
	}

	public String getCodeSystem() {
		return codeSystem;
	}

	public String getCodeSystemName() {
		return codeSystemName;
	}
	
	public String getXdsSource() {
		return xdsSource;
	}

	/**
	 * Builds a fresh AttrCfgBool on each call and maps a null result to false, so callers always
	 * get a non-null Boolean.
	 */
	public Boolean isEventCode( ) throws CodeSystemException{
		Boolean value = (Boolean) new AttrCfgBool("isEventCode", DocumentSubmitModuleConfig.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
		if(value==null)return false;
		else return value;
	}
}
