/*
 * Request carrying three strings, a domain name, a domain ID and a namespace, with no other logic.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class SpiritDomainRequest extends EhrRequestBase {

    private static final long serialVersionUID = -2256339790828906694L;
    
	private String domainName;
	private String domainID;
	private String namespace;
	
	public SpiritDomainRequest() {
	}
	
	public SpiritDomainRequest(String domainName, String domainID, String namespace) {
		// Each value goes through its setter, so a constructed request and one filled by setters
		// end in the same state.
		setDomainName( domainName );
		setDomainID( domainID );
		setNamespace( namespace );
	}

	public String getDomainName() {
		return domainName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public String getDomainID() {
		return domainID;
	}

	public void setDomainID(String domainID) {
		this.domainID = domainID;
	}

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	@Override
	public String toString() {
		// Each field is printed on its own line; unlike SessionPropRq, no base-request text is
		// added first.
		StringBuffer buffer = new StringBuffer();
				
		buffer.append( "domainName: " + getDomainName() + "\n" );
		buffer.append( "domainID: " + getDomainID() + "\n" );
		buffer.append( "namespace: " + getNamespace() + "\n" );
		
		return buffer.toString();
	}

}
