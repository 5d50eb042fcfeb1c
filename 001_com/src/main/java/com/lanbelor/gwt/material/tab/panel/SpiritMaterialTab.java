/*
 * Tab strip type bound into the tab panel's template.
 */
package com.lanbelor.gwt.material.tab.panel;

import gwt.material.design.client.ui.MaterialTab;

public class SpiritMaterialTab extends MaterialTab {
}
