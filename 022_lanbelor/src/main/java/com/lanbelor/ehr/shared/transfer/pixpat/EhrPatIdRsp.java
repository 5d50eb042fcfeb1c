/*
 * Response carrying a list of EhrPIDClientDto entries alongside the inherited response detail.
 * Unlike EhrPatIdReq, the list stays null until it is given through the constructor or the setter.
 */
package com.lanbelor.ehr.shared.transfer.pixpat;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;
import com.melvitro.cldtoehr.pat.EhrPIDClientDto;

import java.util.ArrayList;

public class EhrPatIdRsp extends EhrResponseBase {

	private static final long serialVersionUID = -7035031597645074613L;

	private ArrayList<EhrPIDClientDto> _rspData = null;	
	
	
	//---------------------------------------------------------------------------------
	
	
	public EhrPatIdRsp() {		
	}
	
	
	public EhrPatIdRsp(ArrayList<EhrPIDClientDto> rspData) {					
		_rspData = rspData;		
	}
	
	
	//---------------------------------------------------------------------------------

	
	public String toString() {		
		StringBuilder sb = toStringBaseRsp(getClass());
		
		// A null list prints nothing after the header; otherwise each entry gets its own line, and
		// a null element in the list throws here.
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


	public ArrayList<EhrPIDClientDto> getResponseData() {		
		return _rspData;
	}


	public void setResponseData(ArrayList<EhrPIDClientDto> rspData) {                          
		_rspData = rspData;
	}


}
