/*
 * Names a source directory by its ID; this single request type is sent to both csvWorklist and
 * csvDelete on EhrRS_HpdSource. The ID is set only through the one-argument constructor and stays
 * null when the no-argument constructor is used.
 */
package com.lanbelor.ehr.base.plugin.hpdsource.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class CsvWorklistRequest extends EhrRequestBase {

	private static final long serialVersionUID = 3741546397462328505L;

	//distinguishes source directory for worklist
	private String directoryID = null;

	//***************************************************************************************
	//constructor
	public CsvWorklistRequest() {
	}

	//constructor
	public CsvWorklistRequest(String directoryID) {
		this.directoryID = directoryID;
	}

	//***************************************************************************************
	//getters
	public String getDirectoryID() {
		return this.directoryID;
	}

	//************************************************************************************************************
	//debugging
	public String toString() {
		return "";
	}


}
