/*
 * Holds the ToolItem children of a configuration node. afterInitCS filters the node's children by
 * class into a list, and getToolItems returns that list. The static block registers the type and
 * calls ToolItem.init, so ToolItem is registered as well.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.admincentre.tools;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.ArrayList;
import java.util.List;

public class ToolItems extends CI {

    static {
        COBClassModel.instance().addClassDef("ToolItems", ToolItems.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
        // Calling this forces ToolItem to load, so its registration is present whenever ToolItems
        // has been loaded.
        ToolItem.init();
    }

    private static final long serialVersionUID = 571208967303563645L;

    protected List<ToolItem> toolItems = new ArrayList<ToolItem>();

    public static void init(){
        /* needed for the static block */
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
        // Replaces the initial empty list with only the children that pass the ToolItem class
        // filter. Before this runs, the getter returns the empty initial list, not null.
        toolItems = new IteratorCOBImpl(getChilds(), new COBIteratorFilterClass(ToolItem.class)).getList();
    }

    public List<ToolItem> getToolItems() {
        return toolItems;
    }
}
