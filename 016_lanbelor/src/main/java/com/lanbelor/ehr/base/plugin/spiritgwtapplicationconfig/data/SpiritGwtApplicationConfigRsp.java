/*
 * Response carrying a single string that is fixed at construction, since there is no setter; the
 * no-argument constructor leaves it null.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

import java.io.Serializable;

public class SpiritGwtApplicationConfigRsp extends EhrResponseBase implements Serializable
{
	private static final long serialVersionUID = -1142785073908266737L;

	 private String data = null;


	public SpiritGwtApplicationConfigRsp()
	{
	}
	
	/** 
	 * Construct SpiritGwtApplicationConfigRsp
	 */
	public SpiritGwtApplicationConfigRsp(String data)
	{
		super();
		this.data = data;
	}
	

	@Override
	public String toString()
	{
		StringBuilder sb = toStringBaseRsp(getClass());
		// Built on the StringBuilder from the base; a null value prints as "data :null", followed
		// by a newline.
		sb.append("data :" + data);
		sb.append("\n");
		
		return sb.toString();
	}


	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

}
