/*
 * Builds an HL7 v3 AD address. Its content is a sequence of JAXB-wrapped part elements, one for
 * each non-null argument, in a fixed order.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.ws.common.AD;
import com.lanbelor.hl7v3.ws.common.ADXP;
import com.lanbelor.hl7v3.ws.common.AdxpCity;
import com.lanbelor.hl7v3.ws.common.AdxpCountry;
import com.lanbelor.hl7v3.ws.common.AdxpPostalCode;
import com.lanbelor.hl7v3.ws.common.AdxpState;
import com.lanbelor.hl7v3.ws.common.AdxpStreetAddressLine;
import com.lanbelor.hl7v3.ws.common.ObjectFactory;

import java.util.function.Function;

import javax.xml.bind.JAXBElement;

/**
 * Builds addresses (AD) from their usual parts.
 */
public class AddressCreator {

	/**
	 * One shared ObjectFactory makes the element wrappers that give each part its element name.
	 */
	private static final ObjectFactory FACTORY = new ObjectFactory();

	/**
	 * An address of street line, city, state, postal code and country; null parts are left out.
	 */
	public static AD createAddress(String street, String city, String state, String postalCode, String country) {
		AD ret = new AD();
		// The order of these calls is the order of the parts in the address: createAddress("Main
		// St", null, null, "1010", "AT") yields a street line, a postal code and a country.
		add(ret, street, new AdxpStreetAddressLine(), FACTORY::createADStreetAddressLine);
		add(ret, city, new AdxpCity(), FACTORY::createADCity);
		add(ret, state, new AdxpState(), FACTORY::createADState);
		add(ret, postalCode, new AdxpPostalCode(), FACTORY::createADPostalCode);
		add(ret, country, new AdxpCountry(), FACTORY::createADCountry);
		return ret;
	}

	/**
	 * The element function must match the part type, since its wrapper names the element. A null
	 * value adds nothing and leaves the fresh part unused.
	 */
	private static <P extends ADXP> void add(AD address, String value, P part, Function<P, JAXBElement<P>> element) {
		if (value != null) {
			part.setValue(value);
			address.getContent().add(element.apply(part));
		}
	}
}
