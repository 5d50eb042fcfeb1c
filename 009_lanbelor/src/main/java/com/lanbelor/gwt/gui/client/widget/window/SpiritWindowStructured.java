/*
 * Splits the window into header, body and footer FlowPanels, each with its own style, and exposes
 * them so subclasses can place a title, content and buttons. The panels are added in that DOM
 * order. fillWindow is overridden with an empty body.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.user.client.ui.FlowPanel;

/**
 * A window with header, body and footer areas
 */
public class SpiritWindowStructured extends SpiritWindow {

	/// GUI
	protected FlowPanel windowHeader = new FlowPanel();
	protected FlowPanel windowBody = new FlowPanel();
	protected FlowPanel windowFooter = new FlowPanel();
	
	public SpiritWindowStructured(){
		super();

		addStyleName(resources.cssSpiritWindow().spiritWindowStructured());
		
		windowHeader.addStyleName(resources.cssSpiritWindow().spiritWindowHeader());
		// The order of these add calls fixes the DOM order: header, then body, then footer.
		add(windowHeader);
		
		windowBody.addStyleName(resources.cssSpiritWindow().spiritWindowBody());
		add(windowBody);
		
		windowFooter.addStyleName(resources.cssSpiritWindow().spiritWindowFooter());
		add(windowFooter);
	}
	
	@Override
	public void fillWindow() {
		// Do not fill window in structured window
	}
	
	/// Accessors
	
	public FlowPanel getHeader(){
		// Subclasses add their title labels here and their buttons to the footer.
		return windowHeader;
	}
	
	public FlowPanel getBody(){
		return windowBody;
	}
	
	public FlowPanel getFooter(){
		return windowFooter;
	}
}
