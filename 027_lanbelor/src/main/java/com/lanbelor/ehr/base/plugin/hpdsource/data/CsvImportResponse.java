/*
 * Brings back the result of a csvImport call: the directory ID the import ran against and a
 * log-file string. Both values are fixed at construction because the class has no setters. A
 * response built with the no-argument constructor returns null from both getters.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class CsvImportResponse extends EhrResponseBase {

	private static final long serialVersionUID = -6135499551099930040L;

	//distinguishes source directory for import
	private String directoryID = null;

	//the logging information
	private String logFile = null;

	//***************************************************************************************
	//constructor
	public CsvImportResponse() {
	}

	//constructor
	public CsvImportResponse(String directoryID, String logFile) {
		this.directoryID = directoryID;
		this.logFile = logFile;
	}

	//***************************************************************************************
	//getters
	public String getDirectoryID() {
		return this.directoryID;
	}
	public String getLogFile() {
		return this.logFile;
	}

	//************************************************************************************************************
	//debugging
	public String toString() {
		return "";
	}

}
