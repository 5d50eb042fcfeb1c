/*
 * Wraps the SpiritUserClientDto array answered by getUsersRelatedToOrganization. The setter stores
 * and the getter returns the same array reference, so a caller's later changes to it show in the
 * response.
 */
package com.lanbelor.ehr.base.plugin.user.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtouser.SpiritUserClientDto;

import java.util.Arrays;

/**
 * Response carrying several users.
 */
public class UserMultiRsp extends EhrResponseBase {

    private static final long serialVersionUID = -7702411617006941542L;

    private SpiritUserClientDto[] users = null;

    public UserMultiRsp() {
    }

    @Override
    public String toString() {
        StringBuilder sb = toStringBaseRsp(getClass());
        // An empty array prints as "users: []"; otherwise each user's own toString appears inside
        // the brackets.
        sb.append(users == null ? "users: null" : "users: " + Arrays.toString(users));
        sb.append("\n");
        return sb.toString();
    }

    public SpiritUserClientDto[] getUsers() {
        return users;
    }

    public void setUsers(SpiritUserClientDto[] users) {
        this.users = users;
    }
}
