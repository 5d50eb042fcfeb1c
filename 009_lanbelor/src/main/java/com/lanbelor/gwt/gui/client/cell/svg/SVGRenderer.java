/*
 * Turns an SVGImage into SafeHtml by taking the markup of its SVG element as it stands, so cells
 * can append it to their builder.
 */
package com.lanbelor.gwt.gui.client.cell.svg;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;
import com.google.gwt.text.shared.AbstractSafeHtmlRenderer;

import org.vectomatic.dom.svg.ui.SVGImage;

public class SVGRenderer extends AbstractSafeHtmlRenderer<SVGImage> {
  
  @Override
  public SafeHtml render(SVGImage object) {
    return SafeHtmlUtils.fromTrustedString(object.getSvgElement().getMarkup());
  }

}
