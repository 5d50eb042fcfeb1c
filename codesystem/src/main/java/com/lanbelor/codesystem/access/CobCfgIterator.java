/*
 * Returns an iterator over the owner's children that the filter accepts. The constructor fixes
 * COB_ONLY and a null default, so parents are never searched and no default exists.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

/**
 * Descriptor of a list of children: all children of the owner that the filter selects.
 */
public class CobCfgIterator<T> extends COBCfgValueBase<IteratorCOB<T>> {

	protected final COBIteratorFilter<?> filter;

	protected final Class<?> valueClass;

	public CobCfgIterator(COBIteratorFilter<?> filter, Class<?> ownerClass, Class<?> valueClass, boolean mandatory,
			String description) {
		super(ownerClass, COBCfgValueResolver.COB_ONLY, null, mandatory, description);
		this.filter = filter;
		this.valueClass = valueClass;
	}

	@Override
	public IteratorCOB<T> value(CodeObject owner) throws CodeSystemException {
		// Requires a non-null owner and reads only its direct child list.
		IteratorCOBImpl<T> it = new IteratorCOBImpl<T>(owner.getChilds(), filter);
		// A mandatory setting with no accepted child throws; an optional one returns the iterator
		// even when it is empty, never null.
		if (mandatory && !it.hasNext()) {
			throw missing(owner, "child objects");
		}
		return it;
	}
}
