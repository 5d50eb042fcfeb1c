/*
 * Sorts the mixed content of an EN, in a single pass of the constructor, into one list per part
 * type, keeping each part's order within its own list, and exposes them through the EntityName
 * getters. Only JAXBElement items count, and the type of the wrapped value picks the list. A
 * contained IVLTS becomes the valid time through TimeIntervalHolder. The getters return the field
 * lists themselves, so callers share them with this holder.
 */
package com.lanbelor.hl7v3.ws.holders;

import com.lanbelor.hl7v3.ws.common.EN;
import com.lanbelor.hl7v3.ws.common.EnDelimiter;
import com.lanbelor.hl7v3.ws.common.EnFamily;
import com.lanbelor.hl7v3.ws.common.EnGiven;
import com.lanbelor.hl7v3.ws.common.EnPrefix;
import com.lanbelor.hl7v3.ws.common.EnSuffix;
import com.lanbelor.hl7v3.ws.common.IVLTS;
import com.lanbelor.hl7v3.ws.interfaces.EntityName;
import com.lanbelor.hl7v3.ws.interfaces.EntityNamePart;
import com.lanbelor.hl7v3.ws.interfaces.TimeInterval;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.JAXBElement;

/**
 * An EN split into its parts: the mixed content sorted into family, given, prefix, suffix and
 * delimiter parts, in their order in the name.
 */
public class EntityNameHolder implements EntityName {

	private final List<EntityNamePart> delimiter = new ArrayList<>();

	private final List<EntityNamePart> family = new ArrayList<>();

	private final List<EntityNamePart> given = new ArrayList<>();

	private final List<EntityNamePart> prefix = new ArrayList<>();

	private final List<EntityNamePart> suffix = new ArrayList<>();

	/**
	 * Taken as name.getUse() returns it; the holder keeps that reference.
	 */
	private final List<String> use;

	/**
	 * Stays null when the content holds no IVLTS.
	 */
	private TimeInterval validTime;

	public EntityNameHolder(EN name) {
		use = name.getUse();
		for (Serializable item : name.getContent()) {
			// Bare strings and other non-JAXBElement items of the mixed content become null here
			// and match no branch below.
			Object part = item instanceof JAXBElement ? ((JAXBElement<?>) item).getValue() : null;
			if (part instanceof EnFamily) {
				family.add((EntityNamePart) part);
			} else if (part instanceof EnGiven) {
				given.add((EntityNamePart) part);
			} else if (part instanceof EnPrefix) {
				prefix.add((EntityNamePart) part);
			} else if (part instanceof EnSuffix) {
				suffix.add((EntityNamePart) part);
			} else if (part instanceof EnDelimiter) {
				delimiter.add((EntityNamePart) part);
			} else if (part instanceof IVLTS) {
				// If the content holds several IVLTS elements, the last one wins.
				validTime = new TimeIntervalHolder((IVLTS) part);
			}
		}
	}

	@Override
	public List<EntityNamePart> getDelimiter() {
		return delimiter;
	}

	@Override
	public List<EntityNamePart> getFamily() {
		return family;
	}

	@Override
	public List<EntityNamePart> getGiven() {
		return given;
	}

	@Override
	public List<EntityNamePart> getSuffix() {
		return suffix;
	}

	@Override
	public List<EntityNamePart> getPrefix() {
		return prefix;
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
