/*
 * Wraps the base64 text of a security token service SOAP reply, set by the constructor or setter.
 * toString always returns an empty string, so the reply never appears in the text form.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

/**
 * Response with the base64 encoded SOAP reply of a security token service.
 */
public class STSResponse extends EhrResponseBase {

	private static final long serialVersionUID = 4422371585753205409L;

	private String base64Response = null;	// base64 encoded SOAP message

	public STSResponse() {
	}

	public STSResponse(String base64Response) {
		setBase64Response(base64Response);
	}

	public String getBase64Response() {
		return base64Response;
	}

	public void setBase64Response(String base64Response) {
		this.base64Response = base64Response;
	}

	@Override
	public String toString() {
		return "";
	}

}
