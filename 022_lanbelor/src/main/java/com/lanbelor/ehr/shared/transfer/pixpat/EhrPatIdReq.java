/*
 * Request carrying a list of EhrPIDClientDto entries. It starts with an empty list, but the list
 * constructor and the setter store the caller's reference as given, so the list may be null or
 * shared with the caller.
 */
package com.lanbelor.ehr.shared.transfer.pixpat;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

import java.util.ArrayList;

public class EhrPatIdReq extends EhrRequestBase {

	private static final long serialVersionUID = -121206350404345820L;

	private ArrayList<EhrPIDClientDto> _reqData = new ArrayList<EhrPIDClientDto>();	
	
	
	//---------------------------------------------------------------------------------
	
	
	public EhrPatIdReq() {    	
	}
	
	
	public EhrPatIdReq(ArrayList<EhrPIDClientDto> requestData) {
		_reqData = requestData;
	}
	
	
	//---------------------------------------------------------------------------------

	
	public String toString() {		
		StringBuffer sb = toStringBaseRequest(getClass());
		// Falls back to a fixed message only when the list is null; an empty list prints as [].
		sb.append(_reqData != null && _reqData.toString() != null ? _reqData.toString() : "RequestData is null\n");		
		sb.append("\n");					
		sb.append("\n");						
		return sb.toString();
	}

	
	//---------------------------------------------------------------------------------


	public ArrayList<EhrPIDClientDto> getRequestData() {
		return _reqData;
	}


	public void setRequestData(ArrayList<EhrPIDClientDto> requestData) {
		_reqData = requestData;
	}
	
}
