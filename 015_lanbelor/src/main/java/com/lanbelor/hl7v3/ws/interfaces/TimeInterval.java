/*
 * Gives the low and high bounds of an interval as strings.
 */
package com.lanbelor.hl7v3.ws.interfaces;

/**
 * A time interval by its bounds, as HL7 TS text.
 */
public interface TimeInterval {

	String getHigh();

	String getLow();
}
