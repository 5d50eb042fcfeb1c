/*
 * Groups block fields under a CI node and returns them as a typed list. Its static block registers
 * this type and calls HpdEditDataBlockField.init(), which in turn registers HpdQueryModifier, so
 * one init call loads the whole chain.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.hpdedit;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClassName;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

public class HpdEditGlobalDataProvider extends CI  {

    private static final long serialVersionUID=2318290711108288027L;


    public static void init(){}
    static {
        COBClassModel.instance().addClassDef("HpdEditGlobalDataProvider", HpdEditGlobalDataProvider.class,"");
        HpdEditDataBlockField.init();
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    /**
     * Children are matched by the fully qualified name string from getName(), not by the class
     * object as getQueryModifiers does. The order follows getChilds().
     */
    public List<HpdEditDataBlockField> getHpdEditDataBlockFields() throws CodeSystemException{
        return new IteratorCOBImpl<HpdEditDataBlockField>(getChilds(),new COBIteratorFilter[] {
                new COBIteratorFilterClassName(HpdEditDataBlockField.class.getName())
        }).getList();
    }
}
