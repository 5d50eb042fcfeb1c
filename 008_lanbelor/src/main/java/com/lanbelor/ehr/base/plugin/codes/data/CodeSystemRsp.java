/*
 * Response that hands one SchemeSetAccess object back to the caller of a code-system request.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.lanbelor.valueset.model.access.SchemeSetAccess;

public class CodeSystemRsp extends EhrResponseBase
{
    private static final long serialVersionUID = -680713726936101341L;

    /**
     * Null until setSchemaSetAccess is called, since the only constructor leaves it unset.
     */
    private SchemeSetAccess schemaSetAccess = null;


    public CodeSystemRsp() {
    }

    @Override
    public String toString() {
        return null;
    }


    public SchemeSetAccess getSchemaSetAccess() {
        return schemaSetAccess;
    }


    public void setSchemaSetAccess(SchemeSetAccess schemaSetAccess) {
        this.schemaSetAccess = schemaSetAccess;
    }



}
