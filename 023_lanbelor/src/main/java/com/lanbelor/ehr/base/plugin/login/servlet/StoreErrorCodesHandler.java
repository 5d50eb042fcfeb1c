/*
 * Collects error codes from the exceptions recorded on the transaction and caches them as a
 * List<String> under TRANS_DATA_ERROR_CODE_LIST in the transaction data. execute always stores a
 * list, which is empty when no exceptions were recorded, and populateErrorCodes does the
 * extraction.
 */
package com.lanbelor.ehr.base.plugin.login.servlet;

import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.service.handler.HandlerTerminationCondition;
import com.lanbelor.susi.core.service.handler.callback.SusiHandlerExecutionCallBack;
import com.lanbelor.susi.http.SusiHttpTransactionInstance;
import com.lanbelor.translog.soap.STLSoap;

import java.util.ArrayList;
import java.util.List;

public class StoreErrorCodesHandler extends SusiHandlerExecutionCallBack<SusiHttpTransactionInstance> {
    public static final String TRANS_DATA_ERROR_CODE_LIST = "errorCodeList";

    @Override
    public HandlerTerminationCondition execute(final SusiHttpTransactionInstance trans) throws SException {
        trans.stl().info("Start StoreErrorCodesHandler");

        final List<String> errorCodesToStore = new ArrayList<String>(0);

        final List<SException> handlerExceptions = trans.exceptions();
        if (handlerExceptions != null && !handlerExceptions.isEmpty()) {
            populateErrorCodes(handlerExceptions, errorCodesToStore, trans.stl());
        }

        trans.data().storeCachedObject(TRANS_DATA_ERROR_CODE_LIST, errorCodesToStore);

        trans.stl().info("Finish StoreErrorCodesHandler");

        return HandlerTerminationCondition.CONTINUE;
    }

    /**
     * Adds up to three entries per exception, in this order: its own info code, the info code of a
     * wrapped SException, and the wrapped throwable's message. Null or blank values are skipped
     * and duplicates are kept. Example: code "E1" wrapping an SException with code "E2" and
     * message "m" yields "E1", "E2", "m".
     */
    protected void populateErrorCodes(final List<SException> exceptions, final List<String> exceptionCodesToStore, final STLSoap t) {
        // A null target list makes the method do nothing instead of failing.
        if (exceptions != null && !exceptions.isEmpty() && exceptionCodesToStore != null) {
            for (final SException currentException : exceptions) {
                final String errorCodeFromException = currentException.getInfo().getCode();

                final Throwable throwable = currentException.getThrowable();

                t.info("ErrorCodeFromException: " + errorCodeFromException);
                t.info("ThrowableFromException: " + throwable);

                String errorCodeFromThrowable = null;
                if (throwable != null && throwable instanceof SException) {
                    errorCodeFromThrowable = ((SException) throwable).getInfo().getCode();
                }

                t.info("ErrorCodeFromThrowable: " + errorCodeFromThrowable);

                if (errorCodeFromException != null && !errorCodeFromException.trim().isEmpty()) {
                    exceptionCodesToStore.add(errorCodeFromException);
                }
                if (errorCodeFromThrowable != null && !errorCodeFromThrowable.trim().isEmpty()) {
                    exceptionCodesToStore.add(errorCodeFromThrowable);
                }

                if (throwable != null && throwable.getMessage() != null && !throwable.getMessage().trim().isEmpty()) {
                    // We do not know here if this really is a code or just a message --> try it as well
                    exceptionCodesToStore.add(throwable.getMessage());
                }
            }
        }
    }
}
