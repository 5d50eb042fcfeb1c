package com.lanbelor.gwt.material.navigation.sidenav;

import gwt.material.design.client.base.HasNoSideNavSelection;
import gwt.material.design.client.ui.MaterialPanel;

/**
 * This is a {@link MaterialPanel} which is used inside of a {@link SpiritMaterialSideNav} to house a company logo without affecting its current selection
 */
public class SpiritMaterialSideNavLogoContainer extends MaterialPanel implements HasNoSideNavSelection {

}
