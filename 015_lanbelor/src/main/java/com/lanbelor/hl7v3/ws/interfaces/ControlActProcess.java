/*
 * Exposes a control act's reason codes and the data enterers recorded for it.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.CE;

import java.util.List;

/**
 * The control act of a message.
 */
public interface ControlActProcess {

	List<CE> getReasonCode();

	List<? extends DataEnterer> getDataEnterer();
}
