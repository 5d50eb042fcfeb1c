/*
 * Holds per-document action permissions on a CI node registered as DocumentActions. Ten flags are
 * resolved once in afterInitCS and cached in protected fields, so their getters return stored
 * values; five further flags, the lifecycle target and the DocumentActionsMove child are resolved
 * anew on each call. Class loading also initializes DocumentActionsMove, which in turn initializes
 * DocumentActionMove, so the whole move subtree is registered with COBClassModel. Because
 * afterInitCS is GwtIncompatible, wherever it is not compiled or not yet called the cached fields
 * keep their initial values.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.documentsearch;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfg;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;

public class DocumentActions extends CI {

    private static final long serialVersionUID = 4677579247485976361L;
    
    static {
        COBClassModel.instance().addClassDef("DocumentActions", DocumentActions.class, "The client-side configuration of the SpiritGwtApplicationModule");
        // Starts the chain that registers DocumentActionsMove and, through its own static block,
        // DocumentActionMove.
        DocumentActionsMove.init();
    }
    
    public static void init() {
    }
    
    /**
     * Descriptors are static constants shared by all instances and resolved per instance by
     * passing the node to value(); only detail display and download carry true as fourth argument,
     * the other eight false.
     */
    private static final AttrCfgBool allowDetailDisplayCfg = new AttrCfgBool("allowDetailDisplay", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If it should be allowed to display the details of a document");
    
    private static final AttrCfgBool allowDownloadCfg = new AttrCfgBool("allowDownload", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, true, false, "If it should be allowed to download the document");
    
    private static final AttrCfgBool allowAttestCfg = new AttrCfgBool("allowAttest", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to attest a document");

    private static final AttrCfgBool allowMetadataOptionsCfg = new AttrCfgBool("allowMetadataOptions", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If options to edit the metadata of a document should be available");

    private static final AttrCfgBool allowUpdateMetadataCfg = new AttrCfgBool("allowUpdateMetadata", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to update the metadata of a document");    
    
    private static final AttrCfgBool allowRestrictedUpdateMetadataCfg = new AttrCfgBool("allowRestrictedUpdateMetadata", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to restricted update the metadata of a document");
    
    private static final AttrCfgBool allowUpdateStatusCfg = new AttrCfgBool("allowUpdateStatus", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to update the status of a document");

    private static final AttrCfgBool allowDeleteMetadataCfg = new AttrCfgBool("allowDeleteMetadata", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to delete the metadata of a document");

    private static final AttrCfgBool allowDeleteDocumentCfg = new AttrCfgBool("allowDeleteDocument", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to delete the document");
    
    private static final AttrCfgBool allowConsentEditCfg = new AttrCfgBool("allowConsentEdit", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to edit consent");
    
    
    /**
     * Each field starts at the value its descriptor carries as fourth argument, so before
     * afterInitCS runs the getters return true for detail display and download and false for the
     * other eight.
     */
    protected boolean allowDetailDisplay = true;
    
    protected boolean allowDownload = true;
    
    protected boolean allowAttest = false;
    
    protected boolean allowMetadataOptions = false;
    
    protected boolean allowUpdateMetadata = false;
    
    protected boolean allowRestrictedUpdateMetadata = false;
    
    protected boolean allowUpdateStatus = false;
    
    protected boolean allowDeleteMetadata = false;
    
    protected boolean allowDeleteDocument = false;
    
    protected boolean allowConsentEdit = false;

    /**
     * Reads the configured action flags into the fields.
     * 
     * @throws CodeSystemException
     */
    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        // The parent's initialization completes before any of this node's attributes are read.
        super.afterInitCS();

        // The ten reads run in declaration order and each unboxes into a primitive field; an
        // exception from one stops the rest, leaving the later fields at their earlier values.
        allowDetailDisplay = (Boolean) allowDetailDisplayCfg.value(this);
        allowDownload = (Boolean) allowDownloadCfg.value(this);
        allowAttest = (Boolean) allowAttestCfg.value(this);
        allowMetadataOptions = (Boolean) allowMetadataOptionsCfg.value(this);
        allowUpdateMetadata = (Boolean) allowUpdateMetadataCfg.value(this);
        allowRestrictedUpdateMetadata = (Boolean) allowRestrictedUpdateMetadataCfg.value(this);
        allowUpdateStatus = (Boolean) allowUpdateStatusCfg.value(this);
        allowDeleteMetadata = (Boolean) allowDeleteMetadataCfg.value(this);
        allowDeleteDocument = (Boolean) allowDeleteDocumentCfg.value(this);
        allowConsentEdit = (Boolean) allowConsentEditCfg.value(this);
    }
    
    /**
     * Returns the value cached by afterInitCS, or the field's initial true if that has not run;
     * the nine getters below work the same way.
     */
    public boolean isAllowDetailDisplay() {
        return allowDetailDisplay;
    }
    
    public boolean isAllowDownload() {
        return allowDownload;
    }
    
    public boolean isAllowAttest() {
        return allowAttest;
    }
    
    public boolean isAllowMetadataOptions() {
        return allowMetadataOptions;
    }
    
    public boolean isAllowUpdateMetadata() {
        return allowUpdateMetadata;
    }
    
    public boolean isAllowRestrictedUpdateMetadata() {
        return allowRestrictedUpdateMetadata;
    }
    
    public boolean isAllowUpdateStatus() {
        return allowUpdateStatus;
    }
    
    public boolean isAllowDeleteMetadata() {
        return allowDeleteMetadata;
    }
    
    public boolean isAllowDeleteDocument() {
        return allowDeleteDocument;
    }
    
    public boolean isAllowConsentEdit() {
        return allowConsentEdit;
    }
    
    public DocumentActionsMove getDocumentActionsMove() throws CodeSystemException {
        // Unlike the cached flags, the child indexed DocumentActionsMove is resolved on every call
        // and cast to the type registered by the static block.
        return (DocumentActionsMove) new COBCfg(new COBIteratorFilterIndexed("DocumentActionsMove"), DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, DocumentActionsMove.class, null, false, "").value(this);
    }
    
    /*
     * Attribute lifecycleTarget
     */
    public String getLifecycleTarget() {
        // A CodeSystemException is printed and swallowed, so null comes back both when resolution
        // fails and when it yields null; unlike its neighbours this getter declares no checked
        // exception.
        try {
            return (String) new AttrCfgStr("lifecycleTarget", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY,  null, false, "Which source interface should be used").value(this);
        } catch (CodeSystemException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     * Attribute allowLifecycle
     */
    public boolean isAllowLifecycle() throws Exception {
        // This and the next four flags are not cached: each call builds a new descriptor with
        // false as fourth argument and unboxes the result into a primitive.
        return (Boolean) new AttrCfgBool("allowLifecycle", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to lifecyle a document").value(this);
    }

    /*
     * Attribute allowAddendum
     */
    public boolean isAllowAddendum() throws Exception {
        return (Boolean) new AttrCfgBool("allowAddendum", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to append a document").value(this);
    }

    /*
     * Attribute allowReplacement
     */
    public boolean isAllowReplacement() throws Exception {
        return (Boolean) new AttrCfgBool("allowReplacement", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to replace a document").value(this);
    }
    
    /*
     * Attribute allowTransform
     */
    public boolean isAllowTransform() throws Exception {
        return (Boolean) new AttrCfgBool("allowTransform", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to transform a document").value(this);
    }

    /*
     * Attribute allowTransformReplace
     */
    public boolean isAllowTransformReplace() throws Exception {
        // Same pattern as the other uncached flags, keyed on allowTransformReplace.
        return (Boolean) new AttrCfgBool("allowTransformReplace", DocumentActions.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "If it should be allowed to replace-transform a document").value(this);
    }
}
