/*
 * Configuration node with one boolean flag and five URL getters. Each URL getter resolves a child
 * DicomVisual picked by an indexed key (viewer, control, start, stop or screenshot) and returns
 * that child's url attribute, or null when no such child resolves. Loading this class initializes
 * DicomVisual first; afterInitCS only delegates to the parent and, being GwtIncompatible, is left
 * out of GWT client compilation.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

public class DicomViewer extends CI {

    private static final long serialVersionUID = -3255192061930369966L;

    static {
        COBClassModel.instance().addClassDef("DicomViewer", DicomViewer.class, "");
        // Loads DicomVisual so its registration exists whenever this class is in use, before the
        // getters cast children to it.
        DicomVisual.init();
    }

    public static void init() {
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();
    }

    /*
     * Attribute isIntegratedViewer
     */
    public Boolean isIntegratedViewer() throws CodeSystemException {
        // Resolved again on every call; the descriptor carries true as its fourth argument.
        return (Boolean) new AttrCfgBool("isIntegratedViewer", DicomViewer.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "").value(this);
    }

    /*
     * Get viewer url.
     */
    public String getViewerUrl() throws CodeSystemException {
        // Example: with a child indexed viewer, its url attribute is returned; with none, the cast
        // of null succeeds, the check fails and null is returned.
        DicomVisual c = (DicomVisual) new COBCfg(new COBIteratorFilterIndexed("viewer"), DicomViewer.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DicomVisual.class, null, false, "").value(this);
        if( c != null )
            return c.getAttrValNotNull("url");
        return null;
    }

    /*
     * Get visual control url.
     */
    public String getVisualControlUrl() throws CodeSystemException {
        // Same lookup as getViewerUrl keyed on control; the start, stop and screenshot getters
        // below differ only in their key.
        DicomVisual c = (DicomVisual) new COBCfg(new COBIteratorFilterIndexed("control"), DicomViewer.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DicomVisual.class, null, false, "").value(this);
        if( c != null )
            return c.getAttrValNotNull("url");
        return null;
    }
    
    /*
     * Get visual Start url.
     */
    public String getVisualStartUrl() throws CodeSystemException {
        DicomVisual c = (DicomVisual) new COBCfg(new COBIteratorFilterIndexed("start"), DicomViewer.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DicomVisual.class, null, false, "").value(this);
        if( c != null )
            return c.getAttrValNotNull("url");
        return null;
    }
    
    /*
     * Get visual stop url.
     */
    public String getVisualStopUrl() throws CodeSystemException {
        DicomVisual c = (DicomVisual) new COBCfg(new COBIteratorFilterIndexed("stop"), DicomViewer.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DicomVisual.class, null, false, "").value(this);
        if( c != null )
            return c.getAttrValNotNull("url");
        return null;
    }

    /*
     * Get visual screenshot url.
     */
    public String getVisualScreenshotUrl() throws CodeSystemException {
        DicomVisual c = (DicomVisual) new COBCfg(new COBIteratorFilterIndexed("screenshot"), DicomViewer.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DicomVisual.class, null, false, "").value(this);
        if( c != null )
            return c.getAttrValNotNull("url");
        return null;
    }

}
