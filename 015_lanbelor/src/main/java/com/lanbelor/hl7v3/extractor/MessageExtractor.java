package com.lanbelor.hl7v3.extractor;

import com.lanbelor.hl7v3.util.MarshallerProvider;
import com.lanbelor.hl7v3.ws.common.BinaryDataEncoding;
import com.lanbelor.hl7v3.ws.common.CE;
import com.lanbelor.hl7v3.ws.common.ED;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.MCCIIN000002UV01;
import com.lanbelor.hl7v3.ws.common.PRPAMT201310UV02Patient;
import com.lanbelor.hl7v3.ws.common.RoleStatusNormal;
import com.lanbelor.hl7v3.ws.common.TextMediaType;
import com.lanbelor.hl7v3.ws.interfaces.Agent;
import com.lanbelor.hl7v3.ws.interfaces.Message;
import com.lanbelor.hl7v3.ws.interfaces.Organization;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.xml.bind.JAXBException;

import org.apache.commons.codec.binary.Base64;

/**
 * The Class MessageExtractor.
 */
public class MessageExtractor {

    /**
     * Extract message ID.
     * @param body
     *            the body
     * @return the string
     */
    public static String extractMessageID(Message body) {
        // Any missing link in the chain (null body, null id or null root) is caught and gives null
        // instead of an exception.
        String ret = null;
        try {
            ret = body.getId().getRoot();
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Extract processing mode code.
     * @param body
     *            the body
     * @return the string
     */
    public static String extractProcessingModeCode(final Message body) {
        if (body.getProcessingModeCode() != null) {
            return body.getProcessingModeCode().getCode();
        }
        return null;
    }

    /**
     * Extract reason code.
     * @param body
     *            the body
     * @return the string
     */
    public static String extractReasonCode(final Message body) {
        // Only the first reason code is read. An absent control act, a null list and an empty list
        // all give null.
        if (body.getControlActProcess() != null && body.getControlActProcess().getReasonCode() != null
                        && body.getControlActProcess().getReasonCode().size() > 0) {
            return body.getControlActProcess().getReasonCode().get(0).getCode();
        }
        return null;
    }

    /**
     * Extract reason code.
     * @param body
     *            the body
     * @param index
     *            the index
     * @return the ce
     */
    public static CE extractReasonCode(final Message body, final int index) {
        // The size check makes an index at or past the end return null rather than throw.
        if (body.getControlActProcess() != null && body.getControlActProcess().getReasonCode() != null
                        && body.getControlActProcess().getReasonCode().size() > index) {
            return body.getControlActProcess().getReasonCode().get(index);
        }
        return null;
    }

    /**
     * Extract data enterer assigned person ID. If multiple exist take the very
     * first.
     * @param body
     *            the body
     * @return the string
     */
    public static String extractDataEntererAssignedPersonID(Message body) {
        String ret = null;
        try {
            // Takes the first data enterer and that person's first id. A null link or an empty
            // list is caught and gives null.
            ret = body.getControlActProcess().getDataEnterer().get(0).getAssignedPerson().getId().get(0).getExtension();
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Extract receiver ID.
     * @param body
     *            the body
     * @return the II
     */
    public static II extractReceiverID(Message body) {
        II ret = null;
        try {
            // Throwable is caught, so null links, empty lists and any other error all give null.
            ret = body.getReceiver().get(0).getDevice().getId().get(0);
        } catch (Throwable e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Extract receiver organization ID.
     * @param body
     *            the body
     * @return the II
     */
    public static II extractReceiverOrganizationID(Message body) {
        II ret = null;
        try {
            // The two casts unwrap JAXB element values. A value of another type throws
            // ClassCastException, which is caught and gives null.
            ret = ((Organization)((Agent)body.getReceiver().get(0).getDevice().getAsAgent().getValue()).getRepresentedOrganization().getValue()).getId().get(0);
        } catch (Throwable e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Extract sender ID.
     * @param body
     *            the body
     * @return the II
     */
    public static II extractSenderID(Message body) {
        II ret = null;
        try {
            ret = (II) body.getSender().getDevice().getId().get(0);
        } catch (Throwable e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Extract sender organization ID.
     * @param body
     *            the body
     * @return the II
     */
    public static II extractSenderOrganizationID(Message body) {
        II ret = null;
        try {
            // Same unwrapping as for the receiver, but the sender is a single element, not a list.
            ret = ((Organization)((Agent)body.getSender().getDevice().getAsAgent().getValue()).getRepresentedOrganization().getValue()).getId().get(0);
        } catch (Throwable e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Extract attachment text.
     * @param body
     *            the body
     * @param representation
     *            the representation
     * @param mediaType
     *            the media type
     * @return the list
     */
    public static  List<String> extractAttachmentText(Message body, BinaryDataEncoding representation, TextMediaType mediaType) {
        // A null body gives null, not an empty list. A null representation or media type skips
        // that filter, so both null keeps every attachment.
        List<String> ret = null;
        if (body != null) {
            Stream<ED> stream = body.getAttachmentText().stream();
            if (representation != null) {
                stream = stream.filter(x -> representation.equals(x.getRepresentation()));
            }
            if (mediaType != null) {
                // The ED media type is held as a string, so the enum's value() is compared, not
                // the enum itself.
                stream = stream.filter(x -> mediaType.value().equals(x.getMediaType()));
            }
            ret = stream.map(x -> x.getValue()).collect(Collectors.toList());
        }
        return ret;
    }

    public static PRPAMT201310UV02Patient extractUpdatePatient(MCCIIN000002UV01 msg) throws JAXBException {
      return extractAckPatient(msg, RoleStatusNormal.ACTIVE.value());
    }

    public static PRPAMT201310UV02Patient extractOldPatient(MCCIIN000002UV01 msg) throws JAXBException {
      return extractAckPatient(msg, RoleStatusNormal.TERMINATED.value());
    }

    public static PRPAMT201310UV02Patient extractDeletedPatient(MCCIIN000002UV01 msg) throws JAXBException {
      // This status is matched as a literal string, not through a RoleStatusNormal constant.
      return extractAckPatient(msg, "nullified");
    }

    /**
     * Decodes the base64 XML attachments of the acknowledgement and returns the
     * first patient whose status code matches the given one.
     */
    public static PRPAMT201310UV02Patient extractAckPatient(MCCIIN000002UV01 msg, String statusCode) throws JAXBException {
      PRPAMT201310UV02Patient ret = null;
      // Only base64-encoded text/xml attachments are considered.
      List<String> attachedText = extractAttachmentText(msg, BinaryDataEncoding.B_64, TextMediaType.TEXT_XML);
      if (attachedText != null) {
        // Attachments are decoded in order and the first match wins. A JAXBException on any
        // attachment before the match is thrown and ends the search.
        for (String str : attachedText) {
          byte[] patientContent = Base64.decodeBase64(str);
          PRPAMT201310UV02Patient pat = MarshallerProvider.getPdqSupplierUnmarshaller().unmarshal(new javax.xml.transform.stream.StreamSource(new ByteArrayInputStream(patientContent)), PRPAMT201310UV02Patient.class).getValue();
          // A patient without a status code never matches.
          if (pat.getStatusCode() != null && statusCode.equals(pat.getStatusCode().getCode())) {
            ret = pat;
            break;
          }
        }
      }
      return ret;
    }
}
