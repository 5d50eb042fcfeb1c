/*
 * Images for link cards. noImageSvg is the icon LinkItemBoxCell uses when an item has none.
 */
package com.lanbelor.gwt.gui.client.widget.linkitembox.resources.images;

import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

import org.vectomatic.dom.svg.ui.SVGResource;

public interface ResourceLinkItemBoxImages extends ClientBundle {

    // This ClientBundle's images
    @Source("NoImage.png")
    ImageResource noImage();

    /**
     * Despite its name, this method serves the moduleIconInfo.svg file.
     */
    @Source("moduleIconInfo.svg")
    SVGResource noImageSvg();
}
