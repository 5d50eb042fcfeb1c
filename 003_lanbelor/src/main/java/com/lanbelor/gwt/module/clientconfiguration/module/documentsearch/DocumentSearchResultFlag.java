/*
 * Groups result flag definitions. The static block registers the class as
 * "DocumentSearchResultFlag" and forces DocumentSearchResultFlagItem to register through its
 * init() call. The class exposes a label, an exclude string and the flag item children found among
 * its own child nodes.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class DocumentSearchResultFlag extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultFlag", DocumentSearchResultFlag.class, "");
        // Invoking the static init() loads the item class, and the item class's static block then
        // adds its class definition to COBClassModel.
        DocumentSearchResultFlagItem.init();
    }

    public static void init() {
        // do nothing, all names are defined here
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public String getLabel() throws CodeSystemException {
        return (String) new AttrCfgStr("label", DocumentSearchResultFlag.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }

    public String getExclude() throws CodeSystemException {
        // Unlike label, exclude is built with false as the fifth argument.
        return (String) new AttrCfgStr("exclude", DocumentSearchResultFlag.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }

    public List<DocumentSearchResultFlagItem> getDocumentSearchResultFlagItems() {
        // Filters getChilds() by class on each call, so only DocumentSearchResultFlagItem children
        // appear in the returned list.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(DocumentSearchResultFlagItem.class)}).getList();
    }

}
