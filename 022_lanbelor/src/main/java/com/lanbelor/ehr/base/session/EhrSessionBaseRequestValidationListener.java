/*
 * Callbacks for validateRequest: beforeValidateRequest runs ahead of the user check and
 * afterValidateRequest after it, and an EhrException from either aborts the request.
 */
package com.lanbelor.ehr.base.session;

import com.lanbelor.ehr.shared.exception.EhrException;
import com.lanbelor.ehr.shared.transfer.base.TransferObjBase;
import com.lanbelor.translog.log.msg.STL;

public interface EhrSessionBaseRequestValidationListener {
	public void beforeValidateRequest(EhrSessionBase session, boolean isLogin, TransferObjBase transferObj, STL t)
	throws EhrException;
	
	public void afterValidateRequest(EhrSessionBase session, boolean isLogin, TransferObjBase transferObj, STL t)
	throws EhrException;

}
