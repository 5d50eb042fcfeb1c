/*
 * Cell that shows an SVGImage value by appending its markup, made by one SVGRenderer shared by all
 * instances; it consumes no browser events.
 */
package com.lanbelor.gwt.gui.client.cell.svg;

import com.google.gwt.cell.client.AbstractCell;
import com.google.gwt.cell.client.Cell;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;

import org.vectomatic.dom.svg.ui.SVGImage;

public class SVGCell extends AbstractCell<SVGImage> {
  
  private static SVGRenderer renderer;
  
  /**
   * Constructor for Cell Widget that handles a SVGImage as the value.
   */
  public SVGCell() {
    super(new String[0]);
    
    if (renderer == null)
      renderer = new SVGRenderer();
  }

  @Override
  public void render(Cell.Context context, SVGImage value, SafeHtmlBuilder sb) {
    // A null value renders nothing, so the renderer is never called with null.
    if (value != null)
      sb.append(renderer.render(value));
  }

}
