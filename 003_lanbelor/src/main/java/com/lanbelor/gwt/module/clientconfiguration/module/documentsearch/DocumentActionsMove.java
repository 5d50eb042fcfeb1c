/*
 * Groups configured move entries in a CI node registered as DocumentActionsMove, whose
 * DocumentActionMove children are gathered on demand. Its class loading triggers
 * DocumentActionMove registration, and afterInitCS only delegates to the parent.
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

public class DocumentActionsMove extends CI {

    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DocumentActionsMove", DocumentActionsMove.class, "");
        DocumentActionMove.init();
    }

    public static void init() {
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    /* 
     * Get all the DocumentActionMove
     */
    public List<DocumentActionMove> getDocumentActionMoves() {
        // Each call wraps this node's children in a new IteratorCOBImpl with a class filter for
        // DocumentActionMove and returns the matching children as a list.
        return new IteratorCOBImpl(getChilds(), new COBIteratorFilter[]{
            new COBIteratorFilterClass(DocumentActionMove.class)}).getList();
    }

}
