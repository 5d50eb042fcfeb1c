/*
 * Client-side configuration for the document viewer module, registered in the COBClassModel under
 * the name of ModuleResource.MODULE_DOCUMENT_VIEWER. Its static block also initializes
 * DicomViewer. getDicomViewerConfig resolves the indexed child "DicomViewer" from this node on
 * each call and casts it to DicomViewer.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;

public class DocumentViewerModuleConfig extends SpiritGwtApplicationModuleConfig{
	private static final long	serialVersionUID				= 228729815404208091L;
	/**
	 * Defines the java class for the CodeSystem CO definitions
	 */
	static {
		COBClassModel.instance().addClassDef(ModuleResource.MODULE_DOCUMENT_VIEWER.getName(),
				DocumentViewerModuleConfig.class, "The client-side configuration of the SpiritGwtApplicationModule");
		// Triggers DicomViewer's class initialization, so its definition is registered whenever
		// this class is loaded.
		DicomViewer.init();
	}
	/**
	 * Must be invoked once at module initialization.
	 */
	public static void init() {
		return;
	}

	/**
	 * GwtIncompatible keeps this override out of the GWT client compilation, so it exists only in
	 * JVM-side code.
	 */
	@GwtIncompatible
	@Override
	public void afterInitCS( ) throws CodeSystemException{
		super.afterInitCS();
	}
	
	public DicomViewer getDicomViewerConfig() throws CodeSystemException{
		return (DicomViewer) new COBCfg(new COBIteratorFilterIndexed("DicomViewer"), DocumentViewerModuleConfig.class,
				COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DicomViewer.class, null, false, "").value(this);
	}
}
