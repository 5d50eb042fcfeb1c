/*
 * Splits the window body into three stacked panels, top, center and bottom, with an iframe in the
 * center. Callers and subclasses put their own widgets in the top and bottom panels through the
 * getters. The constructor loads a url only when it is non-null and non-empty; setUrl can load one
 * later.
 */
package com.lanbelor.gwt.gui.client.widget.window;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Frame;

public abstract class SpiritWindowIFrameBase extends SpiritWindowStructured {
	
	// GUI
	protected Frame frame = new Frame();
	
	protected FlowPanel panelTop;
	protected FlowPanel panelCenter;
	protected FlowPanel panelBottom;
	
	public SpiritWindowIFrameBase() {
		this(null);
	}
	
	public SpiritWindowIFrameBase(String url) {
		super();
		
		addStyleName(resources.cssSpiritWindow().spiritWindowIFrame());
		
		panelTop = new FlowPanel();
		panelTop.addStyleName(resources.cssSpiritWindow().spiritWindowIFramePanelTop());
		getBody().add(panelTop);
		
		panelCenter = new FlowPanel();
		panelCenter.addStyleName(resources.cssSpiritWindow().spiritWindowIFramePanelCenter());
		getBody().add(panelCenter);
		
		// The field is reassigned here, so the Frame from the field initializer is never placed in
		// the window; getFrame returns this instance.
		frame = new Frame();
		frame.addStyleName(resources.cssSpiritWindow().spiritWindowIFrameElement());
		// frameBorder "0" asks the browser not to draw the iframe's default border.
		frame.getElement().setAttribute("frameBorder", "0");
		// With a null or empty url the frame is left without a source.
		if(url != null && !url.isEmpty()){
			frame.setUrl(url);
		}
		panelCenter.add(frame);
		
		panelBottom = new FlowPanel();
		panelBottom.addStyleName(resources.cssSpiritWindow().spiritWindowIFramePanelBottom());
		getBody().add(panelBottom);
	}

	
	/** Setters and Getter **/
	
	public void setUrl(String url) {
		// Passes the value straight to the Frame, with no empty check as in the constructor.
		this.frame.setUrl(url);
	}
	
	public Frame getFrame() {
		return frame;
	}
	
	public FlowPanel getPanelTop() {
		return panelTop;
	}
	public FlowPanel getPanelCenter() {
		return panelCenter;
	}
	public FlowPanel getPanelBottom() {
		return panelBottom;
	}
}
