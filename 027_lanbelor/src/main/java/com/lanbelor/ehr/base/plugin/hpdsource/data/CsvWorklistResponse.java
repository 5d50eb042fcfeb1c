/*
 * Returns to the client the string array produced by csvWorklist or csvDelete, and is null when
 * built without arguments.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class CsvWorklistResponse extends EhrResponseBase {

	private static final long serialVersionUID = -6135499551099930040L;

	//fileParts
	private String[] fileParts = null;

	//***************************************************************************************
	//constructor
	public CsvWorklistResponse() {
	}

	//constructor
	public CsvWorklistResponse(String[] fileParts) {
		// Stores the caller's array reference rather than a copy, so getFileParts returns that
		// same array and changes made on either side show on the other.
		this.fileParts = fileParts;
	}

	//***************************************************************************************
	//getters
	public String[] getFileParts() {
		return this.fileParts;
	}

	//************************************************************************************************************
	//debugging
	public String toString() {
		return "";
	}


}
