/*
 * Maps the hyphenated class names in LinkItemBox.css to Java methods through @ClassName. Each
 * method returns the class name GWT generates for that selector. Callers must use these return
 * values rather than the literal names. The widget uses the cell layout, design and mouse-over
 * classes, and the rest belong to the markup parts of the card.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface ResourceLinkItemBoxCss extends CssResource {

    @ClassName("flexContainer-layout")
    String flexContainerLayout();

    @ClassName("linkItemBoxPanel")
    String linkItemBoxPanel();

    @ClassName("linkItemBoxCell-layout")
    String linkItemBoxCellLayout();

    @ClassName("linkItemBoxCell-design")
    String linkItemBoxCellDesign();

    /**
     * LinkItemBoxCellWidget adds this class on mouse-over and removes it on mouse-out or click.
     */
    @ClassName("linkItemBoxCellMouseOver-design")
    String linkItemBoxCellMouseOverDesign();

    @ClassName("linkItemBoxCellImagePart-layout")
    String linkItemBoxCellImagePartLayout();

    @ClassName("linkItemBoxCellImage-layout")
    String linkItemBoxCellImageLayout();

    @ClassName("linkItemBoxCellTextPart-layout")
    String linkItemBoxCellTextPartLayout();

    @ClassName("linkItemBoxCellTitlePart-layout")
    String linkItemBoxCellTitlePartLayout();

    @ClassName("linkItemBoxCellTitle-design")
    String linkItemBoxCellTitleDesign();

    @ClassName("linkItemBoxCellDescriptionPart-layout")
    String linkItemBoxCellDescriptionPartLayout();

    @ClassName("linkItemBoxCellDescription-layout")
    String linkItemBoxCellDescriptionLayout();

    @ClassName("linkItemBoxCellDescription-design")
    String linkItemBoxCellDescriptionDesign();
}
