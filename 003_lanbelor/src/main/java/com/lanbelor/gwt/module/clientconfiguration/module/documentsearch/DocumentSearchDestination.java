/*
 * Represents one search destination node whose settings are read lazily: each getter builds an
 * attribute or child descriptor and resolves it against this node on every call. No getter throws.
 * A CodeSystemException is printed and turned into null for strings and DocumentActions, or into
 * false for flags. Callers therefore cannot tell a failed lookup from a null or false setting by
 * the result alone. DocumentSearchDestinations gathers these nodes into a list.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase.COBCfgValueResolver;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.gwt.module.clientconfiguration.module.documentsubmit.DocumentSubmitModuleConfig;

public class DocumentSearchDestination extends CP {

	private static final long serialVersionUID = 2318290711108288027L;

	static {
		COBClassModel.instance().addClassDef("DocumentSearchDestination", DocumentSearchDestination.class, "");
	}

	/**
	 * Empty; calling it initializes the class so the static block registers it.
	 * DocumentSearchDestinations chains to it from its own static block.
	 */
	public static void init() {// used to load the class
	}

	/**
	 * Only delegates to the parent and is left out of GWT client translation.
	 */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		super.afterInitCS();
	}

	public String getXdsConsumer() {
		try {
			// Passes true before the description, as getLabel does, while the other string getters
			// here pass false.
			final AttrCfgStr cfg = new AttrCfgStr("xdsConsumer", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, true, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getXdsSource() {
		try {
			final AttrCfgStr cfg = new AttrCfgStr("xdsSource", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, false, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	public DocumentActions getDocumentActions() {
		try {
			// Resolves this destination's own DocumentActions child on each call. Unlike the
			// module config, nothing is cached, and a failure yields null.
			final COBCfg<DocumentActions> cfg = new COBCfg<DocumentActions>(
					new COBIteratorFilterIndexed("DocumentActions"), DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, DocumentActions.class, null, false, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getLabel() {
		try {
			final AttrCfgStr cfg = new AttrCfgStr("label", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, true, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	public Boolean isPreSelected() {
		try {
			final AttrCfgBool cfg = new AttrCfgBool("isPreSelected", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, false, false, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			// The literal false is autoboxed to Boolean.FALSE, so this failure path never returns
			// null.
			return false;
		}
	}

	public Boolean isLocal() {
		try {
			final AttrCfgBool cfg = new AttrCfgBool("isLocal", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, false, false, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return false;
		}
	}

	public Boolean isDestinationFlag() {
		try {
			final AttrCfgBool cfg = new AttrCfgBool("isDestinationFlag", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, false, false, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return false;
		}
	}

	public String getStyle() {
		try {
			final AttrCfgStr cfg = new AttrCfgStr("style", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, false, "");

			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return external link
	 */
	public String getExternalLink() {
		try {
			final AttrCfgStr cfg = new AttrCfgStr("externalLink", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, false, "");

			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return label of the external link
	 */
	public String getExternalLinkLabel() {
		try {
			final AttrCfgStr cfg = new AttrCfgStr("externalLinkLabel", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, false, "");

			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 
	 * @return tooltip of the external link
	 */
	public String getExternalLinkTooltip() {
		try {
			final AttrCfgStr cfg = new AttrCfgStr("externalLinkTooltip", DocumentSearchDestination.class,
					COBCfgValueResolver.COB_ONLY, null, false, "");

			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}

	public String getPharm1() {
		try {
			// Uses the same pharm1 attribute name as the module config's getPharm1, but it is
			// resolved against this destination node and failures are swallowed.
			final AttrCfgStr cfg = new AttrCfgStr("pharm1", DocumentSubmitModuleConfig.class,
					COBCfgValueResolver.COB_ONLY, null, false, "");
			return cfg.value(this);
		} catch (CodeSystemException e) {
			e.printStackTrace();
			return null;
		}
	}
}
