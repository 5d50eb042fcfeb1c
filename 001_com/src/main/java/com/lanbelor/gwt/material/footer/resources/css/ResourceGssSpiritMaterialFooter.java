package com.lanbelor.gwt.material.footer.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * CSSClass Source of component SpiritMaterialFooter.
 *
 * @see com.lanbelor.gwt.material.footer.SpiritMaterialFooter
 */
public interface ResourceGssSpiritMaterialFooter extends CssResource {

	public static final String DEFAULT_PATH_CSS = "com/lanbelor/gwt/material/footer/resources/css/SpiritMaterialFooter.gss";

	/**
	 * Root style of SpiritMaterialFooter
	 */
	@ClassName("spiritMaterialFooter")
	String spiritMaterialFooter();

	/**
	 * FooterContainer style of SpiritMaterialFooter
	 */
	@ClassName("footerContainer")
	String footerContainer();

	/**
	 * FooterContainerWrapper style of SpiritMaterialFooter
	 */
	@ClassName("footerContainerWrapper")
	String footerContainerWrapper();

	/**
	 * MainContent style of SpiritMaterialFooter
	 */
	@ClassName("mainWithFooter")
	String mainWithFooter();

}
