/*
 * Request with no fields of its own; toString shows only what toStringBaseRequest builds for this
 * class.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Asks for the client-side permissions of the session user; carries no data.
 */
public class UserAuthorizationRequestAuthorizationRq extends EhrRequestBase {

    private static final long serialVersionUID = 7709531869262917745L;

    public UserAuthorizationRequestAuthorizationRq() {
    }

    @Override
    public String toString() {
        return toStringBaseRequest(getClass()).toString();
    }
}
