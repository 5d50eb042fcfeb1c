/*
 * Declares DicomVisual, a CI node registered under that name with no accessors of its own;
 * DicomViewer resolves children of this type and reads their url attribute, and afterInitCS here
 * only delegates to the parent.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

public class DicomVisual extends CI {

    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DicomVisual", DicomVisual.class, "");
    }

    public static void init() {
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

}
