/*
 * Reads an AD once, in the constructor, and sorts its address parts into a map keyed by part type,
 * keeping the use list and the first valid time. Each Address getter then answers by looking up
 * its fixed key, so later changes to the AD are not seen. Content that is not an element, such as
 * plain text between parts, is dropped.
 */
package com.lanbelor.hl7v3.ws.holders;

import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.ADXP;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.interfaces.Address;
import com.lanbelor.hl7v3.ws.interfaces.TimeInterval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBElement;

/**
 * An AD split into its parts: the texts of the address parts, one list per part type (AdxpCity,
 * AdxpStreetName, ...), in their order in the address.
 */
public class AddressHolder implements Address {

	/** Part texts by part type, the class name without its Adxp prefix (City, StreetName, ...). */
	private final Map<String, List<String>> parts = new HashMap<>();

	private final List<String> use;

	private TimeInterval validTime;

	public AddressHolder(AD address) {
		// The use list is taken from the AD itself and is not copied here.
		use = address.getUse();
		for (Serializable item : address.getContent()) {
			// Plain text items are not JAXBElements, so they become null and match neither branch
			// below.
			Object part = item instanceof JAXBElement ? ((JAXBElement<?>) item).getValue() : null;
			if (part instanceof ADXP) {
				// The key is the part's simple class name without its leading Adxp; for example,
				// AdxpStreetName becomes StreetName. A plain ADXP keeps the name ADXP, which no
				// getter asks for.
				String type = part.getClass().getSimpleName().replaceFirst("^Adxp", "");
				parts.computeIfAbsent(type, x -> new ArrayList<>()).add(((ADXP) part).getValue());
			} else if (part instanceof IVLTS && validTime == null) {
				validTime = new TimeIntervalHolder((IVLTS) part);
			}
		}
	}

	private List<String> parts(String type) {
		// A missing type yields a new empty list on each call, so changing it has no effect. A
		// present type returns the stored list itself, so changes to it show in later calls.
		return parts.getOrDefault(type, new ArrayList<>());
	}

	@Override
	public List<String> getUnitTypeList() {
		// All the list getters below share parts(), so each returns the texts of one part type in
		// address order.
		return parts("UnitType");
	}

	@Override
	public List<String> getCountyList() {
		return parts("County");
	}

	@Override
	public List<String> getDeliveryInstallationAreaList() {
		return parts("DeliveryInstallationArea");
	}

	@Override
	public List<String> getHouseNumberNumericList() {
		return parts("HouseNumberNumeric");
	}

	@Override
	public List<String> getBuildingNumberSuffixList() {
		return parts("BuildingNumberSuffix");
	}

	@Override
	public List<String> getStreetNameList() {
		return parts("StreetName");
	}

	@Override
	public List<String> getUnitIDList() {
		return parts("UnitID");
	}

	@Override
	public List<String> getDeliveryAddressLineList() {
		return parts("DeliveryAddressLine");
	}

	@Override
	public List<String> getDeliveryModeIdentifierList() {
		return parts("DeliveryModeIdentifier");
	}

	@Override
	public List<String> getCensusTractList() {
		return parts("CensusTract");
	}

	@Override
	public List<String> getStreetNameBaseList() {
		return parts("StreetNameBase");
	}

	@Override
	public List<String> getDeliveryInstallationQualifierList() {
		return parts("DeliveryInstallationQualifier");
	}

	@Override
	public List<String> getCityList() {
		return parts("City");
	}

	@Override
	public List<String> getCareOfList() {
		return parts("CareOf");
	}

	@Override
	public List<String> getPrecinctList() {
		return parts("Precinct");
	}

	@Override
	public List<String> getDelimiterList() {
		return parts("Delimiter");
	}

	@Override
	public List<String> getPostBoxList() {
		return parts("PostBox");
	}

	@Override
	public List<String> getDeliveryModeList() {
		return parts("DeliveryMode");
	}

	@Override
	public List<String> getDirectionList() {
		return parts("Direction");
	}

	@Override
	public List<String> getAdditionalLocatorList() {
		return parts("AdditionalLocator");
	}

	@Override
	public List<String> getStateList() {
		return parts("State");
	}

	@Override
	public List<String> getHouseNumberList() {
		return parts("HouseNumber");
	}

	@Override
	public List<String> getDeliveryInstallationTypeList() {
		return parts("DeliveryInstallationType");
	}

	@Override
	public List<String> getStreetNameTypeList() {
		return parts("StreetNameType");
	}

	@Override
	public List<String> getStreetAddressLineList() {
		return parts("StreetAddressLine");
	}

	@Override
	public List<String> getUse() {
		return use;
	}

	@Override
	public TimeInterval getValidTime() {
		return validTime;
	}
}
