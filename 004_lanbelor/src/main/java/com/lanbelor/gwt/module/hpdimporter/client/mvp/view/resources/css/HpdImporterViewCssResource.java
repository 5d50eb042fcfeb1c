/*
 * Binds the importer view's stylesheet classes to accessor methods, so each accessor returns the
 * class name GWT assigns to the CSS class named in its ClassName annotation.
 */
package com.lanbelor.gwt.module.hpdimporter.client.mvp.view.resources.css;

import com.google.gwt.resources.client.CssResource;

/**
 * <p>HPD importer view css interface for GWT binding</p>
 *
 */
public interface HpdImporterViewCssResource extends CssResource {

    @ClassName("root-margin")
    String rootMargin();

    @ClassName("display-none")
    String displayNone();
    
    
    @ClassName("combobox")
    String combobox();

    @ClassName("clearfilter-button")
    String clearFilterButton();
    
    
    @ClassName("organization-table")
    String organizationTable();



}
