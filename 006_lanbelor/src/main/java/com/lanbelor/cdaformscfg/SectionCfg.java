/*
 * Describes one section of an input form: its order, type, title, concept descriptor, template ids
 * and two boolean options, each read from a named attribute of the configuration object. The
 * static block registers the class as Section and builds one typed attribute accessor per value.
 * afterInitCS resolves these accessors against this instance and caches the results in fields.
 * compareTo orders sections by orderId, which CdaFormCfg uses to sort its section list, and
 * toString renders every cached value on one line.
 */
package com.lanbelor.cdaformscfg;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.AttrCfgBool;
import com.lanbelor.codesystem.access.AttrCfgInt;
import com.lanbelor.codesystem.access.AttrCfgStr;
import com.lanbelor.codesystem.access.AttrCfgStrArray;
import com.lanbelor.codesystem.access.COBCfgValueBase;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

/**
 * Class for configuration of section input.
 */
public class SectionCfg extends CI implements Comparable<SectionCfg> {

    private static final long serialVersionUID = 3077932400977841274L;

    @GwtIncompatible
    private static final AttrCfgInt orderIdCobCfg;

    @GwtIncompatible
    private static final AttrCfgStr typeCobCfg;

    @GwtIncompatible
    private static final AttrCfgStr titleCobCfg;

    @GwtIncompatible
    private static final AttrCfgStrArray templateIdsCobCfg;

    @GwtIncompatible
    private static final AttrCfgStr conceptDescriptorCobCfg;

    @GwtIncompatible
    private static final AttrCfgBool bolMandatoryCobCfg;

    @GwtIncompatible
    private static final AttrCfgBool bolMultiCobCfg;

    /**
     * Before afterInitCS runs, the primitive fields read 0 and false and the reference fields read
     * null.
     */
    private String[] templateIds;

    private String title;

    private String type;

    private String descriptor;

    private int orderId;

    private boolean isMandatory;

    private boolean isMulti;

    static {
        COBClassModel.instance().addClassDef("Section", SectionCfg.class, "Section item");

        // The first constructor argument is the attribute name looked up on the configuration
        // object. The multi option reads the attribute named isMulty, while its description and
        // field use isMulti.
        orderIdCobCfg = new AttrCfgInt("orderId", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY, 1, false, "OrderID");
        typeCobCfg = new AttrCfgStr("type", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "Section Type");
        titleCobCfg = new AttrCfgStr("title", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "Title");
        templateIdsCobCfg = new AttrCfgStrArray("templateId", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY,
                null, true, "logTemplateIDs", "TemplateIDs");
        conceptDescriptorCobCfg = new AttrCfgStr("conceptDescriptor", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY, null, true, "ConceptDescriptor");
        bolMandatoryCobCfg = new AttrCfgBool("isMandatory", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "isMandatory");
        bolMultiCobCfg = new AttrCfgBool("isMulty", SectionCfg.class,
                COBCfgValueBase.COBCfgValueResolver.COB_ONLY, false, false, "isMulti");
    }

    public static void init() {

    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();

        title = titleCobCfg.value(this);
        type = typeCobCfg.value(this);
        descriptor = conceptDescriptorCobCfg.value(this);
        orderId = orderIdCobCfg.value(this);
        // The boolean options are stored as primitives, so isMandatory() and isMulti() box them
        // and never return null.
        isMandatory = bolMandatoryCobCfg.value(this);
        isMulti = bolMultiCobCfg.value(this);
        templateIds = templateIdsCobCfg.value(this);
    }

    @Override
    public String toString() {
        // The section name printed here is the object's key, not its type or title.
        StringBuilder sb = new StringBuilder("Section [SectionName=" + getKey() + ", OrderID=" + orderId
                + ", Title=" + title + ", SectionType=" + type + ", ConceptDescriptor=" + descriptor
                + ", isMandatory=" + isMandatory + ", isMulti=" + isMulti + ", TemplateIDs={");
        // template ids default to null when not configured
        if (templateIds != null) {
            // Puts ", " between ids but not after the last one, so ids a, b, c render as a, b, c.
            for(int i=0; i<templateIds.length; i++) {
                sb.append(templateIds[i]);
                if(i < (templateIds.length - 1)) {
                    sb.append(", ");
                }
            }
        }
            // The closing braces are appended in every case, so both null and empty ids render as
            // TemplateIDs={}].
            sb.append("}]");
        return sb.toString();
    }

    public int getOrderId() {
        return orderId;
    }

    public String getSectionType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getConceptdescriptor() {
        return descriptor;
    }

    public Boolean isMandatory() {
        return isMandatory;
    }

    public Boolean isMulti() {
        return isMulti;
    }

    public String[] getTemplateIds() {
        return templateIds;
    }

    @Override
    public int compareTo(SectionCfg s) {
        // Returns the difference of the order ids: orderId 2 compared with 5 gives -3, so the
        // section with 2 sorts first.
        return orderId - s.orderId;
    }

}
