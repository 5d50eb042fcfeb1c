/*
 * Patient request extended with the settings of a duplicate-management query: a mode, a list of
 * query options, a start and end date kept as plain strings, and a duplicate status. The patient
 * filter is not a field of its own but the inherited request data, so getPatientFilter and
 * getRequestData read and write the same object. Only the options list is created lazily; every
 * other field stays null until set.
 */
package com.lanbelor.ehr.shared.transfer.dblmng;

import com.lanbelor.ehr.shared.transfer.pixpat.EhrPatientRq;
import com.lanbelor.hl7v3.ws.common.RoleStatusNormal;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.util.ArrayList;
import java.util.List;

public class DblMngQueryRq extends EhrPatientRq {

	private static final long serialVersionUID = 9210532481010836969L;

	/**
	 * Null means no mode was chosen, and nothing in this class supplies a default.
	 */
	private DblMngQueryMode potentialDuplicateType = null;
	
	private List<PDQQueryOption> pdqQueryOptions = null;		// for PDQ-Mode SOUNDEX or PIX
	
	private String dblMngStartDate = null;
    private String dblMngEndDate = null;
	
    private RoleStatusNormal duplicateStatus = null;
	
	//---------------------------------------------------------------------------------
	
	
	@Override
	public String toString() {
		// Replaces the parent toString without calling it, so the parent's XCPD, algorithm,
		// consumer and client lines are not printed, and none of this class's query settings
		// appear either.
		StringBuffer sb = toStringBaseRequest(getClass());
		sb.append("patientFilter: " + getRequestData() + "\n");		
		sb.append("\n");				
		return sb.toString();
	}

	
	//---------------------------------------------------------------------------------

	
	public EhrPatientClientDto getPatientFilter() {
		return super.getRequestData();
	}

	
	public void setPatientFilter(EhrPatientClientDto patientFilter) {
		super.setRequestData(patientFilter);
	}


	/**
	 * @return the potentialDuplicateType
	 */
	public DblMngQueryMode getPotentialDuplicateType() {
		return potentialDuplicateType;
	}


	/**
	 * @param potentialDuplicateType the potentialDuplicateType to set
	 */
	public void setPotentialDuplicateType(DblMngQueryMode potentialDuplicateType) {
		this.potentialDuplicateType = potentialDuplicateType;
	}


	public List<PDQQueryOption> getPdqQueryOptions() {
		// Creating the list on first read lets callers add options straight into the returned
		// list. A later setter call with null undoes this, and the next read then creates a fresh
		// empty list.
		if (pdqQueryOptions == null) {
			pdqQueryOptions = new ArrayList<PDQQueryOption>();
		}
		return pdqQueryOptions;
	}


	public void setPdqQueryOptions(List<PDQQueryOption> pdqQueryOptions) {
		this.pdqQueryOptions = pdqQueryOptions;
	}


	public String getDblMngStartDate() {
		return dblMngStartDate;
	}


	public void setDblMngStartDate(String dblMngStartDate) {
		this.dblMngStartDate = dblMngStartDate;
	}


	public String getDblMngEndDate() {
		return dblMngEndDate;
	}


	public void setDblMngEndDate(String dblMngEndDate) {
		this.dblMngEndDate = dblMngEndDate;
	}


	public RoleStatusNormal getDuplicateStatus() {
		return duplicateStatus;
	}


	public void setDuplicateStatus(RoleStatusNormal duplicateStatus) {
		this.duplicateStatus = duplicateStatus;
	}
	
	
	

}
