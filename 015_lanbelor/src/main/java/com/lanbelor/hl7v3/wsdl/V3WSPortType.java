package com.lanbelor.hl7v3.wsdl;

/**
 * Marker super-interface of the HL7 v3 web service port types (SEIs).
 */
public interface V3WSPortType {
}
