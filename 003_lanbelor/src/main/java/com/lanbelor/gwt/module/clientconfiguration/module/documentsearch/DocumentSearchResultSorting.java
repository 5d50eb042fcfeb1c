/*
 * Sorting configuration for search results, made of a default sort string, a mixed-sorting flag
 * and the DocumentSearchResultSortItem children. The static block registers this class. It then
 * calls DocumentSearchResultSortItem.init() so that the sort item class registers as well. The
 * getters resolve their attributes against this node on every call.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchResultSorting extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultSorting", DocumentSearchResultSorting.class, "");
        DocumentSearchResultSortItem.init();
    }

    public static void init() {
        // do nothing, all names are defined here
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getDefaultSort() throws CodeSystemException {
        // The default sort comes back as one configured string, built with true as the fifth
        // argument and null in the value position.
        return (String) new AttrCfgStr("defaultSort", DocumentSearchResultSorting.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public boolean isMixedSorting() throws CodeSystemException {
        // The Boolean result is unboxed to boolean, so a null from value(this) would throw a
        // NullPointerException; false is passed in the value position.
        return (Boolean) new AttrCfgBool("isMixedSorting", DocumentSearchResultSorting.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
    }

    public List<DocumentSearchResultSortItem> getDocumentSearchResultSortItems() {
        // Returns only the children matched by the DocumentSearchResultSortItem class filter,
        // rebuilt from getChilds() on each call.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(DocumentSearchResultSortItem.class)}).getList();
    }

}
