/*
 * Describes one configurable tool entry, which ToolItems collects from its children. Static
 * attribute descriptors name each setting. afterInitCS, which is kept out of GWT client code,
 * copies their resolved values into plain fields, and the client reads those fields through the
 * getters. The static block registers the type under the name "ToolItem" when the class loads.
 */
package com.lanbelor.gwt.module.clientconfiguration.module.admincentre.tools;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CP;

public class ToolItem extends CP {

    static {
        COBClassModel.instance().addClassDef("ToolItem", ToolItem.class,
                "The client-side configuration of the SpiritGwtApplicationModule");
    }

    private static final long serialVersionUID = -7858869937819410169L;

    /**
     * Each descriptor passes the attribute name, the owning class and the COB_ONLY resolver. Every
     * descriptor except imageDataCfg also passes a null default and true for the following flag.
     * imageDataCfg passes its own default and false.
     */
    private static final AttrCfgBool activeCfg = new AttrCfgBool("isActive", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "TODO: Add description");
    private static final AttrCfgStr titleCfg = new AttrCfgStr("title", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "TODO: Add description");
    private static final AttrCfgStr descriptionCfg = new AttrCfgStr("description", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "TODO: Add description");
    private static final AttrCfgStr urlCfg = new AttrCfgStr("url", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "TODO: Add description");
    private static final AttrCfgStr imageUrlCfg = new AttrCfgStr("imageUrl", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "TODO: Add description");
    private static final AttrCfgBool openInNewWindowCfg = new AttrCfgBool("openInNewWindow", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "TODO: Add description");
    private static final AttrCfgStr imageDataCfg = new AttrCfgStr("imageData", ToolItem.class, COBCfgValueBase.COBCfgValueResolver.COB_ONLY, "", false, "TODO: Add description");

    /**
     * These initial values stay until afterInitCS runs, so an item read before that reports false
     * for both flags and null for every string.
     */
    protected boolean active = false;
    protected String title = null;
    protected String description = null;
    protected String url = null;
    protected String imageUrl = null;
    protected boolean openInNewWindow = false;
    protected String imageData = null;

    public static void init(){
        /* needed for the static block */
    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        // Runs the inherited initialization before any attribute is read; each read below takes
        // this object as its source.
        super.afterInitCS();

        // The fields are filled in order. If a read throws, every field after it keeps its initial
        // value.
        active = activeCfg.value(this);
        title = titleCfg.value(this);
        description = descriptionCfg.value(this);
        url = urlCfg.value(this);
        imageUrl = imageUrlCfg.value(this);
        openInNewWindow = openInNewWindowCfg.value(this);
        imageData = imageDataCfg.value(this);
    }

    public boolean isActive() { return active; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getUrl() { return url; }
    public String getImageUrl() { return imageUrl; }
    public boolean isOpenInNewWindow() { return openInNewWindow; }
    public String getImageData() { return imageData; }
}
