/*
 * Request carrying a single string that is fixed at construction, since there is no setter.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

import java.io.Serializable;

public class SpiritGwtApplicationConfigRq extends EhrRequestBase
					implements Serializable
{

	private static final long serialVersionUID = -7111383123826231818L;

	private String data = null;


	/**
	 * Leaves data null.
	 */
	public SpiritGwtApplicationConfigRq()
	{
	}


	public SpiritGwtApplicationConfigRq(String data) {
		super();
		this.data = data;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = toStringBaseRequest(getClass());
		// A null value prints as "data :null", followed by a newline.
		sb.append("data :" + data + "");
		sb.append("\n");
		return sb.toString();
	}


	public String getData() {
		return data;
	}

}
