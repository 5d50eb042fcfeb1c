/*
 * Response transfer object for the access check, holding a single flag; toString appends the flag
 * after the base response fields.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Whether the session user has all access rules of the request.
 */
public class UserAuthorizationHasUserAccessRsp extends EhrResponseBase {

    private static final long serialVersionUID = 2349390771587781806L;

    /**
     * Defaults to false, so a response whose flag was never set denies access.
     */
    private boolean hasAccess = false;

    public UserAuthorizationHasUserAccessRsp() {
    }

    @Override
    public String toString() {
        StringBuilder sb = toStringBaseRsp(getClass());
        sb.append("hasAccess: " + hasAccess + "\n");
        return sb.toString();
    }

    public boolean isHasAccess() {
        return hasAccess;
    }

    public void setHasAccess(boolean hasAccess) {
        this.hasAccess = hasAccess;
    }
}
