/*
 * Gathers the styling of the material widgets into one GWT resource bundle: a base GSS stylesheet
 * bound by explicit path, plus one accessor per widget family that returns that family's own
 * resource type. The resources factory creates this bundle once and caches it. Widgets reach their
 * styles through it, as the progress bar does with resourcesSpiritMaterialProgress().gss().
 */
package com.lanbelor.gwt.material.resources;

import com.google.gwt.resources.client.ClientBundle;
import com.lanbelor.gwt.material.button.resources.ResourcesSpiritMaterialButton;
import com.lanbelor.gwt.material.collapsible.resources.ResourcesSpiritMaterialCollapsible;
import com.lanbelor.gwt.material.combobox.resources.SpiritMaterialComboBoxResources;
import com.lanbelor.gwt.material.date.resources.SpiritMaterialDateResources;
import com.lanbelor.gwt.material.footer.resources.ResourcesSpiritMaterialFooter;
import com.lanbelor.gwt.material.language.resources.ResourcesSpiritMaterialLanguage;
import com.lanbelor.gwt.material.listbox.resources.SpiritMaterialListValueBoxResources;
import com.lanbelor.gwt.material.misc.iconpanel.resources.SpiritMaterialIconPanelResources;
import com.lanbelor.gwt.material.navigation.breadcrumbs.resources.ResourcesSpiritMaterialBreadCrumbs;
import com.lanbelor.gwt.material.navigation.header.resources.ResourcesSpiritMaterialHeader;
import com.lanbelor.gwt.material.navigation.navbar.resources.ResourcesSpiritMaterialNavBar;
import com.lanbelor.gwt.material.navigation.sidenav.resources.ResourcesSpiritMaterialSideNav;
import com.lanbelor.gwt.material.progress.resources.ResourcesSpiritMaterialProgress;
import com.lanbelor.gwt.material.resources.css.ResourceCssGwtMaterialBase;
import com.lanbelor.gwt.material.tab.panel.resources.ResourcesSpiritMaterialTabPanel;
import com.lanbelor.gwt.material.table.resources.SpiritMaterialDataPagerResources;
import com.lanbelor.gwt.material.table.resources.SpiritMaterialDataTableResources;
import com.lanbelor.gwt.material.user.resources.ResourcesSpiritMaterialUser;
import com.lanbelor.gwt.material.window.resources.ResourcesSpiritMaterialWindow;

public interface ResourcesGwtMaterialBase extends ClientBundle {

    @Source("com/lanbelor/gwt/material/resources/css/GwtMaterialBase.gss")
    ResourceCssGwtMaterialBase cssGwtMaterialBase();

    ResourcesSpiritMaterialUser resourcesSpiritMaterialUser();

    ResourcesSpiritMaterialBreadCrumbs resourcesSpiritMaterialBreadCrumbs();

    ResourcesSpiritMaterialSideNav resourcesSpiritMaterialSideNav();

    ResourcesSpiritMaterialNavBar resourcesSpiritMaterialNavBar();

    ResourcesSpiritMaterialTabPanel resourcesSpiritMaterialTabPanel();

    /**
     * SpiritMaterialProgress and SpiritMaterialProgressPanel both reach their GSS resource through
     * this accessor via the factory, so renaming it affects both widgets.
     */
    ResourcesSpiritMaterialProgress resourcesSpiritMaterialProgress();

    ResourcesSpiritMaterialHeader resourcesSpiritMaterialHeader();

    ResourcesSpiritMaterialWindow resourcesSpiritMaterialWindow();

    ResourcesSpiritMaterialCollapsible resourcesSpiritMaterialCollapsible();

    /**
     * Accessor names keep the resourcesSpiritMaterial prefix even where the returned type ends in
     * Resources, as here and for the date, list box, icon panel, data table and data pager
     * accessors.
     */
    SpiritMaterialComboBoxResources resourcesSpiritMaterialComboBox();

    ResourcesSpiritMaterialButton resourcesSpiritMaterialButton();

    SpiritMaterialDateResources resourcesSpiritMaterialDate();

    ResourcesSpiritMaterialFooter resourcesSpiritMaterialFooter();

    ResourcesSpiritMaterialLanguage resourcesSpiritMaterialLanguage();

    SpiritMaterialListValueBoxResources resourcesSpiritMaterialListValueBox();

    SpiritMaterialIconPanelResources resourcesSpiritMaterialIconPanel();

    SpiritMaterialDataTableResources resourcesSpiritMaterialDataTable();

    SpiritMaterialDataPagerResources resourcesSpiritMaterialDataPager();

}
