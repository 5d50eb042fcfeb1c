/*
 * Request for code-system data; it adds no fields of its own to the base request.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class CodeSystemRq extends EhrRequestBase
{

    private static final long serialVersionUID = -9065200863414179509L;

    public CodeSystemRq() {
    }


    @Override
    public String toString() {
        return null;
    }

}
