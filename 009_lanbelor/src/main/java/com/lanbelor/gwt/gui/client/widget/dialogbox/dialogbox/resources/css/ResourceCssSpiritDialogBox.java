/*
 * Client bundle that loads SpiritDialogBox.css as a CssSpiritDialogBox; ACCESS is one shared
 * instance, created through GWT deferred binding, used by all callers.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.dialogbox.resources.css;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;

public interface ResourceCssSpiritDialogBox extends ClientBundle {
	
	ResourceCssSpiritDialogBox ACCESS = (ResourceCssSpiritDialogBox) GWT.create(ResourceCssSpiritDialogBox.class);
	
	@Source("SpiritDialogBox.css")
	CssSpiritDialogBox cssSpiritDialogBox();
	
}
