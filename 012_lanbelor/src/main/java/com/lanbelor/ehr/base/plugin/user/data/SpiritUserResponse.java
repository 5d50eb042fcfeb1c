/*
 * Wraps at most one SpiritUserClientDto in the common response base, so a single user travels with
 * the shared response fields.
 */
package com.lanbelor.ehr.base.plugin.user.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * Response object carrying a single user.
 */
public class SpiritUserResponse
        extends EhrResponseBase {

    /**
     * serialVersionUID Definition
     */
    private static final long serialVersionUID = -6946602393730313369L;

    private SpiritUserClientDto user = null;

    public SpiritUserResponse() {
    }

    public SpiritUserResponse(SpiritUserClientDto user) {
        setUser(user);
    }

    /**
     * The base fields are always printed, the user's own toString is appended only when a user is
     * set, and a newline always ends the text.
     */
    @Override
    public String toString() {
        StringBuilder sb = toStringBaseRsp(this.getClass());
        if (user != null) {
            sb.append(user.toString());
        }
        sb.append("\n");
        return sb.toString();
    }

    public void setUser(SpiritUserClientDto user) {
        this.user = user;
    }

    public SpiritUserClientDto getUser() {
        return user;
    }
}
