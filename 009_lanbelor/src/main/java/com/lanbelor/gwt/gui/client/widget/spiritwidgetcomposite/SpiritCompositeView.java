/*
 * Ties a view widget to its presenter of type P through a setter and a getter.
 */
package com.lanbelor.gwt.gui.client.widget.spiritwidgetcomposite;

import com.google.gwt.user.client.ui.IsWidget;

public interface SpiritCompositeView<P extends SpiritComposite> extends IsWidget {

	void setPresenter(P presenter);

	P getPresenter();

}
