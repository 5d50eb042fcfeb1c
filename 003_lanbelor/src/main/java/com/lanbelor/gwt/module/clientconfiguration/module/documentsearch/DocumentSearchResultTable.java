/*
 * Configures the result table, with page size settings and column definitions stored as
 * DocumentSearchResultTableColumn children. The static block registers the class and calls
 * DocumentSearchResultTableColumn.init(). The column class in turn calls
 * DocumentSearchResultTableRow.init(), so loading the table class also loads the column class and
 * the row class. Each getter resolves its attribute on every call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchResultTable extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultTable", DocumentSearchResultTable.class, "");
        DocumentSearchResultTableColumn.init();
    }

    public static void init() {
        // do nothing, all names are defined here
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public int getDefaultPageSize() throws CodeSystemException {
        // Unboxing the Integer means a null from value(this) would throw a NullPointerException; 0
        // is passed in the value position.
        return (Integer) new AttrCfgInt("defaultPageSize", DocumentSearchResultTable.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 0, false, "").value(this);
    }

    public String getPageSizes() throws CodeSystemException {
        // pageSizes is returned as one string, and splitting it into individual sizes is left to
        // the caller.
        return (String) new AttrCfgStr("pageSizes", DocumentSearchResultTable.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public List<DocumentSearchResultTableColumn> getDocumentSearchResultTableColumns() {
        // Children of any other class are dropped by the class filter, and the list is rebuilt
        // from getChilds() on each call.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(DocumentSearchResultTableColumn.class)}).getList();
    }
}
