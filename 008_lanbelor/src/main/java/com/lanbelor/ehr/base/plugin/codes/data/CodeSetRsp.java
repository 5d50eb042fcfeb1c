/*
 * Carries the result of a code-set search back to the caller: one scheme set and a flag telling
 * whether the result was cut short.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.valueset.model.interfaces.SchemeSet;

public class CodeSetRsp  extends EhrResponseBase
{
    private static final long serialVersionUID = -680713726936101341L;

    /**
     * False by default; only the two-argument constructor or setResultTruncated changes it.
     */
    private boolean         resultTruncated = false;
    private SchemeSet       schemeSet       = null;

    public CodeSetRsp()
    {
    }

    public CodeSetRsp( SchemeSet schemeSet, boolean resultTruncated )
    {
        this.schemeSet = schemeSet;
        this.resultTruncated = resultTruncated;
    }

    @Override
    public String toString()
    {
        // The text puts the scheme set on its own line, then the truncation flag.
        return "SchemeSetRsp :\n" + schemeSet + "\n resultTruncated :" + resultTruncated;
    }

    /**
     * Returns true if the result was truncated or false otherwise.
     */
    public boolean isResultTruncated()
    {
        return resultTruncated;
    }

    public void setResultTruncated(boolean resultTruncated)
    {
        this.resultTruncated = resultTruncated;
    }

    public SchemeSet getSchemeSet()
    {
        return schemeSet;
    }

    public void setSchemeSet( SchemeSet val )
    {
        schemeSet = val;
    }
}
