/*
 * Groups search result filter items. getA2R2SearchResultFilterItems keeps only the children of
 * this item that match the A2R2SearchResultFilterItem class filter and returns them as a list. A
 * new iterator and list are built on each call, so the result is never cached. The static block
 * registers the class and forces A2R2SearchResultFilterItem to initialize.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.a2r2;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class A2R2SearchResultFilter extends CI {
    private static final long serialVersionUID = -3255192061930369966L;

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    public List<A2R2SearchResultFilterItem> getA2R2SearchResultFilterItems() {
        return new IteratorCOBImpl(this.getChilds(), new COBIteratorFilter[] { new COBIteratorFilterClass(A2R2SearchResultFilterItem.class) }).getList();
    }

    static {
        COBClassModel.instance().addClassDef("A2R2SearchResultFilter", A2R2SearchResultFilter.class, "");
        A2R2SearchResultFilterItem.init();
    }

    public static void init() {
    }
}
