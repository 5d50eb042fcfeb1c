/*
 * Request transfer object for the user-access check. It carries a list of rule names, and toString
 * prints that list after the base request fields.
 */
package com.lanbelor.ehr.base.plugin.userauthorization.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks whether the session user has all of the given access rules (dotted rule names).
 */
public class UserAuthorizationHasUserAccessRq extends EhrRequestBase {

    private static final long serialVersionUID = -6083389932254150823L;

    /**
     * Starts empty rather than null. Both the constructor and the setter store the given list
     * itself, and that includes null.
     */
    private List<String> accessRules = new ArrayList<String>();

    public UserAuthorizationHasUserAccessRq() {
    }

    public UserAuthorizationHasUserAccessRq(List<String> accessRules) {
        this.accessRules = accessRules;
    }

    @Override
    public String toString() {
        StringBuffer sb = toStringBaseRequest(getClass());
        sb.append("accessRules: " + accessRules + "\n");
        return sb.toString();
    }

    public List<String> getAccessRules() {
        return accessRules;
    }

    public void setAccessRules(List<String> accessRules) {
        this.accessRules = accessRules;
    }
}
