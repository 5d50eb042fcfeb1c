/*
 * A first-level heading styled for module titles: it is centred, set to 2rem with vertical
 * margins, and given the themeColorB class, with every style applied inline on its element in the
 * constructor.
 */
package com.lanbelor.gwt.gui.client.widget.html;

import com.google.gwt.dom.client.Style;

import gwt.material.design.client.constants.HeadingSize;
import gwt.material.design.client.ui.html.Heading;

public class ModuleHeading extends Heading {

    public ModuleHeading() {

        // Call super constructor
        super(HeadingSize.H1);

        // Add style
        addStyleName("themeColorB");

        // Set element property
        getElement().getStyle().setProperty("fontSize", "2rem");
        getElement().getStyle().setTextAlign(Style.TextAlign.CENTER);
        getElement().getStyle().setProperty("marginTop", "1rem");
        getElement().getStyle().setProperty("marginBottom", "1.5rem");
        getElement().getStyle().setProperty("outline", "0");
        // A tabindex of -1 lets scripts focus the heading without putting it in the Tab order, and
        // the zero outline keeps focus from drawing a ring around it.
        getElement().setAttribute("tabindex", "-1");
    }
}
