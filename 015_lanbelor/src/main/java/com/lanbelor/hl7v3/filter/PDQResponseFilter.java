package com.lanbelor.hl7v3.filter;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.extractor.FindCandidatesResponseExtractor;
import com.lanbelor.hl7v3.extractor.PatientExtractor;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.PRPAIN201306UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Person;

import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

/**
 * Filters a PDQ response in place by domain lists: ids outside the kept domains are removed,
 * read-only ids lose their extension, and subjects the caller may not see are dropped.
 */
public class PDQResponseFilter extends HL7V3ResponseMessageFilter<PRPAIN201306UV02>
{
    public PDQResponseFilter(List<String> authorizedDomains,
                             List<String> readOnlyDomains,
                             List<String> keepDomains,
                             II patientId)
    {
        super(authorizedDomains, readOnlyDomains, keepDomains, patientId);
    }

    @Override
    public PRPAIN201306UV02 filter(PRPAIN201306UV02 message)
    {
        // Stays null when controlActProcess or its subject list is missing, so callers get null
        // instead of an unfiltered message.
        PRPAIN201306UV02 ret = null;
        // keepDomains must not be null because the HashSet constructor throws on null. The
        // authorized and read-only lists may be null.
        if((message.getControlActProcess() != null) && (message.getControlActProcess().getSubject() != null))
        {
            //create a temporary data set with all the domains we need to keep. This includes both authorized and read only domains + the special keep domains
            HashSet<String> domainsToKeep = new HashSet<>(keepDomains); //make sure we create a new instance here.
            if (authorizedDomains != null)
            {
                domainsToKeep.addAll(authorizedDomains);
            }
            if (readOnlyDomains != null)
            {
                domainsToKeep.addAll(readOnlyDomains);
            }

            //create a filtering condition to remove the id domains that are not allowed.
            Predicate<II> idFilterCondition = x -> !domainsToKeep.contains("*") && !domainsToKeep.contains(x.getRoot()); //remove all domains that are not in the domain id list.

            //remove unauthorized domains from each patient.
            // we need to do this for each patient to make sure no unauthorized id is present in the patient ids and in the grouped patient ids.
            for (int i = 0; i < FindCandidatesResponseExtractor.countPatient(message); i++)
            {
                // Read-only domains are also in domainsToKeep, so their ids survive the removeIf
                // below but keep only the root. Blanking runs first so it also reaches ids that
                // are removed later. A "*" in any list keeps every id.
                PRPAMT201310UV02Patient p = FindCandidatesResponseExtractor.extractPatient(message, i);
                //blank out data from read-only domains.
                if(readOnlyDomains != null)
                {
                    //blank the data that is part of the read only domains.
                    p.getId().forEach(x -> {
                        // An id with a null root is never blanked. Unless "*" is kept, removeIf
                        // drops it.
                        if((x.getRoot() != null) && readOnlyDomains.contains(x.getRoot()))
                        {
                            x.setExtension(null);
                        }
                    });
                }
                //keep only the allowed domains in the ids
                p.getId().removeIf(idFilterCondition);
                //also filter on the person ids. filter all the main ids and all the other ids that the user is allowed to see.
                if((p.getPatientPerson() != null) && (p.getPatientPerson().getValue() != null) && (((PRPAMT201310UV02Person) p.getPatientPerson().getValue()).getAsOtherIDs() != null))
                {
                    // The order matters: blank, then drop ids outside the domains, then drop
                    // asOtherIDs entries left with no id. Example: an entry with ids only in
                    // unlisted domains ends up empty and is removed.
                    if(readOnlyDomains != null)
                    {
                        ((PRPAMT201310UV02Person) p.getPatientPerson().getValue())
                                .getAsOtherIDs()
                                .forEach(y -> {
                                    y.getId().forEach(x -> {
                                        if ((x.getRoot() != null) && readOnlyDomains.contains(x.getRoot())) {
                                            x.setExtension(null);
                                        }
                                    });
                                });
                    }
                    //filter all the domains.
                    ((PRPAMT201310UV02Person) p.getPatientPerson().getValue())
                            .getAsOtherIDs()
                            .forEach(x -> x.getId().removeIf(idFilterCondition));
                    //now filter all the ids that have an empty id list.
                    ((PRPAMT201310UV02Person) p.getPatientPerson().getValue())
                            .getAsOtherIDs()
                            .removeIf(x -> (x.getId() == null) || (x.getId().size() == 0));
                }
            }

            //now check if we need to keep the subject (each result contains an id).
            //The patientID must be present if requested
            //otherwise at least one of the ids must be in an authorized domain
            Predicate<II> patientFilterCondition = y ->
            {
                // With a requested patientId, root and extension must both match, ignoring case.
                // patientId's own root and extension must not be null. A read-only id has a null
                // extension at this point, so it can never match.
                boolean res;
                if (patientId != null)
                {
                    //we got a specific patient id. The id must be present
                    res = (patientId.getExtension().equalsIgnoreCase(y.getExtension()) && patientId.getRoot().equalsIgnoreCase(y.getRoot()));
                }
                else
                {
                    //no specific id, the domain must be authorized
                    res = (authorizedDomains != null) && (authorizedDomains.contains("*") || authorizedDomains.contains(y.getRoot()));
                }
                return res;
            };

            //now, if any grouped id of the patient matches the condition, we can keep the subject, otherwise we remove the subject
            boolean changed = message.getControlActProcess().getSubject()
                     .removeIf(x -> ((x == null)
                                    || (x.getRegistrationEvent() == null)
                                    || (x.getRegistrationEvent().getSubject1() == null)
                                    || (x.getRegistrationEvent().getSubject1().getPatient() == null)
                                    || PatientExtractor.extractGroupedIDs(x.getRegistrationEvent().getSubject1().getPatient())
                                                            .stream()
                                                            .filter(patientFilterCondition)
                                                            .findAny()
                                                            .isPresent() == false
                    )
            );
            // Quantities change only when a subject was removed. Example: 3 subjects with 1
            // dropped gives total and current 2 and remaining 0.
            if(changed)
            {
                //the subject count changed. Update the patient count
                INT newQuantity = new INT();
                newQuantity.setValue(Integer.toString(message.getControlActProcess().getSubject().size()));
                INT remainingQuantity = new INT();
                remainingQuantity.setValue("0");
                message.getControlActProcess().getQueryAck().setResultTotalQuantity(newQuantity);
                message.getControlActProcess().getQueryAck().setResultCurrentQuantity(newQuantity);
                message.getControlActProcess().getQueryAck().setResultRemainingQuantity(remainingQuantity);
                // With no subject left, the response code becomes "NF".
                if(message.getControlActProcess().getSubject().size() == 0)
                {
                    //the result set is empty. update the response code.
                    message.getControlActProcess().getQueryAck().setQueryResponseCode(CodeCreator.createCode("NF", CS.class));
                }
            }
            //finally return the message. only the elements that pass the test should go through.
            ret = message;
        }
        // The input message itself is modified. On success the same instance is returned.
        return ret;
    }
}
