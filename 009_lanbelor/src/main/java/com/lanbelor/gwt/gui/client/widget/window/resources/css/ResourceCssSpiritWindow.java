/*
 * Maps class names in the SpiritWindow stylesheet, bundled by
 * ResourcesSpiritWindow.cssSpiritWindow(), to accessor methods. Each @ClassName value must match a
 * selector in that CSS, and each method returns the class name GWT generates for it at runtime.
 * The styles only apply after ensureInjected() has been called on the bundle's instance.
 */
package com.lanbelor.gwt.gui.client.widget.window.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * Specifies the CSS names for the {@link SpiritWindow}
 * 
 * 
 *
 */
public interface ResourceCssSpiritWindow extends CssResource {

	/**
	 * Style applied to the global modal window
	 * @return CSS class name
	 */
	@ClassName("spiritWindow")
	String spiritWindow();
	
	@ClassName("spiritWindowContainer")
	String spiritWindowContainer();
	
	@ClassName("spiritWindowGlass")
	String spiritWindowGlass();
	
	@ClassName("spiritWindowStructured")
	String spiritWindowStructured();
	
	@ClassName("spiritWindowHeader")
	String spiritWindowHeader();
	
	@ClassName("spiritWindowBody")
	String spiritWindowBody();
	
	@ClassName("spiritWindowFooter")
	String spiritWindowFooter();
	
	@ClassName("spiritWindowWrapper")
	String spiritWindowWrapper();
	
	@ClassName("spiritWindowToolbar")
	String spiritWindowToolbar();
	
	@ClassName("spiritWindowContent")
	String spiritWindowContent();
	
	@ClassName("spiritWindowTitle")
	String spiritWindowTitle();
	
	@ClassName("spiritWindowToolbarActions")
	String spiritWindowToolbarActions();
	
	@ClassName("spiritWindowConfirmation")
	String spiritWindowConfirmation();
	
	@ClassName("spiritWindowInfo")
	String spiritWindowInfo();
	
	@ClassName("spiritWindowInfoPanelHtml")
	String spiritWindowInfoPanelHtml();
	
	/**
	 * The iframe group covers the frame element and its top, center and bottom panels.
	 */
	@ClassName("spiritWindowIFrame")
	String spiritWindowIFrame();
	
	@ClassName("spiritWindowIFrameElement")
	String spiritWindowIFrameElement();
	
	@ClassName("spiritWindowIFramePanelTop")
	String spiritWindowIFramePanelTop();
	
	@ClassName("spiritWindowIFramePanelCenter")
	String spiritWindowIFramePanelCenter();
	
	@ClassName("spiritWindowIFramePanelBottom")
	String spiritWindowIFramePanelBottom();
	
	/**
	 * The error-exception group styles the content, message, details toggle, details panel and
	 * details label.
	 */
	@ClassName("spiritWindowErrorException")
	String spiritWindowErrorException();
	
	@ClassName("spiritWindowErrorExceptionPanelContent")
	String spiritWindowErrorExceptionPanelContent();
	
	@ClassName("spiritWindowErrorExceptionPanelMessage")
	String spiritWindowErrorExceptionPanelMessage();
	
	@ClassName("spiritWindowErrorExceptionPanelToggleDetails")
	String spiritWindowErrorExceptionPanelToggleDetails();
	
	@ClassName("spiritWindowErrorExceptionPanelDetails")
	String spiritWindowErrorExceptionPanelDetails();
	
	@ClassName("spiritWindowErrorExceptionLabelDetails")
	String spiritWindowErrorExceptionLabelDetails();

}
