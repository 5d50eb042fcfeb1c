/*
 * Builds and sends ATNA audit records for user login and logout. Both public methods follow the
 * same order: create the audit from a named template, mark the outcome as success, fill the data
 * map with the source machine details and then the user's identity and role, and send. A null
 * audit ends the call silently, and send failures are printed and swallowed, so on those paths
 * auditing never stops a login or logout.
 */
package com.lanbelor.ehr.base.plugin.login.handler;

import com.lanbelor.atna.client.AuditFac;
import com.lanbelor.atna.client.objects.Audit;
import com.lanbelor.audit.client.AuditEventOutcomeIndicator;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.translog.soap.STLSoap;

import java.net.Inet6Address;
import java.net.UnknownHostException;

/**
 * This class handles the Login and Logout Audit Events.
 */
public class AuthenticationAudit {

    /**
     * Creates a Login Event for ATNA.
     */
    public void loginAudit(final EhrBaseUser ehrUsr, final STLSoap log) throws Exception {
        // create audit
        Audit audit = AuditFac.create("IHE-LoginAudit", log);

        // Returns normally, so a caller cannot tell a skipped audit from one that was sent.
        if (audit == null) {
            // need to stop here if no audit could be created
            return;
        }

        // set audit data
        audit.getEventIdentification().setEventOutcomeIndicator(AuditEventOutcomeIndicator.SUCCESS);
        // Source details go in before user details; both helpers only add entries to the audit's
        // data map.
        this.createSourceParticipant(audit, ehrUsr);
        this.createHumanRequestor(audit, ehrUsr);

        // send audit
        try {
            // A failed send is printed and not rethrown, so the calling login is unaffected.
            audit.send(log);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a Logout Event for ATNA.
     */
    public void logoutAudit(final EhrBaseUser ehrUsr, final STLSoap log) throws Exception {
        // create audit
        Audit audit = AuditFac.create("IHE-LogoutAudit", log);

        // Same flow as the login audit; only the template name differs.
        if (audit == null) {
            // need to stop here if no audit could be created
            return;
        }

        // set audit data
        audit.getEventIdentification().setEventOutcomeIndicator(AuditEventOutcomeIndicator.SUCCESS);
        this.createSourceParticipant(audit, ehrUsr);
        this.createHumanRequestor(audit, ehrUsr);

        // send audit
        try {
            audit.send(log);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the Source Participant for Login and Logout Audit Event Type.
     */
    private void createSourceParticipant(final Audit audit, final EhrBaseUser ehrUsr) {
        // The application name is stored first, then the local host name with a fallback chain,
        // its type, and the current thread ID.
        audit.addToDataMap("ADM_Application", ehrUsr.getApplicationName());

        // add hostname to audit map
        String localhost = null;
        try {
            localhost = Inet6Address.getLocalHost().getHostName();
            audit.addToDataMap("ADM_Localhost", localhost);
        } catch (UnknownHostException ex) {
            ex.printStackTrace();
        }
        // Reached when the host name lookup failed; the same local host lookup is tried again,
        // this time for its address.
        if (localhost == null) {
            // hostname not found - try IP instead
            try {
                localhost = Inet6Address.getLocalHost().getHostAddress();
                audit.addToDataMap("ADM_Localhost", localhost);
            } catch (UnknownHostException ex) {
                ex.printStackTrace();
            }
        }
        // If both lookups failed, the literal "localhost" is recorded so the type entry below
        // always has a value; for example "localhost" has no dot and gets type 1, while a dotted
        // value such as a.b.c gets type 2.
        if (localhost == null) {
            localhost = "localhost";
            audit.addToDataMap("ADM_Localhost", localhost);
        }
        // add hostname type: 2 if the value contains a dot, otherwise 1
        audit.addToDataMap("ADM_LocalhostType", (localhost.contains(".")) ? "2" : "1");

        // add current thread ID
        audit.addToDataMap("ADM_ThreadID", Thread.currentThread().getId() + "");
    }

    /**
     * Creates the Human Requestor Participant for Login and Logout Audit Event Type.
     */
    private void createHumanRequestor(Audit audit, EhrBaseUser ehrUsr) {
        // Only the audit name and ID lookups can throw EhrException; if the name lookup throws,
        // the ID is skipped too, but the role entries below are still added.
        try {
            // add user information
            audit.addToDataMap("ADM_HPDA_USER_NAME", ehrUsr.getUserAuditName());
            audit.addToDataMap("ADM_HPDA_USER_ID", ehrUsr.getUserAuditID());
        } catch (EhrException ex) {
            ex.printStackTrace();
        }

        audit.addToDataMap("ADM_HPDA_USER_ROLE_CODE", ehrUsr.getLoginRole());
        audit.addToDataMap("ADM_HPDA_USER_ROLE_SYSTEM", ehrUsr.getLoginRoleSystem());
        audit.addToDataMap("ADM_HPDA_USER_ROLE_SYSTEM_NAME", ehrUsr.getLoginRoleSystemName());
        audit.addToDataMap("ADM_HPDA_USER_ROLE_DISPLAY", ehrUsr.getLoginRoleDisplay());
    }
}
