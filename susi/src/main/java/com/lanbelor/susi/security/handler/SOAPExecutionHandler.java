package com.lanbelor.susi.security.handler;

import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.core.service.transaction.SusiTransactionInstance;

/**
 * Base of the handlers working with the security data (assertions) of a transaction.
 */
public abstract class SOAPExecutionHandler<T extends SusiTransactionInstance> extends SusiHandlerExecutionCallBack<T> {
}
