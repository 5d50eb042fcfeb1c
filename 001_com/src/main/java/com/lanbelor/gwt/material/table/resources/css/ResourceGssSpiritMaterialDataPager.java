/*
 * Declares the CSS resource type for the pager stylesheet and the classpath location its bundle
 * loads it from.
 */
package com.lanbelor.gwt.material.table.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialDataPager extends CssResource
{
	/**
	 * The default path for the css
	 */
	final static String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/table/resources/css/SpiritMaterialDataPager.gss";
}
