/*
 * Pairs the coded kind of a relationship with the other person, who is wrapped in a JAXBElement
 * and whose names can be read as EN.
 */
package com.lanbelor.hl7v3.ws.interfaces;

import com.lanbelor.hl7v3.ws.common.CE;

import javax.xml.bind.JAXBElement;

/**
 * A personal relationship of a person (mother, father, ...), coded in RoleCode.
 */
public interface PersonalRelationship {

	CE getCode();

	JAXBElement<? extends RelationshipHolder> getRelationshipHolder1();
}
