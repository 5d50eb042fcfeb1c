/*
 * Builds and sends audit records for the create, update and delete of FHIR directory resources.
 * Each public method gets an Audit from AuditFac under its own event name and returns quietly if
 * none comes back. It then marks the outcome as success and fills the audit's data map through
 * four helpers in a fixed order: local host, destination host, requesting user and the resource.
 * Last, it sends the audit and prints any send failure instead of throwing it. One DSTU3 JSON
 * parser, set up in the constructor, serializes every resource; each resource is stored
 * Base64-encoded.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.handler;

import ca.uhn.fhir.context.FhirVersionEnum;
import ca.uhn.fhir.parser.IParser;

import com.lanbelor.atna.client.AuditFac;
import com.lanbelor.atna.client.objects.Audit;
import com.lanbelor.audit.client.AuditEventOutcomeIndicator;
import com.lanbelor.ehr.base.interfaces.EhrBaseUser;
import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.fhir.client.CustomFhirContext;
import com.lanbelor.translog.soap.STLSoap;

import java.net.Inet6Address;
import java.net.UnknownHostException;
import java.util.Base64;

import org.hl7.fhir.instance.model.api.IBaseResource;

public class HpdSourceAudit {

    /**
     * Used only by createParticipantObject; it is set once per instance and then reused by every
     * audit call.
     */
    private IParser jsonParser = null;

    public HpdSourceAudit() {
        CustomFhirContext ctx = new CustomFhirContext(FhirVersionEnum.DSTU3);
        jsonParser = ctx.newJsonParser();
    }

    public void resourceCreateAudit(String endpoint, EhrBaseUser ehrUsr, IBaseResource resource, STLSoap log) throws Exception {
        // A null audit ends the method, so nothing is recorded and nothing is thrown.
        Audit audit = AuditFac.create("NOE-HPDResourceCreateAudit", log);
        if (audit == null)
            return;

        // The outcome is set to SUCCESS unconditionally; this method records no failure outcome.
        audit.getEventIdentification().setEventOutcomeIndicator(AuditEventOutcomeIndicator.SUCCESS);

        //Source participant
        createSourceParticipant(audit);

        //Network participant
        createNetworkParticipant(audit, endpoint);

        //Requestor human
        createHumanRequestor(audit, ehrUsr);

        //Participant object
        createParticipantObject(audit, resource, null);

        // Send errors are printed and swallowed. Only exceptions from the steps above, such as a
        // null endpoint or user, reach the caller.
        try {
            audit.send(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same sequence as resourceCreateAudit, except that the previous version is passed on so its
     * encoded form is recorded too.
     */
    public void resourceUpdateAudit(String endpoint, EhrBaseUser ehrUsr, IBaseResource resource, IBaseResource resourcePrevious, STLSoap log) throws Exception {
        Audit audit = AuditFac.create("NOE-HPDResourceUpdateAudit", log);
        if (audit == null)
            return;

        audit.getEventIdentification().setEventOutcomeIndicator(AuditEventOutcomeIndicator.SUCCESS);

        //Source participant
        createSourceParticipant(audit);

        //Network participant
        createNetworkParticipant(audit, endpoint);

        //Requestor human
        createHumanRequestor(audit, ehrUsr);

        //Participant object
        createParticipantObject(audit, resource, resourcePrevious);

        try {
            audit.send(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes no previous version, so only the current resource is encoded.
     */
    public void resourceDeleteAudit(String endpoint, EhrBaseUser ehrUsr, IBaseResource resource, STLSoap log) throws Exception {
        Audit audit = AuditFac.create("NOE-HPDResourceDeleteAudit", log);
        if (audit == null)
            return;

        audit.getEventIdentification().setEventOutcomeIndicator(AuditEventOutcomeIndicator.SUCCESS);

        //Source participant
        createSourceParticipant(audit);

        //Network participant
        createNetworkParticipant(audit, endpoint);

        //Requestor human
        createHumanRequestor(audit, ehrUsr);

        //Participant object
        createParticipantObject(audit, resource, null);

        try {
            audit.send(log);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value falls back from host name, to host address, to the literal "localhost". The null
     * checks make sure that a later step runs only if every earlier lookup threw.
     */
    private void createSourceParticipant(Audit audit) {
        String localhost = null;

        try {
            localhost = Inet6Address.getLocalHost().getHostName();
            audit.addToDataMap("ADM_Localhost", localhost);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }

        if (localhost == null) {
            try {
                localhost = Inet6Address.getLocalHost().getHostAddress();
                audit.addToDataMap("ADM_Localhost", localhost);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }

        if (localhost == null) {
            localhost = "localhost";
            audit.addToDataMap("ADM_Localhost", localhost);
        }

        audit.addToDataMap("ADM_LocalhostType", localhost.contains(".") ? "2" : "1");
        audit.addToDataMap("ADM_ThreadID", Thread.currentThread().getId() + "");
    }

    private void createNetworkParticipant(Audit audit, String endpoint) {
        String host = endpoint.replace("http://","").replace("https://","");

        if (host.indexOf(":") == -1) {
            if (host.indexOf("/") != -1)
                host = host.substring(0, host.indexOf("/"));
        } else {
            host = host.substring(0, host.indexOf(":"));
        }

        // Stores the endpoint exactly as given, not the stripped host.
        audit.addToDataMap("ADM_HPDA_DEST_URL", endpoint);
        audit.addToDataMap("ADM_DestinationHost", host);
        audit.addToDataMap("ADM_DestinationType", host.contains(".") ? "2" : "1");
    }

    private void createHumanRequestor(Audit audit, EhrBaseUser ehrUsr) {
        // If the name lookup throws, the ID lookup is skipped too, so both keys may be missing.
        // The role entries below are added either way.
        try {
            audit.addToDataMap("ADM_HPDA_USER_NAME", ehrUsr.getUserAuditName());
            audit.addToDataMap("ADM_HPDA_USER_ID", ehrUsr.getUserAuditID());
        } catch (EhrException e) {
            e.printStackTrace();
        }

        audit.addToDataMap("ADM_HPDA_USER_ROLE_CODE", ehrUsr.getLoginRole());
        audit.addToDataMap("ADM_HPDA_USER_ROLE_SYSTEM", ehrUsr.getLoginRoleSystem());
        audit.addToDataMap("ADM_HPDA_USER_ROLE_SYSTEM_NAME", ehrUsr.getLoginRoleSystemName());
        audit.addToDataMap("ADM_HPDA_USER_ROLE_DISPLAY", ehrUsr.getLoginRoleDisplay());
    }

    private void createParticipantObject(Audit audit, IBaseResource resource, IBaseResource resourcePrevious) {
        // A null or empty id part is written as an empty string, so this key is always present.
        if (resource.getIdElement().getIdPart() == null || resource.getIdElement().getIdPart().isEmpty())
            audit.addToDataMap("ADM_HPDA_RESOURCE_ID", "");
        else
            audit.addToDataMap("ADM_HPDA_RESOURCE_ID", resource.getIdElement().getIdPart());

        String resourceType = resource.fhirType();
        // Only these three types get object type codes. Any other resource type leaves both code
        // keys unset.
        if (resourceType.equals("Organization")) {
            audit.addToDataMap("ADM_HPDA_OBJECT_TYPE_CODE", "3");
            audit.addToDataMap("ADM_HPDA_OBJECT_TYPE_CODE_ROLE", "2");
        } else if (resourceType.equals("Practitioner")) {
            audit.addToDataMap("ADM_HPDA_OBJECT_TYPE_CODE", "1");
            audit.addToDataMap("ADM_HPDA_OBJECT_TYPE_CODE_ROLE", "6");
        } else if (resourceType.equals("PractitionerRole")) {
            audit.addToDataMap("ADM_HPDA_OBJECT_TYPE_CODE", "4");
            audit.addToDataMap("ADM_HPDA_OBJECT_TYPE_CODE_ROLE", "13");
        }
        audit.addToDataMap("ADM_HPDA_DETAIL_TYPE", resourceType);
        // The resource is serialized to JSON, turned into bytes with the platform default charset,
        // and Base64-encoded into a string.
        audit.addToDataMap("ADM_HPDA_DETAIL_VALUE", new String(Base64.getEncoder().encode(jsonParser.encodeResourceToString(resource).getBytes())));
        if (resourcePrevious != null) {
            // The previous version's type key reuses the current resource's type.
            audit.addToDataMap("ADM_HPDA_DETAIL_TYPE_PREV", resourceType);
            audit.addToDataMap("ADM_HPDA_DETAIL_VALUE_PREV", new String(Base64.getEncoder().encode(jsonParser.encodeResourceToString(resourcePrevious).getBytes())));
        }
    }
}
