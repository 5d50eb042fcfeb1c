/*
 * Keeps a code-system name and language. On every cs call it casts the root returned by the
 * CSStoreImpl singleton to T, holding no root of its own.
 */
package com.lanbelor.codesystem.access;

import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.cs.store.CSStoreImpl;

/**
 * Server-side access to a code system by name: {@link #cs()} returns its current root from
 * {@link CSStoreImpl}, reading it on first use. The language does not select other files.
 */
public class CSAccess<T> {

	protected final String csName;

	protected final String language;

	public CSAccess(String csName, String language) throws CodeSystemException {
		// Only the name is checked; a null language is accepted and stored.
		if (csName == null) {
			throw new CodeSystemException("No CodeSystem name given");
		}
		this.csName = csName;
		this.language = language;
	}

	@SuppressWarnings("unchecked")
	public T cs() throws CodeSystemException {
		return (T) CSStoreImpl.instance().cs(csName);
	}
}
