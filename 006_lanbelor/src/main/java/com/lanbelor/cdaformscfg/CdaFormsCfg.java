/*
 * Represents the root list of input forms, registered with COBClassModel as CdaForms. Its static
 * block calls CdaFormCfg.init(), which initialises CdaFormCfg and, through it, SectionCfg, so the
 * whole chain is registered before the form iterator is built. afterInitCS caches the CdaFormCfg
 * children as cdaFormList. getFormWithName finds one form among the children by its indexed key
 * and returns null when none matches.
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

import java.util.List;

/**
 * Class for configuration of input forms.
 */
public class CdaFormsCfg extends CL {

    private static final long serialVersionUID = -8008184952496953603L;

    @GwtIncompatible
    private static final CobCfgIterator<CdaFormCfg> formsCobCfg;

    private List<CdaFormCfg> cdaFormList;

    static {
        COBClassModel.instance().addClassDef("CdaForms", CdaFormsCfg.class, "List of CdaForm");

        CdaFormCfg.init();
        formsCobCfg = new CobCfgIterator<CdaFormCfg>(new COBIteratorFilterClass(CdaFormCfg.class),
                CdaFormsCfg.class, CdaFormCfg.class, false, "list of CdaForm");
    }

    public static void init() {

    }

    @Override
    @GwtIncompatible
    public void afterInitCS() throws CodeSystemException {
        super.afterInitCS();

        cdaFormList = formsCobCfg.value(this).getList();
    }

    public CdaFormCfg getFormWithName(String key) {
        IteratorCOB<CdaFormCfg> it = new IteratorCOBImpl<>(getChilds(),
                new COBIteratorFilter[]{new COBIteratorFilterIndexed(key)});
        // Only the first match is returned; if several children share the key, the later ones are
        // not reachable here.
        return it.hasNext() ? it.next() : null;
    }

    public List<CdaFormCfg> getCdaFormList() {
        return cdaFormList;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CdaForms [CdaForm=");
        // Each form's own multi-line toString is followed by a newline.
        for (CdaFormCfg form : cdaFormList) {
            sb.append(form.toString() + "\n");
        }
        sb.append("]");
        return sb.toString();
    }

}
