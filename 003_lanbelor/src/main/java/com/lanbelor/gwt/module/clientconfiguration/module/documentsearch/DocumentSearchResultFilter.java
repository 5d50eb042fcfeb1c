/*
 * Groups the configured result filters in the configuration tree. The static block registers the
 * class as "DocumentSearchResultFilter" and calls DocumentSearchResultFilterItem.init(), which
 * loads the item class. The item class's own static block loads DocumentSearchResultFilterDate, so
 * loading this class registers all three types. The filter entries are read back as the matching
 * children of this node.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchResultFilter extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultFilter", DocumentSearchResultFilter.class, "");
        DocumentSearchResultFilterItem.init();
    }

    public static void init() {
        // do nothing, all names are defined here
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public List<DocumentSearchResultFilterItem> getDocumentSearchResultFilterItems() {
        // Builds a fresh iterator over getChilds() on each call; children whose class does not
        // match DocumentSearchResultFilterItem are left out of the list.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(DocumentSearchResultFilterItem.class)}).getList();
    }
}
