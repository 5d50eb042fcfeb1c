package com.lanbelor.ehr.shared.transfer.base;

/**
 * Constants with a trailing underscore are separate values from the unsuffixed ones, for example
 * FindDocuments_ versus FindDocuments. Mixing them up selects a different operation without any
 * error.
 */
public enum PoTType {
	UNKNOWN,
	FindPatients,
	FindPatientsLocal,
	DuplicateManagement,
	FindDocuments,			// XCA
	FindDocumentsLocal,
	LoadDocument,			// XCA
	FindDocuments_XDW,		// XDW
	FindDocuments_ToReferenceToXDW,
	LoadDocument_XDW,		// XDW 
	SubmitDocument_XDW,		// XDW
	ReplaceDocument_XDW,	// XDW	
	FindDocuments_XDWReferenced,
	LoadDocument_XDWReferenced,
	FindDocuments_PS,		// PS  
	LoadDocument_PS,		// PS
	FindDocuments_Prescription,	 // Angebot  
	LoadDocument_Prescription,   // Angebot
	SubmitDocument,				// XDM - Welche WS???
	SubmitDocument_CDA, 		// XDM-CDA
	ReplaceDocument_CDA, 		// XDM-CDA
	FindDocuments_,			// ELGA-AUSTRIA --> evtl. umbauen + testen
	SubmitDocument_,		// ELGA-AUSTRIA --> evtl. umbauen + testen
	ReplaceDocument_,		// ELGA-AUSTRIA --> evtl. umbauen + testen
	LoadDocument_,			// ELGA-AUSTRIA --> evtl. umbauen + testen
	STLNOEBIS_FindELGADocuments;
}
