/*
 * Abstract base for response objects. It holds a response detail, created at construction and
 * replaceable through the setter, and offers a header builder that subclasses extend in their own
 * toString.
 */
package com.lanbelor.ehr.shared.transfer.base;

public abstract class EhrResponseBase extends TransferObjBase {

	private static final long serialVersionUID = 2047100783303423547L;

	// EhrResponseDetail => Error-/Warning- und Info-Meldungen
	private EhrResponseDetail _responseDetail = new EhrResponseDetail();

		
	//---------------------------------------------------------------------------------


	public EhrResponseBase() {
		super();		
	}

	
	//---------------------------------------------------------------------------------


	@Override
	public abstract String toString();

	
	/**
	 * Returns an open builder rather than a string, ending with the ResponseData heading so a
	 * subclass can append its payload under it. The detail is joined to an empty string, so a null
	 * detail prints as null instead of throwing.
	 */
	public StringBuilder toStringBaseRsp(Class<?> clazz) {
		StringBuilder sb = new StringBuilder();
		
	    sb.append("*** " + clazz.getName() + " ***\n");
	    sb.append("-- DataMap --\n\n");
	    sb.append(toStringDataMapKeys());
	    sb.append("\n");
	    sb.append("--- ResponseDetail --- \n\n");
	    sb.append("" + _responseDetail + "\n");
	    sb.append("\n--- ResponseData ---\n\n");	
	    
	    return sb;
	}


	//---------------------------------------------------------------------------------


	/**
	 * @return the responseDetail
	 */
	public EhrResponseDetail getResponseDetail() {
		return _responseDetail;
	}


	/**
	 * @param responseDetail the responseDetail to set
	 */
	public void setResponseDetail(EhrResponseDetail responseDetail) {
		_responseDetail = responseDetail;
	}
	
	

}
