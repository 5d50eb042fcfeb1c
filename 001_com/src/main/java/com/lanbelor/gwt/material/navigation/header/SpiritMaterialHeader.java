package com.lanbelor.gwt.material.navigation.header;

import com.google.gwt.core.client.GWT;
import com.lanbelor.gwt.material.navigation.header.resources.ResourcesSpiritMaterialHeader;

import gwt.material.design.client.ui.MaterialHeader;

/**
 * This is a header which describes a menu content displayed at the top of the page
 */
public class SpiritMaterialHeader extends MaterialHeader {

	/**
	 * DEFAULT keeps only the base header style; SMALL adds the smallHeader class.
	 */
	public enum HeaderType {
		DEFAULT,
		SMALL
	}
	
	protected static ResourcesSpiritMaterialHeader resources = GWT.create(ResourcesSpiritMaterialHeader.class);
	
	public SpiritMaterialHeader() {
		// Injection happens only once, so each instance can call it without duplicating the
		// styles.
		resources.gss().ensureInjected();
		
		addStyleName(resources.gss().sMaterialHeader());
	}

	
	public void setHeaderType(HeaderType type) {
		// Removing first lets DEFAULT undo an earlier SMALL, and calling SMALL twice adds the
		// class only once.
		removeStyleName(resources.gss().smallHeader());
		if(type == HeaderType.SMALL) {
			addStyleName(resources.gss().smallHeader());
		}
	}
}
