/*
 * Resolves a string for each transaction: a cached object from the transaction data takes
 * precedence over the constant value, and the result is traced when a log is given.
 */
package com.lanbelor.susi.core.resolver;

import com.lanbelor.exception.SException;
import com.lanbelor.exception.info.SExceptionInfo;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.translog.log.msg.STL;

/**
 * Resolves to the transaction data object named by attribute "cachedObject" (its toString), else
 * to the constant attribute "value"; fails when neither gives a value.
 */
public class ValueResolver extends ValueResolverBase<String> {

    private static final long serialVersionUID = 1L;

    @Override
    public String resolveValue(SusiTransactionData data, Object context, STL stl) throws SException {
        String key = getAttrVal("cachedObject");
        // The cache is skipped when there is no key or no data. A cached null also falls back, so
        // with cachedObject="k" not cached and value="x" the result is "x".
        Object v = key != null && data != null ? data.getCachedObject(key) : null;
        String result = v != null ? v.toString() : getValue();
        if (result == null) {
            throw new SException(SExceptionInfo.UnexpectedError, "no value for " + (key != null ? "cached object '" + key + "'" : "'value'"), buildCfgHierarchyInfo());
        }
        if (stl != null) {
            stl.trace("resolved value of " + buildCfgHierarchyInfo());
        }
        return result;
    }
}
