/*
 * Shows a web page inside a window: the body stacks a top panel, a center panel holding a
 * borderless Frame, and a bottom panel, in that order. Callers fill the outer panels through the
 * getters and load the page with setUrl.
 */
package com.lanbelor.gwt.material.window;

import com.google.gwt.user.client.ui.Frame;

import gwt.material.design.client.ui.MaterialPanel;

public class SpiritMaterialWindowIFrame extends SpiritMaterialWindowWithFooter {

	protected Frame frame = new Frame();

	protected MaterialPanel panelTop;
	protected MaterialPanel panelCenter;
	protected MaterialPanel panelBottom;
	
	public SpiritMaterialWindowIFrame() {
		super();

		addStyleName(resources.gss().spiritMaterialWindowIFrame());

		panelTop = new MaterialPanel();
		panelTop.addStyleName(resources.gss().spiritMaterialWindowIFramePanelTop());		
		getBody().add(panelTop);

		panelCenter = new MaterialPanel();
		panelCenter.addStyleName(resources.gss().spiritMaterialWindowIFramePanelCenter());	
		getBody().add(panelCenter);

		frame = new Frame();
		frame.addStyleName(resources.gss().spiritMaterialWindowIFrameElement());
		// Sets the HTML frameBorder attribute to 0 so the iframe draws no border of its own.
		frame.getElement().setAttribute("frameBorder", "0");
		panelCenter.add(frame);

		panelBottom = new MaterialPanel();
		panelBottom.addStyleName(resources.gss().spiritMaterialWindowIFramePanelBottom());
		getBody().add(panelBottom);
	}

	/**
	 * @param url to target site
	 */
	public void setUrl(String url) {
		// Loads the given address into the frame in the center panel.
		frame.setUrl(url);
	}

	public Frame getFrame() {
		return frame;
	}

	public MaterialPanel getPanelTop() {
		return panelTop;
	}

	public MaterialPanel getPanelCenter() {
		return panelCenter;
	}

	public MaterialPanel getPanelBottom() {
		return panelBottom;
	}
}
