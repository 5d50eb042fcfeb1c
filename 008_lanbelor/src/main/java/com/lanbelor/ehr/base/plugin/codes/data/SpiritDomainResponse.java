/*
 * Response reporting whether a domain was added, through one boolean flag.
 */
package com.lanbelor.ehr.base.plugin.codes.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class SpiritDomainResponse extends EhrResponseBase {

    private static final long serialVersionUID = 2251124683804385251L;
    
	/**
	 * False for the no-argument constructor; the one-argument constructor sets it through
	 * setIsAdded.
	 */
	private boolean isAdded = false;
	
	public SpiritDomainResponse() {
	}

	public SpiritDomainResponse(boolean isAdded) {
		setIsAdded( isAdded );
	}

	public void setIsAdded( boolean isAdded ) {
		this.isAdded = isAdded;
	}
	public boolean isAdded() {
		return isAdded;
	}

	@Override
	public String toString() {
		return "";
	}

}
