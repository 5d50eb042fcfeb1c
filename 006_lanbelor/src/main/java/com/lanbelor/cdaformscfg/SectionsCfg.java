/*
 * Registers a list-of-sections class with COBClassModel as Sections and builds a CobCfgIterator
 * over its SectionCfg children. Its only lookup is getSectionWithType, which scans the children
 * with an indexed filter on the given key and returns the first match, or null when none matches.
 */
package com.lanbelor.cdaformscfg;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.model.CL;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

/**
 * Class for configuration of form sections.
 */
public class SectionsCfg extends CL {

    private static final long serialVersionUID = 5174190315035197887L;

    @GwtIncompatible
    private static final CobCfgIterator<SectionCfg> sectionsCobCfg;

    static {
        COBClassModel.instance().addClassDef("Sections", SectionsCfg.class, "List of Sections");

        sectionsCobCfg = new CobCfgIterator<SectionCfg>(new COBIteratorFilterClass(SectionCfg.class),
                SectionsCfg.class, SectionCfg.class, false, "list of Section");
    }

    /**
     * Has no body. Calling it forces class initialisation, so the static registration has run
     * before the caller continues.
     */
    public static void init() {

    }

    public SectionCfg getSectionWithType(String key) {
        IteratorCOB<SectionCfg> it = new IteratorCOBImpl<>(getChilds(),
                new COBIteratorFilter[]{new COBIteratorFilterIndexed(key)});
        return it.hasNext() ? it.next() : null;
    }

}
