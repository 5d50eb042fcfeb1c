/*
 * Write request pairing a SpiritGwtApplicationConfigInfo value with a COB. Both start null and can
 * be set through the constructor or the setters.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

import com.lanbelor.codesystem.model.COB;
import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class WriteSpiritGwtApplicationConfigRq extends EhrRequestBase
{
	private static final long serialVersionUID = 8825837068733515529L;
	
	protected SpiritGwtApplicationConfigInfo configInfo = null; 
	protected COB cob = null;
	
	
	public WriteSpiritGwtApplicationConfigRq()
	{

	}

	
	public WriteSpiritGwtApplicationConfigRq(SpiritGwtApplicationConfigInfo configInfo, COB cob)
	{
		super();
		this.configInfo = configInfo;
		this.cob = cob;
	}

	
	@Override
	public String toString()
	{
		// Only the base request fields are printed, not configInfo or cob, so logs of this request
		// do not show what is written.
		return toStringBaseRequest(getClass()).toString();
	}


	public SpiritGwtApplicationConfigInfo getConfigInfo() {
		return configInfo;
	}


	public void setConfigInfo(SpiritGwtApplicationConfigInfo configInfo) {
		this.configInfo = configInfo;
	}


	public COB getCob() {
		return cob;
	}


	public void setCob(COB cob) {
		this.cob = cob;
	}
	

}
