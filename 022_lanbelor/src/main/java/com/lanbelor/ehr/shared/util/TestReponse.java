/*
 * Minimal concrete response, used by the main method of UtilEhrResponseDetail.
 */
package com.lanbelor.ehr.shared.util;

import com.lanbelor.ehr.shared.transfer.base.EhrResponseBase;

public class TestReponse extends EhrResponseBase {

	@Override
	public String toString() {
		
		return "TestReponse";
	}

}
