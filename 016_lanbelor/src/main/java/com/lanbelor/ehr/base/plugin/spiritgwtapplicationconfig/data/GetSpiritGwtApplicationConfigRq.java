/*
 * Request for both configuration reads, with no fields of its own; its text form is the base
 * request's.
 */
package com.lanbelor.ehr.base.plugin.spiritgwtapplicationconfig.data;

import com.lanbelor.ehr.shared.transfer.base.EhrRequestBase;

public class GetSpiritGwtApplicationConfigRq extends EhrRequestBase
{
	private static final long serialVersionUID = -8534897790288441459L;

	@Override
	public String toString() {
		return toStringBaseRequest(getClass()).toString();
	}
}
