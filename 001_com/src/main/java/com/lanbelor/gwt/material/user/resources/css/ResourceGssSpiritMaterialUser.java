/*
 * Maps the user-area stylesheet to typed accessors. Each method returns the class name GWT emits
 * for the stylesheet class named in its @ClassName, so widgets such as the user menu bar add
 * styles without hard-coded strings.
 */
package com.lanbelor.gwt.material.user.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialUser extends CssResource {

	String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/user/resources/css/SpiritMaterialUser.gss";

	@ClassName("userDropDownContainer")
	String userDropDownContainer();
	@ClassName("userDropDownContainerName")
	String userDropDownContainerName();
	@ClassName("userDropDownContainerIcon")
	String userDropDownContainerIcon();

	@ClassName("dropDownHeader")
	String dropDownHeader();
	@ClassName("dropDownHeaderTextPanel")
	String dropDownHeaderTextPanel();
	@ClassName("dontDisplay")
	String dontDisplay();
	@ClassName("userMenuBar")
	String userMenuBar();

} // public interface ResourceGssSpiritMaterialUser extends CssResource
