/*
 * Holds the document-search module settings as a node in the code-system object tree. It reads
 * each setting from this node through small attribute or child descriptors. The static initializer
 * registers this type and, through the empty init() calls, each child type it names. afterInitCS
 * resolves and caches the shared value and the document actions, while every other getter builds a
 * fresh descriptor and resolves it again on each call. getBppcSubmit walks the children directly,
 * picking BppcSubmit nodes by their name attribute.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterAttribute;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOBImpl;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.BppcSubmit;
import com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.DocumentSubmitModuleConfig;

import java.util.List;

public abstract class DocumentSearchBaseModuleConfig extends SpiritGwtApplicationModuleConfig {

	private static final long serialVersionUID = -8250541543640865166L;

	/**
	 * Descriptor for the DocumentActions child; it is built once in the static block and read in
	 * afterInitCS to fill documentActions.
	 */
	private static final COBCfg<DocumentActions> documentActionsCfg;
	/**
	 * Descriptor for the sharedConfigValue attribute; like documentActionsCfg, it is resolved only
	 * in afterInitCS.
	 */
	private static final AttrCfgStr sharedConfigValueCfg;

	/**
	 * The method does nothing itself. Calling it makes the JVM initialize the class, which runs
	 * the static block below and so registers the type.
	 */
	public static void init() {// used to load the class
	}

	static {
		COBClassModel.instance().addClassDef("ModuleDocumentSearchBase", DocumentSearchBaseModuleConfig.class,
				"The client-side configuration of the SpiritGwtApplicationModule");
		// Each empty init() call triggers that class's static initializer, and some chain further:
		// DocumentSearchDestinations.init() in turn loads DocumentSearchDestination.
		DocumentViewerModuleConfig.init();
		DocumentSearchDestinations.init();
		DocumentSearchDisplayFilter.init();
		DocumentSearchResultTable.init();
		DocumentSearchResultFlag.init();
		DocumentSearchResultFilter.init();
		DocumentSearchResultSorting.init();
		DocumentActions.init();
		BppcSubmit.init();
		// This is built after DocumentActions.init() and BppcSubmit.init(), so the types it names
		// are already registered with the class model.
		documentActionsCfg = new COBCfg<DocumentActions>(new COBIteratorFilterIndexed("DocumentActions"),
				DocumentSearchBaseModuleConfig.class, COBCfgValueResolver.COB_ONLY, DocumentActions.class,
				new DocumentActions(), false, "The allowed actions (etc. update metadata), which the user can perform");
		sharedConfigValueCfg = new AttrCfgStr("sharedConfigValue", DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, "DefaultSharedConfigValue", false, "DefaultSharedConfigValue");
	}

	/**
	 * Cached by afterInitCS and null until then. setSharedConfigValue can replace it, but a later
	 * afterInitCS call overwrites it again.
	 */
	protected String sharedConfigValue = null;
	/**
	 * Cached by afterInitCS and returned as is by getDocumentActions; it is null before that call.
	 */
	protected DocumentActions documentActions = null;

	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
		this.sharedConfigValue = sharedConfigValueCfg.value(this);
		this.documentActions = documentActionsCfg.value(this);
	}

	public String getSharedConfigValue() {
		return sharedConfigValue;
	}

	public void setSharedConfigValue(String sharedConfigValue) {
		this.sharedConfigValue = sharedConfigValue;
	}

	/**
	 * Builds a new descriptor on every call, so the DocumentSearchDestinations child is looked up
	 * each time rather than cached like documentActions. The getters down to getTreatmentTimeframe
	 * follow the same pattern.
	 */
	public DocumentSearchDestinations getDocumentSearchDestinations() throws CodeSystemException {
		final COBCfg<DocumentSearchDestinations> cfg = new COBCfg<DocumentSearchDestinations>(
				new COBIteratorFilterIndexed("DocumentSearchDestinations"), DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, DocumentSearchDestinations.class, null, false, "");
		return cfg.value(this);
	}

	public DocumentSearchResultTable getDocumentSearchResultTable() throws CodeSystemException {
		// This differs from its sibling lookups only in passing true, rather than false, in the
		// flag just before the description.
		final COBCfg<DocumentSearchResultTable> cfg = new COBCfg<DocumentSearchResultTable>(
				new COBIteratorFilterIndexed("DocumentSearchResultTable"), DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, DocumentSearchResultTable.class, null, true, "");
		return cfg.value(this);
	}

	public DocumentSearchResultFlag getDocumentSearchResultFlag() throws CodeSystemException {
		final COBCfg<DocumentSearchResultFlag> cfg = new COBCfg<DocumentSearchResultFlag>(
				new COBIteratorFilterIndexed("DocumentSearchResultFlag"), DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, DocumentSearchResultFlag.class, null, false, "");
		return cfg.value(this);
	}

	public DocumentSearchDisplayFilter getDocumentSearchDisplayFilter() throws CodeSystemException {
		final COBCfg<DocumentSearchDisplayFilter> cfg = new COBCfg<DocumentSearchDisplayFilter>(
				new COBIteratorFilterIndexed("DocumentSearchDisplayFilter"), DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, DocumentSearchDisplayFilter.class, null, false, "");
		return cfg.value(this);
	}

	public DocumentSearchResultFilter getDocumentSearchResultFilter() throws CodeSystemException {
		final COBCfg<DocumentSearchResultFilter> cfg = new COBCfg<DocumentSearchResultFilter>(
				new COBIteratorFilterIndexed("DocumentSearchResultFilter"), DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, DocumentSearchResultFilter.class, null, false, "");
		return cfg.value(this);
	}

	public DocumentSearchResultSorting getDocumentSearchResultSorting() throws CodeSystemException {
		final COBCfg<DocumentSearchResultSorting> cfg = new COBCfg<DocumentSearchResultSorting>(
				new COBIteratorFilterIndexed("DocumentSearchResultSorting"), DocumentSearchBaseModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, DocumentSearchResultSorting.class, null, false, "");
		return cfg.value(this);
	}

	/**
	 * Each Boolean flag below resolves one attribute on this node through an AttrCfgBool. The
	 * literal right after COB_ONLY is true here and for isSearchApproved and isSearchDeprecated,
	 * and false for the other flags.
	 */
	public Boolean isSearchActive() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isSearchActive", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, true, false, "");
		return cfg.value(this);
	}

	public Boolean isFindDocument() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isFindDocument", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "");
		return cfg.value(this);
	}

	public Boolean isPaging() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isPaging", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "");
		return cfg.value(this);
	}

	public Boolean isViewerFullscreen() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isViewerFullscreen", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "");
		return cfg.value(this);
	}

	public Boolean isEBMPView() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isEBMPView", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "");
		return cfg.value(this);
	}

	public String getPharm1() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("pharm1", DocumentSubmitModuleConfig.class, COBCfgValueResolver.COB_ONLY,
				null, false, "");
		return cfg.value(this);
	}

	/**
	 * The attribute is read as a string and converted with new Long. A value such as "2048" yields
	 * 2048, while text that is not a decimal long makes the constructor throw
	 * NumberFormatException, which is unchecked and not declared.
	 */
	public Long getDocumentSizeLimit() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("documentSizeLimit", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, "-1", false, "");
		return new Long(cfg.value(this));
	}

	public Boolean isSearchApproved() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isSearchApproved", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, true, false, "");
		return cfg.value(this);
	}

	public Boolean isSearchDeprecated() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isSearchDeprecated", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, true, false, "");
		return cfg.value(this);
	}

	public Boolean isDisplayDeprecated() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isDisplayDeprecated", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "");
		return cfg.value(this);
	}

	public Boolean isLIFO() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isLIFO", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "Last in first out");
		return cfg.value(this);
	}

	public Boolean isExportActive() throws CodeSystemException {
		final AttrCfgBool cfg = new AttrCfgBool("isExportActive", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, false, false, "");
		return cfg.value(this);
	}

	public String getReSubmitXdsSource() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("reSubmitXdsSource", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	/**
	 * Integer settings are read through AttrCfgInt, and both patient-ID limits are returned
	 * unchanged, so comparing them is left to the caller.
	 */
	public Integer getPatientIDLimitWarning() throws CodeSystemException {
		final AttrCfgInt cfg = new AttrCfgInt("patientIDLimitWarning", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	public Integer getPatientIDLimitStop() throws CodeSystemException {
		final AttrCfgInt cfg = new AttrCfgInt("patientIDLimitStop", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	public String getCdaDisplayType() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("cdaDisplayType", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	public String getCdaPrintType() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("cdaPrintType", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	public String getTreatmentType() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("treatmentType", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	public String getTreatmentTimeframe() throws CodeSystemException {
		final AttrCfgStr cfg = new AttrCfgStr("treatmentTimeframe", DocumentSubmitModuleConfig.class,
				COBCfgValueResolver.COB_ONLY, null, false, "");
		return cfg.value(this);
	}

	/**
	 * Returns the value cached by afterInitCS without a lookup, so it only holds a result after
	 * initialization has run.
	 */
	public DocumentActions getDocumentActions() {
		return this.documentActions;
	}

	/**
	 * Returns the BPPC configured with the given name; throws if none or more than one is found.
	 */
	public BppcSubmit getBppcSubmit(String name) throws Exception {
		// Two filters are combined: a child must be a BppcSubmit and its name attribute must equal
		// the requested name.
		final COBIteratorFilter childFilter = new COBIteratorFilterClass(BppcSubmit.class);
		final COBIteratorFilter attributeFilter = new COBIteratorFilterAttribute("name", name, false);
		IteratorCOBImpl it = new IteratorCOBImpl(this.getChilds(), childFilter, attributeFilter);
		List<BppcSubmit> bppcs = it.getList();
		// A null list is treated like an empty one. For example, two BppcSubmit children both
		// named "consent" give a list of size 2, and the second branch throws; exactly one match
		// is returned.
		if (null == bppcs || bppcs.size() == 0) {
			throw new Exception("Found no configured BPPC with name: " + name);
		} else if (bppcs.size() > 1) {
			throw new Exception("Missconfiguration: found multiple BPPC with the same name: " + name);
		}
		return bppcs.get(0);
	}
}
