/*
 * Base of the per-transaction resolvers: subclasses compute a value of type T from transaction
 * data in resolveValue, and buildCfgHierarchyInfo gives the node's path for their error and trace
 * texts.
 */
package com.lanbelor.susi.core.resolver;

import com.lanbelor.codesystem.model.CP;
import com.lanbelor.exception.SException;
import com.lanbelor.susi.core.SusiCOBFilter;
import com.lanbelor.susi.core.service.transaction.SusiTransactionData;
import com.lanbelor.translog.log.msg.STL;

/**
 * A configured value that is resolved per transaction (e.g. a cache key or a claim value).
 */
public abstract class ValueResolverBase<T> extends CP {

    private static final long serialVersionUID = 1L;

    /**
     * @param data the transaction data to read from
     * @param context further context, may be null
     * @param stl the transaction log
     */
    public abstract T resolveValue(SusiTransactionData data, Object context, STL stl) throws SException;

    /**
     * Provided here because this class extends CP, not SusiCI.
     */
    public String buildCfgHierarchyInfo() {
        return SusiCOBFilter.hierarchyInfo(this);
    }
}
