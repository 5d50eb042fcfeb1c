/*
 * Carries the SpiritUserClientDto that the user management operations read the uid or login
 * organisation from. It also carries the language string that setClientLanguage applies; both
 * start null.
 */
package com.lanbelor.ehr.base.plugin.user.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtouser.SpiritUserClientDto;

/**
 * Request of the user management plugin: the user asked about (its uid or login organisation)
 * and, for setClientLanguage, the language of the client.
 */
public class UserRq extends EhrRequestBase {

    private static final long serialVersionUID = 3160829416930213546L;

    private SpiritUserClientDto user = null;

    private String language = null;

    public UserRq() {
    }

    @Override
    public String toString() {
        // The user is printed through its own toString, and unset fields print as "null".
        StringBuffer sb = toStringBaseRequest(getClass());
        sb.append("user: " + user + "\n");
        sb.append("language: " + language + "\n");
        return sb.toString();
    }

    public SpiritUserClientDto getUser() {
        return user;
    }

    public void setUser(SpiritUserClientDto user) {
        this.user = user;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
