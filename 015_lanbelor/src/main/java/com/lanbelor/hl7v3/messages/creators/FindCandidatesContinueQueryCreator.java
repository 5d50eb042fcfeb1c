/*
 * Builds a QUQI_IN000003UV01 query continuation for a candidate search. The constructor sets the
 * message id and accept-ack code, adds one acknowledgement of type AA, and attaches a control act
 * process whose query continuation has status "waitContinuedQueryResponse". The setters then fill
 * the continuation (query id, start number, quantity), the acknowledgement's target message, and
 * an attention line that carries the continuation pointer. Some methods depend on that setup:
 * setAckTargetMessageID writes to acknowledgement index 0, and the continuation setters read the
 * query continuation the constructor created.
 */
package com.lanbelor.hl7v3.messages.creators;

import com.lanbelor.hl7v3.datatype.creators.AuthorOrPerformerCreator;
import com.lanbelor.hl7v3.datatype.creators.CodeCreator;
import com.lanbelor.hl7v3.datatype.creators.DataEntererCreator;
import com.lanbelor.hl7v3.datatype.creators.IdentifierCreator;
import com.lanbelor.hl7v3.datatype.creators.ReceiverCreator;
import com.lanbelor.hl7v3.datatype.creators.SenderCreator;
import com.lanbelor.hl7v3.messages.BasicCreator;
import com.lanbelor.hl7v3.messages.creators.interfaces.InitiatorMessageCreator;
import com.lanbelor.hl7v3.util.CommandUtils;
import com.lanbelor.hl7v3.ws.common.AcknowledgementCondition;
import com.lanbelor.hl7v3.ws.common.AcknowledgementType;
import com.lanbelor.hl7v3.ws.common.ActClassControlAct;
import com.lanbelor.hl7v3.ws.common.CS;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.II;
import com.lanbelor.hl7v3.ws.common.INT;
import com.lanbelor.hl7v3.ws.common.MCCIMT000300UV01Acknowledgement;
import com.lanbelor.hl7v3.ws.common.MCCIMT000300UV01AttentionLine;
import com.lanbelor.hl7v3.ws.common.MCCIMT000300UV01Receiver;
import com.lanbelor.hl7v3.ws.common.MCCIMT000300UV01Sender;
import com.lanbelor.hl7v3.ws.common.MCCIMT000300UV01TargetMessage;
import com.lanbelor.hl7v3.ws.common.QUQIIN000003UV01Type;
import com.lanbelor.hl7v3.ws.common.QUQIMT000001UV01AuthorOrPerformer;
import com.lanbelor.hl7v3.ws.common.QUQIMT000001UV01ControlActProcess;
import com.lanbelor.hl7v3.ws.common.QUQIMT000001UV01DataEnterer;
import com.lanbelor.hl7v3.ws.common.QUQIMT000001UV01QueryContinuation;
import com.lanbelor.hl7v3.ws.common.SC;
import com.lanbelor.hl7v3.ws.common.ST;
import com.lanbelor.hl7v3.ws.common.XActMoodIntentEvent;

import java.util.Date;

public class FindCandidatesContinueQueryCreator
        extends BasicMessageCreator<QUQIIN000003UV01Type>
        implements InitiatorMessageCreator<QUQIIN000003UV01Type> {
    // region ========== Fields and Constructors ========================================================================

    QUQIMT000001UV01ControlActProcess controlActProcess = new QUQIMT000001UV01ControlActProcess();

    public FindCandidatesContinueQueryCreator() {

        // The id is the current time in milliseconds as decimal text, which setId pairs with its
        // own fixed root.
        setId(String.valueOf(new Date().getTime()));
        setAcceptAckCode(AcknowledgementCondition.AL);

        // The constructor adds this as the only acknowledgement; setAckTargetMessageID later
        // writes into index 0 of this list.
        MCCIMT000300UV01Acknowledgement acknowledgement = new MCCIMT000300UV01Acknowledgement();
        acknowledgement.setTypeCode(CodeCreator.createCode(AcknowledgementType.AA.value(), CS.class));
        message.getAcknowledgement().add(acknowledgement);

        controlActProcess.setClassCode(ActClassControlAct.CACT);
        controlActProcess.setMoodCode(XActMoodIntentEvent.EVN);
        controlActProcess.setCode(BasicCreator.createControlActProcessCode("PRPA_TE000003UV01"));

        QUQIMT000001UV01QueryContinuation queryContinuation = new QUQIMT000001UV01QueryContinuation();
        // The continuation starts in status waitContinuedQueryResponse, and no method here changes
        // it.
        queryContinuation.setStatusCode(CodeCreator.createCode("waitContinuedQueryResponse", CS.class));
        controlActProcess.setQueryContinuation(queryContinuation);

        message.setControlActProcess(controlActProcess);
    }

    // endregion ================================================================================== Fields and Constructors

    // region ========== Setters / Adders ===============================================================================

    @Override
    public void setId(String value) {
        message.setId(IdentifierCreator.createIdentifier("1.3.6.1.4.1.21998.2.1.10.15", value));
    }

    public void setContinuationQuantity(int value) {
        INT quantity = new INT();
        // The value is stored as decimal text, e.g. 50 becomes "50". Each call replaces the
        // previous quantity, with no range check.
        quantity.setValue(String.valueOf(value));

        controlActProcess.getQueryContinuation().setContinuationQuantity(quantity);
    }

    /**
     * Stored as decimal text in the same way; the code does not check that it is positive.
     */
    public void setStartResultNumber(int value) {
        INT quantity = new INT();
        quantity.setValue(String.valueOf(value));

        controlActProcess.getQueryContinuation().setStartResultNumber(quantity);
    }

    public void setQueryId(II value) {
        // This id goes on the query continuation and is independent of the message id set by
        // setId.
        controlActProcess.getQueryContinuation().setQueryId(value);
    }

    public void setContinuationPointer(String continuationPointer) {
        // A null pointer leaves the message unchanged.
        if (continuationPointer != null) {
            // Looks for an existing attention line whose keyword has code CONTINUATION_POINTER in
            // the fixed code system, so repeated calls update that one line instead of adding
            // duplicates.
            MCCIMT000300UV01AttentionLine responseAttentionLine = message
                    .getAttentionLine()
                    .stream()
                    .filter(x ->
                            x != null &&
                            "1.3.6.1.4.1.21998.2.1.10.14".equals(x.getKeyWordText().getCodeSystem()) &&
                            "CONTINUATION_POINTER".equals(x.getKeyWordText().getCode()))
                    .findAny()
                    .orElse(null);

            // On the first call the line is created with keyword value SEQ_SYNCH and appended to
            // the message's attention lines.
            if (responseAttentionLine == null) {
                responseAttentionLine = new MCCIMT000300UV01AttentionLine();
                SC sc = new SC();
                sc.setCode("CONTINUATION_POINTER");
                sc.setCodeSystem("1.3.6.1.4.1.21998.2.1.10.14");
                sc.setValue("SEQ_SYNCH");
                responseAttentionLine.setKeyWordText(sc);
                message.getAttentionLine().add(responseAttentionLine);
            }

            ST value = new ST();
            value.setValue(continuationPointer);
            // Any earlier pointer text on the line is overwritten.
            responseAttentionLine.setValue(value);
        }
    }

    @Override
    public void setSender(II id, II organizationId) {
        // Each call replaces any earlier sender.
        message.setSender(SenderCreator.createSender(id, organizationId, MCCIMT000300UV01Sender.class));
    }

    @Override
    public void addReceiver(II id, II organizationId) {
        CommandUtils.addIfNotNull(
                message.getReceiver(),
                ReceiverCreator.createReceiver(id, organizationId, MCCIMT000300UV01Receiver.class));
    }

    public void setAckTargetMessageID(II id) {
        if (id != null) {
            MCCIMT000300UV01TargetMessage value = new MCCIMT000300UV01TargetMessage();
            value.setId(id);
            // Writes into the acknowledgement the constructor created; a null id is ignored, and a
            // second call replaces the target.
            message.getAcknowledgement().get(0).setTargetMessage(value);
        }
    }

    @Override
    public void addDataEnterer(II id, EN name) {
        // Reads the control act process back from the message, which holds the one the constructor
        // attached.
        CommandUtils.addIfNotNull(
                message.getControlActProcess().getDataEnterer(),
                DataEntererCreator.createDataEnterer(id, name, QUQIMT000001UV01DataEnterer.class));
    }

    @Override
    public void setAuthorAssignedPersonId(II id) {
        // Every call adds another author entry, so the person and device setters together give
        // two.
        CommandUtils.addIfNotNull(
                controlActProcess.getAuthorOrPerformer(),
                AuthorOrPerformerCreator.createAuthorOrPerformerAssignedPerson(id, QUQIMT000001UV01AuthorOrPerformer.class));
    }

    @Override
    public void setAuthorAssignedDeviceId(II id) {
        CommandUtils.addIfNotNull(
                controlActProcess.getAuthorOrPerformer(),
                AuthorOrPerformerCreator.createAuthorOrPerformerAssignedDevice(id, QUQIMT000001UV01AuthorOrPerformer.class));
    }

    // endregion ======================================================================================= Setters / Adders

    // region ========== Overrides =======================================================================================

    @Override
    protected Class<QUQIIN000003UV01Type> getMessageClazz() {
        return QUQIIN000003UV01Type.class;
    }

    @Override
    protected String getMessageType() {
        // The interaction id uses underscores, unlike the class name.
        return "QUQI_IN000003UV01";
    }

    // endregion ============================================================================================ Overrides
}
