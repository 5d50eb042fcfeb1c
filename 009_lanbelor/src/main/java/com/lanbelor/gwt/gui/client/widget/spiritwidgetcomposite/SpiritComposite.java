package com.lanbelor.gwt.gui.client.widget.spiritwidgetcomposite;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * Interface for every component of SPIRIT.
 * 
 * @see IsWidget
 */
public interface SpiritComposite extends IsWidget {

}
