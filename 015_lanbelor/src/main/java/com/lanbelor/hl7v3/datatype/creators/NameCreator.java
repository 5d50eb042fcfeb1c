/*
 * Builds HL7 v3 names of EN or any subclass. Each part is set on a fresh part object and wrapped
 * by the shared ObjectFactory, and it joins the name's content only when it holds a value. The
 * order of the add calls fixes the order of the parts in the content, and the use codes are
 * appended after all parts.
 */
package com.lanbelor.hl7v3.datatype.creators;

import com.lanbelor.hl7v3.util.JaxbBeans;
import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.ENXP;
import com.lanbelor.hl7v3.ws.common.EnFamily;
import com.lanbelor.hl7v3.ws.common.EnGiven;
import com.lanbelor.hl7v3.ws.common.EnPrefix;
import com.lanbelor.hl7v3.ws.common.EnSuffix;
import com.lanbelor.hl7v3.ws.common.ObjectFactory;

import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * Builds names (EN and its subtypes PN, ON, ...) from their parts.
 */
public class NameCreator {

	private static final ObjectFactory FACTORY = new ObjectFactory();

	/**
	 * The short form, with no middle name and no academic title.
	 */
	public static <T extends EN> T createName(String family, String given, String suffix, String prefix,
			List<String> use, Class<T> clazz) {
		return createName(family, given, null, suffix, prefix, null, use, clazz);
	}

	/**
	 * A name of the parts given, in the order prefix, academic title (a prefix qualified AC),
	 * given, middle (a second given), family, suffix. Null parts are left out.
	 */
	public static <T extends EN> T createName(String family, String given, String middle, String suffix,
			String prefix, String academicTitle, List<String> use, Class<T> clazz) {
		T ret = JaxbBeans.create(clazz);
		// For a null prefix, part returns null and createENPrefix wraps that null, so add drops
		// the element.
		add(ret, FACTORY.createENPrefix(part(new EnPrefix(), prefix)));
		// Given the academic title "Dr.", the given name "G" and the family name "F", the content
		// becomes prefix Dr. qualified AC, then given G, then family F.
		EnPrefix title = part(new EnPrefix(), academicTitle);
		if (title != null) {
			title.getQualifier().add("AC");
		}
		add(ret, FACTORY.createENPrefix(title));
		add(ret, FACTORY.createENGiven(part(new EnGiven(), given)));
		add(ret, FACTORY.createENGiven(part(new EnGiven(), middle)));
		add(ret, FACTORY.createENFamily(part(new EnFamily(), family)));
		add(ret, FACTORY.createENSuffix(part(new EnSuffix(), suffix)));
		if (use != null) {
			// Use codes are appended as given; a null list adds none.
			ret.getUse().addAll(use);
		}
		return ret;
	}

	private static <P extends ENXP> P part(P part, String value) {
		if (value == null) {
			return null;
		}
		part.setValue(value);
		return part;
	}

	private static void add(EN name, JAXBElement<? extends ENXP> part) {
		if (part.getValue() != null) {
			name.getContent().add(part);
		}
	}
}
