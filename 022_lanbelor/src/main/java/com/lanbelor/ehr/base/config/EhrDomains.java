/*
 * Registers the EhrDomains config element in the code object model when the class loads. Beyond
 * what CI brings, it adds no attributes.
 */
package com.lanbelor.ehr.base.config;

import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.model.CI;

/**
 * The "EhrDomains" element of the EhrBaseService config: the patient id domains of the EHR.
 */
public class EhrDomains extends CI {
	private static final long serialVersionUID = -2709312873446315224L;

	static {//Kodesystem aufbauen
		// Calling the empty init() forces the class to load. That runs this registration once.
		COBClassModel.instance().addClassDef("EhrDomains", EhrDomains.class, "The patient id domains of the EHR");
	} public static void init() {};
}
