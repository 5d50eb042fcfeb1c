/*
 * Represents one input form: its name is the object's key, and its sections are the SectionCfg
 * children gathered through a CobCfgIterator. The static block registers the class as CdaForm and
 * first calls SectionCfg.init(), so the section class is initialised and registered before the
 * iterator over it is built. afterInitCS caches the key and the section list sorted by ascending
 * orderId. getSectionWithType searches the children directly by indexed key rather than using the
 * sorted list.
 */
package com.lanbelor.cdaformscfg;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CL;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Class for configuration of input form.
 */
public class CdaFormCfg extends CL {

    private static final long serialVersionUID = 5539662684978020230L;

    @GwtIncompatible
    private static final CobCfgIterator<SectionCfg> sectionsCobCfg;

    private String cdaFormType;

    private List<SectionCfg> sectionList;

    static {
        COBClassModel.instance().addClassDef("CdaForm", CdaFormCfg.class, "CdaForm");

        SectionCfg.init();
        sectionsCobCfg = new CobCfgIterator<SectionCfg>(
                new COBIteratorFilterClass(SectionCfg.class),
                CdaFormCfg.class, SectionCfg.class, false,
                "list of Section");
    }

    public static void init() {

    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();

        cdaFormType = getKey();

        sectionList = sectionsCobCfg.value(this).getList();
        // A missing list becomes an empty one, so getSectionList and toString never meet null
        // after initialisation.
        if (sectionList == null) {
            sectionList = new ArrayList<>();
        }
        // Sorts in place using SectionCfg.compareTo, so orderIds 3, 1, 2 end up as 1, 2, 3.
        // Collections.sort is stable, so sections with equal orderIds keep their list order.
        Collections.sort(sectionList);
    }

    public SectionCfg getSectionWithType(String key) {
        IteratorCOB<SectionCfg> it = new IteratorCOBImpl<>(getChilds(),
                new COBIteratorFilter[]{new COBIteratorFilterIndexed(key)});
        return it.hasNext() ? it.next() : null;
    }

    public String getFormName() {
        return cdaFormType;
    }

    public List<SectionCfg> getSectionList() {
        return sectionList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CdaForm [CdaFormType=" + cdaFormType + ", Section={\n");
        for (SectionCfg section : sectionList) {
            sb.append(section.toString() + "\n");
        }
        sb.append("} ]");
        return sb.toString();
    }

}
