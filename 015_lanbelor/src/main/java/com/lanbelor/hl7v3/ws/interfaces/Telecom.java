/*
 * Per-channel accessors for a person's telecom addresses; TelecomHolder fills them from a TEL list
 * keyed by URL scheme and use.
 */
package com.lanbelor.hl7v3.ws.interfaces;

/**
 * The telecom addresses of a person by channel; each is the first matching TEL value or null.
 */
public interface Telecom {

	String getBusinessEmail();

	String getBusinessFax();

	String getBusinessPhone();

	String getEmergencyContactPhone();

	String getFtpPage();

	String getHomeEmail();

	String getHomeFax();

	String getHomePhone();

	String getHttpPage();

	String getMobilePhone();

	String getPagerPhone();
}
