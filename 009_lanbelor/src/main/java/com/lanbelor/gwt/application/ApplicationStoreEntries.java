/*
 * Key names for ApplicationStore entries; each organizer key is the shared prefix constant
 * followed by its own suffix.
 */
package com.lanbelor.gwt.application;

/**
 * Baseclass (Builder-collection) of the setting keys for the ApplicationStore.
 */
public class ApplicationStoreEntries {
	public static final String COVID_STAY_FREE_ORGANIZER_PREFIX = "CovidStayFreeOrganizer";
	public static final String COVID_STAY_FREE_ORGANIZER_IS_ORGANIZER_EVENT_BOUND = COVID_STAY_FREE_ORGANIZER_PREFIX+"IsOrganizerEventBound";
	public static final String COVID_STAY_FREE_ORGANIZER_ORGANIZER_NAME = COVID_STAY_FREE_ORGANIZER_PREFIX+"OrganizerName";

}
