package com.lanbelor.gwt.material.navigation.sidenav;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.user.client.ui.HTML;
import com.lanbelor.gwt.module.Module;

import gwt.material.design.client.ui.MaterialLink;

import org.vectomatic.dom.svg.OMSVGSVGElement;

/**
 * This item is a side navigation link showing the icon and name of a {@link Module}
 */
public class SpiritMaterialSideNavItem extends MaterialLink implements MenuItem {

	protected Module<?> module;
	protected boolean isSelected = false;
	
	
	/**
	 * setStyleName replaces any existing classes before the item class is added. The icon is
	 * inserted before the text is set.
	 */
	public SpiritMaterialSideNavItem(Module<?> module) {
		this.module = module;
		//Set main item
		setStyleName("sidenavItemLayout");
		addStyleName("sMaterialSideNavItem");

		//Set Svg image
		if(module != null && module.getIconSvg() != null)	{
			//Display the icon for the module
			//Extract the html inside the OMElement
			OMSVGSVGElement svgElement = module.getIconSvg().getSvg();
			// The class lets the stylesheet target the icon; focusable=false keeps the SVG from
			// taking keyboard focus.
			svgElement.setClassNameBaseVal("moduleIconSvg");
			svgElement.setAttribute("focusable", "false");
			// fromTrustedString inserts the markup unescaped, so it renders as an SVG element
			// rather than text.
			SafeHtml safeHtml = SafeHtmlUtils.fromTrustedString(svgElement.getMarkup());
			HTML svgImage = new HTML(safeHtml);

			add(svgImage);
		}
		
		// The label is the module's display name; updateText sets it again after a language
		// change.
		setText(module.getDisplayName());
	}
	
	@Override
	public boolean isSelected() {
		return isSelected;
	}
	
	@Override
	public void setSelected(boolean selected) {}

	@Override
	public void setModule(Module<?> module) {
		this.module = module;
	}
	
	@Override
	public Module<?> getModule() {
		return this.module;	
	}
	
	@Override
	public void updateText() {
		setText(module.getDisplayName());
	}
}
