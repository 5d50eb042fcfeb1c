/*
 * Serializable handle naming a code system and a language. On the server, cs() resolves it through
 * the CSStoreImpl cache by the definition's name, so all handles with the same name share one
 * root.
 */
package com.lanbelor.valueset.model.access;

import java.io.Serializable;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.SpiritCodeSystem;
import com.lanbelor.codesystem.define.CodeSystemDef;
import com.lanbelor.codesystem.exception.CodeSystemException;

/**
 * Access to a value-set code system: {@link #cs()} returns its root, a SchemeSetSystem, read on
 * the server on first use. The language does not select other files.
 */
public class SchemeSetAccess implements Serializable {

	private static final long serialVersionUID = 7710187307405919005L;

	private CodeSystemDef codeSystemDef;

	private String language;

	/** For serialization. */
	protected SchemeSetAccess() {
	}

	public SchemeSetAccess(CodeSystemDef codeSystemDef, String language) throws CodeSystemException {
		// Checked here, so a handle built with this constructor always names a code system.
		if (codeSystemDef == null) {
			throw new CodeSystemException("No CodeSystemDef given");
		}
		this.codeSystemDef = codeSystemDef;
		this.language = language;
	}

	@GwtIncompatible
	public SpiritCodeSystem cs() throws CodeSystemException {
		// SchemeSetSystemImpl is only the fallback root class; a root already in the cache, or a
		// CS root element in the files, decides the actual class.
		return com.lanbelor.cs.store.CSStoreImpl.instance().cs(codeSystemDef.name(),
				com.lanbelor.valueset.model.impl.SchemeSetSystemImpl.class);
	}
}
