/*
 * Request wrapping one EhrPatientClientDto plus query settings: an XCPD flag, a query algorithm
 * name, a reason code, a receiving organisation, and the names of a PDQ consumer and a PIX client.
 * Every field is a plain value set through a constructor or setter and defaults to null or false.
 * DblMngQueryRq builds on this class and reuses its request data as the patient filter.
 */
package com.lanbelor.ehr.shared.transfer.pixpat;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;
import com.melvitro.cldtoehr.pat.EhrPatientClientDto;

public class EhrPatientRq extends EhrRequestBase {

	private static final long serialVersionUID = -6715318551737666001L;
	
	/**
	 * Null until given through a constructor or the setter; toString prints a marker line for that
	 * case instead of failing.
	 */
	private EhrPatientClientDto _reqData = null;
	
	private boolean _xcpd = false;
	private String _queryAlgorithm = null;
	private String _reasonCode = null;
	
	private String receivingOrganisation = null;
	private String pdqConsumer = null;
	private String pixClient = null;
	
	//---------------------------------------------------------------------------------
	
	
	public EhrPatientRq() {    	
	}
	
	
	public EhrPatientRq(EhrPatientClientDto requestData) {
		_reqData = requestData;
	}
	
	
	/**
	 * Sets only the data and the algorithm; the flag and the other strings keep their defaults.
	 */
	public EhrPatientRq(EhrPatientClientDto requestData, String queryAlgorithm) {
		_reqData = requestData;
		_queryAlgorithm = queryAlgorithm;
	}
		

	//---------------------------------------------------------------------------------

	
	public String toString() {
		StringBuffer sb = toStringBaseRequest(getClass());		
		if (_reqData == null) {
			sb.append("RequestData = null !!!\n");
		} else {
			sb.append(_reqData.toString() + "\n");
		}
		// The reason code and the receiving organisation are never printed, so they do not show in
		// this output.
		sb.append("XCPD: "+ _xcpd +"\n");
		sb.append("queryAlgorithm: "+ _queryAlgorithm +"\n");
		sb.append("PdqConsumer: "+ getPdqConsumer() +"\n");
		sb.append("PixClient: "+ getPixClient() +"\n");
		
		sb.append("\n");					
		sb.append("\n");						
		return sb.toString();
	}


	//---------------------------------------------------------------------------------


	public EhrPatientClientDto getRequestData() {
		return _reqData;
	}

	
	public void setRequestData(EhrPatientClientDto requestData) {
		_reqData = requestData;
	}

	
	public void setXcpd(boolean xcpd) {
		_xcpd = xcpd;
	}

	public boolean isXcpd() {
		return _xcpd;
	}

	
	public String getQueryAlgorithm() {
		return _queryAlgorithm;
	}

	
	public void setQueryAlgorithm(String queryAlgorithm) {
		_queryAlgorithm = queryAlgorithm;
	}

	public String getReasonCode() {
		return _reasonCode;
	}
	
	public void setReasonCode(String reasonCode) {
		this._reasonCode = reasonCode;
	}


	public String getReceivingOrganisation() {
		return receivingOrganisation;
	}


	public void setReceivingOrganisation(String receivingOrganisation) {
		this.receivingOrganisation = receivingOrganisation;
	}

	public void setPdqConsumer(String pdqConsumer) {
		this.pdqConsumer = pdqConsumer;
	}

	public String getPdqConsumer() {
		return pdqConsumer;
	}

	public void setPixClient(String pixClient) {
		this.pixClient = pixClient;
	}

	public String getPixClient() {
		return pixClient;
	}



}
