/*
 * Response carrying a list of EhrPatientClientDto results, the inherited response detail and an
 * optional QueryError. The list starts empty, so a fresh response reports no results rather than
 * null. The list constructor and the setter can still make it null.
 */
package com.lanbelor.ehr.shared.transfer.pixpat;

import com.lanbelor.ehr.base.common.patient.QueryError;
import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

import java.util.ArrayList;

public class EhrPatientRsp extends EhrResponseBase {

	private static final long serialVersionUID = 2691154136100766096L;

	private ArrayList<EhrPatientClientDto> _rspData = new ArrayList<EhrPatientClientDto>();
	
	private QueryError queryError = null;
	
	//---------------------------------------------------------------------------------
	
	
	public EhrPatientRsp() {		
	}
	
	
	public EhrPatientRsp(ArrayList<EhrPatientClientDto> rspData) {
		_rspData = rspData;
	}
	
	
	//---------------------------------------------------------------------------------

	
	public String toString() {		
		StringBuilder sb = toStringBaseRsp(getClass());
		// The error is printed before the results, and appears as the text null when none was set.
		sb.append("QueryError:\n" + queryError + "\n");
		// This check covers a list set to null through the constructor or the setter.
		if (_rspData != null) {			
			for(int i=0; i<_rspData.size(); i++) {
		    	sb.append(_rspData.get(i).toString() + "\n");		    	
			}
		}
		sb.append("\n");					
		sb.append("\n");						
		return sb.toString();
	}

	
	//---------------------------------------------------------------------------------


	public ArrayList<EhrPatientClientDto> getResponseData() {
		return _rspData;
	}


	public void setResponseData(ArrayList<EhrPatientClientDto> rspData) {
		_rspData = rspData;
	}


	public void setQueryError(QueryError queryError) {
		this.queryError = queryError;
	}


	public QueryError getQueryError() {
		return queryError;
	}

}
