/*
 * Response holding the list of scheme sets a request returned, plus an optional code system.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.valueset.model.interfaces.CodeSystem;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

import java.util.ArrayList;

public class SchemeSetRsp  extends EhrResponseBase
{
    private static final long serialVersionUID = -680713726936101341L;

    /**
     * Starts as an empty list for the no-argument constructor; the other constructor and the
     * setter replace it with the list passed, which may be null.
     */
    private ArrayList<SchemeSet> schemeSet = new ArrayList<>();
    /**
     * Null until setCodeSystem is called; no constructor sets it.
     */
    private CodeSystem codeSystem = null;

    public SchemeSetRsp()
    {
    }

    public SchemeSetRsp( ArrayList<SchemeSet> schemeSet )
    {
        this.schemeSet = schemeSet;
    }

    @Override
    public String toString()
    {
        return "SchemeSetRsp :\n" + schemeSet;
    }

    public ArrayList<SchemeSet> getSchemeSet()
    {
        return schemeSet;
    }

    public void setSchemeSet( ArrayList<SchemeSet> schemeSet )
    {
        this.schemeSet = schemeSet;
    }

    public CodeSystem getCodeSystem() {
        return codeSystem;
    }

    public void setCodeSystem(CodeSystem codeSystem) {
        this.codeSystem = codeSystem;
    }
}
