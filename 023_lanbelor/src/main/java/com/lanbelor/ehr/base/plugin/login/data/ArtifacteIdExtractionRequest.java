/*
 * Transfer object holding one URL from which the SAML artifact (the SAMLart parameter) is to be
 * resolved.
 */
package com.lanbelor.ehr.base.plugin.login.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

/**
 * Request to resolve the SAML artifact (parameter SAMLart) of a URL.
 */
public class ArtifacteIdExtractionRequest extends EhrRequestBase {

	private static final long serialVersionUID = 4589426988688022296L;

	private String url = null;	// mandatory, URL with the SAMLart parameter

	public ArtifacteIdExtractionRequest() {
	}

	public ArtifacteIdExtractionRequest(String url) {
		setUrl(url);
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		// The whole URL, including its SAMLart parameter, is written into the text output.
		StringBuffer sb = toStringBaseRequest(ArtifacteIdExtractionRequest.class);
		sb.append(" url: " + url + "\n");
		return sb.toString();
	}

}
