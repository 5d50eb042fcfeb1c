/*
 * Bundles loading2.gif as an ImageResource, reached through the shared ACCESS instance that
 * DialogBoxBusy uses for its icon.
 */
package com.lanbelor.gwt.gui.client.widget.dialogbox.busybox.resources.images;

import com.google.gwt.core.shared.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

public interface ResourceImagesDialogBoxBusy extends ClientBundle {

	public static final ResourceImagesDialogBoxBusy ACCESS = GWT.create(ResourceImagesDialogBoxBusy.class);

	@Source("loading2.gif")
	public ImageResource loadingIcon();

}
