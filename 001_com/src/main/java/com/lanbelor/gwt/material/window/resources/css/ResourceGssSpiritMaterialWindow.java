/*
 * Maps the window stylesheet's classes to accessor methods. Each method returns the class name GWT
 * assigns to the rule of the same name in the GSS file at DEFAULT_PATH_CSS. The groups cover the
 * base window, the footer layout, iframe windows, error-exception windows and info windows.
 */
package com.lanbelor.gwt.material.window.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceGssSpiritMaterialWindow extends CssResource {
    public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/window/resources/css/SpiritMaterialWindow.gss";

    public String spiritMaterialWindow();
    public String spiritMaterialWindowFlexWrapper();
    public String spiritMaterialWindowWithFooter();
    public String spiritMaterialWindowWithFooterContentWrapper();
    public String spiritMaterialWindowFooter();
    public String spiritMaterialWindowBody();
    public String spiritMaterialWindowConfirmationDescription();
    public String spiritMaterialWindowActionButton();

    public String spiritMaterialWindowTitle();

    // IFrame
    public String spiritMaterialWindowIFrame();
    public String spiritMaterialWindowIFrameElement();
    public String spiritMaterialWindowIFramePanelTop();
    public String spiritMaterialWindowIFramePanelCenter();
    public String spiritMaterialWindowIFramePanelBottom();

    // error exception
    public String spiritMaterialWindowErrorException();
    public String spiritMaterialWindowErrorExceptionPanel();
    public String spiritMaterialWindowErrorExceptionLabelMessage();
    public String spiritMaterialWindowErrorExceptionPanelStackTrace();
    public String spiritMaterialWindowErrorExceptionLabelStackTrace();
    public String spiritMaterialWindowErrorExceptionPanelButtonMore();
    public String spiritMaterialWindowErrorExceptionButtonMore();

    // info window
    public String spiritMaterialWindowInfo();
    /**
     * This class is applied to the HTMLPanel that holds an info window's body content.
     */
    public String spiritMaterialWindowInfoPanelHtml();
}
