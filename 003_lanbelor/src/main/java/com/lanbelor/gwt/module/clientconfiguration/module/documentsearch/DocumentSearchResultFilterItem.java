/*
 * Describes one result filter inside DocumentSearchResultFilter. It holds a label, an item type, a
 * DTO index, a regex, two display flags and any DocumentSearchResultFilterDate children. The
 * static block registers this class and forces the date class to register through its init() call.
 * Every getter resolves its attribute afresh on each call rather than caching it.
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

public class DocumentSearchResultFilterItem extends CI {
    private static final long serialVersionUID = -3255192061930369966L;
    
    static {
        COBClassModel.instance().addClassDef("DocumentSearchResultFilterItem", DocumentSearchResultFilterItem.class, "");
        // The call has an empty body; its only effect is to trigger the static initializer of
        // DocumentSearchResultFilterDate.
        DocumentSearchResultFilterDate.init();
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
        // label and type are built with true as the fifth argument, while dtoIndex and regex pass
        // false.
        return (String) new AttrCfgStr("label", DocumentSearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }
    public String getItemType() throws CodeSystemException {
        // The configured attribute is named "type", although the getter is named getItemType.
        return (String) new AttrCfgStr("type", DocumentSearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "").value(this);
    }
    public String getDtoIndex() throws CodeSystemException {
        return (String) new AttrCfgStr("dtoIndex", DocumentSearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }
    public String getRegex() throws CodeSystemException {
        return (String) new AttrCfgStr("regex", DocumentSearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, false, "").value(this);
    }
    public boolean isOpen() throws CodeSystemException {
        // The cast unboxes the result, so a null from value(this) would throw a
        // NullPointerException; false is passed in the value position here, and true for
        // isCodeCombinedDisplay.
        return (Boolean) new AttrCfgBool("isOpen", DocumentSearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "").value(this);
    }
    public boolean isCodeCombinedDisplay() throws CodeSystemException {
        return (Boolean) new AttrCfgBool("isCodeCombinedDisplay", DocumentSearchResultFilterItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
    }
    
    public List<DocumentSearchResultFilterDate> getDocumentSearchResultFilterDates() {
        // Keeps only the children of class DocumentSearchResultFilterDate, rebuilding the filtered
        // list from getChilds() on each call.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{new COBIteratorFilterClass(DocumentSearchResultFilterDate.class)}).getList();
    }
    
    
    
}
