/*
 * Maps CSS class names from the stylesheets bundled by ResourcesGwtModuleBase to accessor methods.
 * Each @ClassName gives the selector as written in the CSS. GWT's CssResource generator makes the
 * method return the class name actually used in the page, which may differ from that selector.
 * Widgets should therefore apply the returned strings rather than literal names. The rules only
 * reach the page once ensureInjected() has been called on the bundle's css() instance.
 */
package com.lanbelor.gwt.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * By default GWT's generator rejects an accessor whose class is missing from the stylesheets, so
 * renaming a selector in the CSS means updating its annotation here as well.
 */
public interface ResourceCssGwtModuleBase extends CssResource
{
	// ----- Clickable Text ---------------------------------------
	@ClassName("clickableText-design")
	String clickableTextDesign();
	
	/**
	 * The -design and -layout names are separate classes, so a widget that needs both must add
	 * both returned strings.
	 */
	@ClassName("clickableText-layout")
	String clickableTextLayout();
	
	@ClassName("clickableTextMarginLeft-layout")
	String clickableTextMarginLeftLayout();
		
	/**
	 * Kept as its own class so callers can swap it in for clickableText-design when the text must
	 * not react.
	 */
	@ClassName("clickableTextDisabled-design")
	String clickableTextDisabledDesign();
	// ------------------------------------------------------------
	
	// ----- Text -----------------------------------------------
	@ClassName("textHeader-design")
	String textHeaderDesign();
	// ----------------------------------------------------------
	
	// ----- Header-Panel -------------------------------------------
	@ClassName("headerPanelStyle1-design")
	String headerPanelStyle1Design();
	
	/**
	 * The numbered style variants are independent classes; no method here picks between them.
	 */
	@ClassName("headerPanelStyle2-design")
	String headerPanelStyle2Design();
	
	@ClassName("headerPanelStyle3-design")
	String headerPanelStyle3Design();
	
	@ClassName("headerPanelStyle1-layout")
	String headerPanelStyle1Layout();
	// ----------------------------------------------------------------
	
	// ----- Border Styles -----------------------------
	@ClassName("borderStyle1-design")
	String borderStyle1Design();
	
	@ClassName("borderStyle2-design")
	String borderStyle2Design();
	
	@ClassName("borderStyle3-design")
	String borderStyle3Design();
	// -------------------------------------------------------------
	
	// ----- Module Icon SVG ---------------------------------------
	@ClassName("moduleIconStroke")
	String moduleIconStroke();
	
	/**
	 * Stroke and fill are separate classes, so SVG elements inside the icon can be styled
	 * independently of the moduleIconSvg class on the outer element.
	 */
	@ClassName("moduleIconFill")
	String moduleIconFill();
		
	@ClassName("moduleIconSvg")
	String moduleIconSvg();
	// ------------------------------------------------------------
	
	// ----- Border Box Sizing ------------------------------------------
	@ClassName("boxSizingBorderBox")
	String boxSizingBorderBox();
	// ------------------------------------------------------------------
		
	// ----- Text -----------------------------------------------------
	@ClassName("textAlignCenter-layout")
	String textAlignCenterLayout();
	// ----------------------------------------------------------------
	
	// ----- ActionPanel ---------------------------------------
	@ClassName("actionPanel-layout")
	String actionPanelLayout();
	
	@ClassName("actionPanelLeft-layout")
	String actionPanelLeftLayout();
	
	@ClassName("actionPanelRight-layout")
	String actionPanelRightLayout();
	
	@ClassName("actionPanelCenter-layout")
	String actionPanelCenterLayout();
	
	@ClassName("actionItem-layout")
	String actionItemLayout();
	// --------------------------------------------------
	
	// ----- Display ------------------------------------
	@ClassName("displayInline")
	String displayInline();
	
	/**
	 * Each display class is a single class name, so a caller that switches between them must
	 * remove the old one itself.
	 */
	@ClassName("displayBlock")
	String displayBlock();
	
	@ClassName("displayInlineBlock")
	String displayInlineBlock();
	// ---------------------------------------------------
}
