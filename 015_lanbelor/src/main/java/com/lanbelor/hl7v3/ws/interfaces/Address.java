/*
 * Read-only view of an address as one string list per part type, each list holding the texts of
 * all parts of that type, plus the address's use codes and validity interval.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import java.util.List;

/**
 * An address split into its part lists; each list holds the texts of the parts of that type.
 */
public interface Address {

	List<String> getUnitTypeList();

	List<String> getCountyList();

	List<String> getDeliveryInstallationAreaList();

	List<String> getHouseNumberNumericList();

	List<String> getBuildingNumberSuffixList();

	List<String> getStreetNameList();

	List<String> getUnitIDList();

	List<String> getDeliveryAddressLineList();

	List<String> getDeliveryModeIdentifierList();

	List<String> getCensusTractList();

	List<String> getStreetNameBaseList();

	List<String> getDeliveryInstallationQualifierList();

	List<String> getCityList();

	List<String> getCareOfList();

	List<String> getPrecinctList();

	List<String> getDelimiterList();

	List<String> getPostBoxList();

	List<String> getDeliveryModeList();

	List<String> getDirectionList();

	List<String> getAdditionalLocatorList();

	List<String> getStateList();

	List<String> getHouseNumberList();

	List<String> getDeliveryInstallationTypeList();

	List<String> getStreetNameTypeList();

	List<String> getStreetAddressLineList();

	List<String> getUse();

	/**
	 * The validity interval, with its bounds as TS text through TimeInterval.
	 */
	TimeInterval getValidTime();
}
