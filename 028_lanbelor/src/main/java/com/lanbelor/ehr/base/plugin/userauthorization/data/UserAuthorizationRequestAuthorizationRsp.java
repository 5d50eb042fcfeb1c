/*
 * Response transfer object that carries the permission map from rule name to allowed flag;
 * toString appends the map after the base response fields.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.util.HashMap;

/**
 * The permissions of the session user: rule name to allowed, plus the entry "default".
 */
public class UserAuthorizationRequestAuthorizationRsp extends EhrResponseBase {

    private static final long serialVersionUID = -3148212604283361335L;

    /**
     * Null until setAuthorizationMap is called. The getter hands out this same map, so callers
     * must handle null.
     */
    private HashMap<String, Boolean> authorizationMap = null;

    public UserAuthorizationRequestAuthorizationRsp() {
    }

    @Override
    public String toString() {
        StringBuilder sb = toStringBaseRsp(getClass());
        sb.append("authorizationMap: " + authorizationMap + "\n");
        return sb.toString();
    }

    public HashMap<String, Boolean> getAuthorizationMap() {
        return authorizationMap;
    }

    public void setAuthorizationMap(HashMap<String, Boolean> authorizationMap) {
        this.authorizationMap = authorizationMap;
    }
}
