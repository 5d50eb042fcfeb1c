/*
 * Supplies the minified jQuery 3.5.1 script to the material design library as its jQuery provider,
 * logging each request.
 */
package com.lanbelor.gwt.material.jquery;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.TextResource;
import com.lanbelor.gwt.material.jquery.resources.JQueryResources_3_5_1;

import gwt.material.design.client.JQueryProvider;

/**
 * jQuery Implementation.
 * 
 *
 */
public class JQuery_3_5_1 extends JQueryProvider {

	private JQueryResources_3_5_1 resources;
	
	/**
	 * {@inheritDoc}
	 */
	public TextResource jQuery() {
		// The bundle is built on the first call only, and later calls reuse it.
		if(resources == null)
			resources = GWT.create(JQueryResources_3_5_1.class);
		GWT.log("JQuery-jQuery");
		return resources.jQuery();
	}
}
