/*
 * Defines one column of the result table. It extends CP rather than CI and holds a layout string
 * and a list of DocumentSearchResultTableRow children. Registering the class in its static block
 * also calls DocumentSearchResultTableRow.init(), which loads that class.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.CP;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchResultTableColumn extends CP {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultTableColumn", DocumentSearchResultTableColumn.class, "");
        DocumentSearchResultTableRow.init();
    }

    public static void init() {
        // do nothing, all names are defined here
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public List<DocumentSearchResultTableRow> getDocumentSearchResultTableRows() {
        // Builds a class-filtered view of getChilds() on each call, keeping only the
        // DocumentSearchResultTableRow children.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(DocumentSearchResultTableRow.class)}).getList();
    }

    public String getLayout() throws CodeSystemException {
        // layout is built with true as the fifth argument and null in the value position, and it
        // is resolved against this object on each call.
        return (String) new AttrCfgStr("layout", DocumentSearchResultTableColumn.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }
}
