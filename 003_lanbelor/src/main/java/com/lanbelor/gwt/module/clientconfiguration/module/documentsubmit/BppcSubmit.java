/*
 * Configuration item for submitting a BPPC document. It holds the BppcPolicy children, five
 * document codes (class, format, practice setting, healthcare facility type, content type) and an
 * optional XDS source name. The static block builds, once, a COBCfg descriptor typed to
 * DocumentCode for each code, which resolves it from an indexed child of this node. afterInitCS
 * collects the policies and reads all six values into fields that the getters return, so those
 * getters give null before that call. getPolicyForKey instead searches the children again on every
 * call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterAttribute;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.valueset.model.impl.DocumentCode;
import com.lanbelor.valueset.model.interfaces.Code;

import java.util.List;

public class BppcSubmit extends CI {

	private static final long						serialVersionUID					= 2438064421502870090L;
	@GwtIncompatible
	private static final COBCfg<DocumentCode> classCodeCfg;
	@GwtIncompatible
	private static final COBCfg<DocumentCode> formatCodeCfg;
	@GwtIncompatible
	private static final COBCfg<DocumentCode> practiceSettingCodeCfg;
	@GwtIncompatible
	private static final COBCfg<DocumentCode> healthcareFacilityTypeCodeCfg;
	@GwtIncompatible
	private static final COBCfg<DocumentCode> contentTypeCodeCfg;
	@GwtIncompatible
	private static final AttrCfgStr					xdsSourceCfg;
	
	/**
	 * Calling this first runs BppcSubmit's own static registration, then initializes DocumentCode
	 * and BppcPolicy. Unlike in the sibling classes, these dependents are triggered here rather
	 * than from the static block.
	 */
	public static void init() {
		DocumentCode.init();
		BppcPolicy.init();
		return;
	}
	
	protected List<BppcPolicy> policies = null;
	protected Code classCode = null;
	protected Code formatCode = null;
	protected Code  practiceSettingCode = null;
	protected Code healthcareFacilityTypeCode = null;
	protected Code contentTypeCode = null;
	protected String xdsSource = null;
	
	/**
	 * Configs	
	 */
	static {
		COBClassModel.instance().addClassDef("BppcSubmit", BppcSubmit.class,
				"The client-side configuration of the SpiritGwtApplicationModule");
		// Each code descriptor pairs an indexed filter on the child name with DocumentCode as the
		// value class; afterInitCS casts the results to the Code interface.
		classCodeCfg = new COBCfg<DocumentCode>(
				new COBIteratorFilterIndexed("classCode"), BppcSubmit.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class, null, true,
				"The ClassCode to set for the BPPC to submit");
		formatCodeCfg = new COBCfg<DocumentCode>(
				new COBIteratorFilterIndexed("formatCode"), BppcSubmit.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class, null, true,
				"The FormatCode to set for the BPPC to submit");
		practiceSettingCodeCfg = new COBCfg<DocumentCode>(
				new COBIteratorFilterIndexed("practiceSettingCode"), BppcSubmit.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class, null, true,
				"The PracticeSettingCode to set for the BPPC to submit");
		healthcareFacilityTypeCodeCfg = new COBCfg<DocumentCode>(
				new COBIteratorFilterIndexed("healthcareFacilityTypeCode"), BppcSubmit.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class, null, true,
				"The HealthcareFacilityTypeCode to set for the BPPC to submit");
		contentTypeCodeCfg = new COBCfg<DocumentCode>(
				new COBIteratorFilterIndexed("contentTypeCode"), BppcSubmit.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentCode.class, null, true,
				"The ContentTypeCode to set for the BPPC to submit");
		xdsSourceCfg = new AttrCfgStr("xdsSource", BppcSubmit.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false,
				"optional: used XdsSource to submit the BPPC. if not given, the default XdsSource in the XdsSourceEBP will be choosen");
	}
	
	@Override
	@GwtIncompatible
	public void afterInitCS( ) throws CodeSystemException{
		super.afterInitCS();
		// Collects the direct children whose class is BppcPolicy into the list that getPolicies
		// returns.
		this.policies = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(
				BppcPolicy.class) }).getList();
		classCode = (Code) classCodeCfg.value(this);
		formatCode = (Code) formatCodeCfg.value(this);
		practiceSettingCode = (Code) practiceSettingCodeCfg.value(this);
		healthcareFacilityTypeCode = (Code) healthcareFacilityTypeCodeCfg.value(this);
		contentTypeCode = (Code) contentTypeCodeCfg.value(this);
		xdsSource = (String) xdsSourceCfg.value(this);
	}

	
	public List<BppcPolicy> getPolicies() {
		return policies;
	}

	public BppcPolicy getPolicyForKey(String keyOfPolicy) {
		// A null or empty key returns null at once, without touching the children.
		if(keyOfPolicy==null || keyOfPolicy.isEmpty()) return null;
		// Filters the children by class BppcPolicy and by their "key" attribute matching
		// keyOfPolicy. This local list shadows the cached policies field, which is not consulted
		// here.
		List<BppcPolicy> policies = new IteratorCOBImpl(getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(
				BppcPolicy.class), new COBIteratorFilterAttribute("key", keyOfPolicy, false)}).getList();	
		// No match yields null; if several policies share a key, only the first one in child order
		// is returned.
		if(policies==null || policies.size()==0)
			return null;
		return policies.get(0);
	}
	
	public Code getClassCode() {
		return classCode;
	}

	public Code getFormatCode() {
		return formatCode;
	}

	public Code getPracticeSettingCode() {
		return practiceSettingCode;
	}

	public Code getHealthcareFacilityTypeCode() {
		return healthcareFacilityTypeCode;
	}

	public Code getContentTypeCode() {
		return contentTypeCode;
	}

	public String getXdsSource() {
		return xdsSource;
	}
	
}
