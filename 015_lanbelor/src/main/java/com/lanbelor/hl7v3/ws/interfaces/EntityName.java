/*
 * Read-only view of a name as typed part lists, plus its use codes and validity interval;
 * EntityNameHolder builds one from an EN.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import java.util.List;

/**
 * A name split into its parts.
 */
public interface EntityName {

	List<EntityNamePart> getDelimiter();

	List<EntityNamePart> getFamily();

	List<EntityNamePart> getGiven();

	List<EntityNamePart> getSuffix();

	List<EntityNamePart> getPrefix();

	List<String> getUse();

	TimeInterval getValidTime();
}
