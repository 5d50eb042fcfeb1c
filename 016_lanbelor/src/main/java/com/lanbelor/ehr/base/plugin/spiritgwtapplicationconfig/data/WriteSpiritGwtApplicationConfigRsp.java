/*
 * Response to a write, with no fields of its own; its text form is the base response's.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class WriteSpiritGwtApplicationConfigRsp extends EhrResponseBase
{

	private static final long serialVersionUID = 2219731209304046375L;


	@Override
	public String toString()
	{
		return toStringBaseRsp(getClass()).toString();
	}
}
