package com.lanbelor.hl7v3.filter;

import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.extractor.GetIdentifiersQueryExtractor;
import com.lanbelor.hl7v3.extractor.GetIdentifiersResponseExtractor;
import com.lanbelor.hl7v3.messages.creators.GetIdentifiersResponseCreator;
import com.lanbelor.hl7v3.ws.common.AcknowledgementDetailType;
import com.lanbelor.hl7v3.ws.common.AcknowledgementType;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.MCCIMT000300UV01Acknowledgement;
import com.lanbelor.hl7v3.ws.common.PRPAIN201310UV02;
import com.lanbelor.hl7v3.ws.common.PRPAMT201304UV02Patient;
import com.lanbelor.hl7v3.ws.common.PRPAMT201304UV02Person;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02PatientIdentifier;
import com.lanbelor.hl7v3.ws.common.PRPAMT201307UV02QueryByParameter;
import com.lanbelor.hl7v3.ws.common.QueryResponse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.Predicate;

/**
 * The PIX response Filter class. This is not exactly implemented like the PDQ filter.
 */
public class PIXResponseFilter extends HL7V3ResponseMessageFilter<PRPAIN201310UV02>
{

    public PIXResponseFilter(List<String> authorizedDomains, List<String> readOnlyDomains, List<String> keepDomains, II patientId)
    {
        super(authorizedDomains, readOnlyDomains, keepDomains, patientId);
    }


    /**
     * Returns null when no patient can be extracted. Otherwise it returns either the modified
     * input message or a newly built error response.
     */
    @Override
    public PRPAIN201310UV02 filter(PRPAIN201310UV02 message)
    {
        PRPAIN201310UV02 ret = null;
        PRPAMT201304UV02Patient patient = GetIdentifiersResponseExtractor.extractPatient(message);
        // keepDomains must not be null because the HashSet constructor throws on null. The
        // authorized and read-only lists may be null.
        if (patient != null)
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

            //remove unauthorized domains from the patient, both in the patient ids and in the other ids.

                //blank out data from read-only domains.
                if(readOnlyDomains != null)
                {
                    //blank the data that is part of the read only domains.
                    patient.getId().forEach(x -> {
                        // An id with a null root is never blanked. Unless "*" is kept, removeIf
                        // drops it.
                        if((x.getRoot() != null) && readOnlyDomains.contains(x.getRoot()))
                        {
                            x.setExtension(null);
                        }
                    });
                }
                //keep only the allowed domains in the ids
                patient.getId().removeIf(idFilterCondition);
                //also filter on the person ids. filter all the main ids and all the other ids that the user is allowed to see.
                if((patient.getPatientPerson() != null) && (patient.getPatientPerson().getValue() != null) && (((PRPAMT201304UV02Person) patient.getPatientPerson().getValue()).getAsOtherIDs() != null))
                {
                    // Blanking has to run before the domain removeIf and the empty-entry cleanup.
                    // Read-only ids then stay with only their root, and entries left with no id
                    // are dropped.
                    if(readOnlyDomains != null)
                    {
                        ((PRPAMT201304UV02Person) patient.getPatientPerson().getValue())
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
                    ((PRPAMT201304UV02Person) patient.getPatientPerson().getValue())
                            .getAsOtherIDs()
                            .forEach(x -> x.getId().removeIf(idFilterCondition));
                    //now filter all the ids that have an empty id list.
                    ((PRPAMT201304UV02Person) patient.getPatientPerson().getValue())
                            .getAsOtherIDs()
                            .removeIf(x -> (x.getId() == null) || (x.getId().size() == 0));
                }

            //now check if the caller may see this patient.
            //The patientID must be present if requested
            //otherwise at least one of the ids must be in an authorized domain
            Predicate<II> patientFilterCondition = y ->
            {
                // When patientId is null, authorizedDomains must not be null, and read-only
                // domains alone never make a match. A requested id in a read-only domain has a
                // null extension by now, so it cannot match.
                boolean res;
                if (patientId != null)
                {
                    //we got a specific patient id. The id must be present
                    res = (patientId.getExtension().equalsIgnoreCase(y.getExtension()) && patientId.getRoot().equalsIgnoreCase(y.getRoot()));
                }
                else
                {
                    //no specific id, the domain must be authorized
                    res = authorizedDomains.contains("*") || authorizedDomains.contains(y.getRoot());
                }
                return res;
            };

            //if any patient id or queried id matches the condition, we keep the message, otherwise we return an error
            List<II> patientIds = new ArrayList<>(patient.getId());
            // The copy keeps addAll from adding query identifiers to the patient's own id list.
            // Because queried ids are added, a patient whose ids were all filtered out can still
            // pass if the query identifier matches.
            patientIds.addAll(GetIdentifiersResponseExtractor.extractQueryPatientIdentifier(message));

            // An empty combined list never matches, so it also leads to the error response.
            if (!patientIds.stream().filter(patientFilterCondition).findAny().isPresent())
            {
                //generate an error response, not enough privileges to access this id.
                ret = createErrorMessage(message);
            }
            else
            {
                //finally return the message. only the elements that pass the test should go through.
                ret = message;
            }
        }
        return ret;
    }

    /**
     * Builds a new AE response instead of returning filtered data. The query parameter list needs
     * at least one patientIdentifier with at least one value, otherwise get(0) throws.
     */
    private PRPAIN201310UV02 createErrorMessage(PRPAIN201310UV02 rsp)
    {
        PRPAIN201310UV02 ret = null;
        // A null response gives null.
        if(rsp != null)
        {
            GetIdentifiersResponseCreator creator = new GetIdentifiersResponseCreator();
            PRPAMT201307UV02QueryByParameter queryByParameter = GetIdentifiersResponseExtractor.extractQueryByParameter(rsp);
            II queryIdentifier = ((PRPAMT201307UV02PatientIdentifier) queryByParameter.getParameterList().getPatientIdentifier().get(0)).getValue().get(0);
            II msgID = null;
            // Any failure while reading the first acknowledgement's target message id leaves msgID
            // null, and the error response is still built.
            try{
                //try extract the message ID
                msgID = ((MCCIMT000300UV01Acknowledgement) rsp.getAcknowledgement().get(0)).getTargetMessage().getId();
            }catch(Exception e){
                //ignore. we'll still generate the response message.
            }
            // Only the first value of the first queried patientIdentifier is reported, as
            // extension then root.
            creator.addAcknowledgement(msgID, AcknowledgementType.AE, "Unknown ID:" + queryIdentifier.getExtension() + "," + queryIdentifier.getRoot(), AcknowledgementDetailType.E, "204", "/PRPA_IN201309UV02/controlActProcess/queryByParameter/parameterList/patientIdentifier/value/@extension");
            // The query ack reports 0 for all three quantities and reuses the original query id.
            creator.setQueryAck(CodeCreator.createCode(QueryResponse.AE.name(), CS.class), queryByParameter.getQueryId(), 0, 0, 0);
            creator.setQueryByParameter(queryByParameter);
            creator.setSender(GetIdentifiersQueryExtractor.extractSenderID(rsp), GetIdentifiersQueryExtractor.extractSenderOrganizationID(rsp));
            creator.addReceiver(GetIdentifiersQueryExtractor.extractReceiverID(rsp), GetIdentifiersQueryExtractor.extractReceiverOrganizationID(rsp));
            ret = creator.getMessage();
        }
        return ret;
    }
}
