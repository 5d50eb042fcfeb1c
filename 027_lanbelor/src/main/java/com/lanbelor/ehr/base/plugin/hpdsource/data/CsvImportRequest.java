/*
 * Carries the two strings a CSV import needs, a directory ID and a CSV file path, from the browser
 * client to the server's csvImport call. The class has no setters, so both values come only from
 * the two-argument constructor; the no-argument constructor leaves both null, and both getters
 * then return null.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class CsvImportRequest extends EhrRequestBase {

	private static final long serialVersionUID = 3741546397462328505L;

	//distinguishes source directory for import
	private String directoryID = null;

	//the csv file to be imported
	private String csvFilePath = null;

	//***************************************************************************************
	//constructor
	public CsvImportRequest() {
	}

	//constructor
	public CsvImportRequest(String directoryID, String csvFilePath) {
		this.directoryID = directoryID;
		this.csvFilePath = csvFilePath;
	}

	//***************************************************************************************
	//getters
	public String getDirectoryID() {
		return this.directoryID;
	}
	public String getCsvFilePath() {
		return this.csvFilePath;
	}

	//************************************************************************************************************
	//debugging
	public String toString() {
		return "";
	}


}
