/*
 * Typed accessors for the dialog box CSS classes; each method returns the class name that GWT
 * assigns to the stylesheet class named in its @ClassName annotation.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.resources.css;

import com.google.gwt.resources.client.CssResource;

public interface CssSpiritDialogBox extends CssResource {
	
	@ClassName("dialogBoxPanelContent")
	String dialogBoxPanelContent();
	
	@ClassName("dialogBoxPanelButtons")
	String dialogBoxPanelButtons();
	
	@ClassName("dialogBoxTextArea")
	String dialogBoxTextArea();
	
	@ClassName("dialogBoxLabel")
	String dialogBoxLabel();
	
	@ClassName("boxSizingBorderBox")
	String boxSizingBorderBox();
	
}
