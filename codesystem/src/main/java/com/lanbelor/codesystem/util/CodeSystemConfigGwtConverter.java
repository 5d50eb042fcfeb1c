/*
 * Builds a parallel tree of new objects of the same classes and with the same attributes,
 * recursing through COB children only. It then runs the post-order init over the copy while the
 * copy points to the original parent, and finally detaches the copy.
 */
package com.lanbelor.codesystem.util;

import com.lanbelor.codesystem.access.CodeObject;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.COB;
import com.lanbelor.cs.reader.CSReaderJDOM;

/**
 * Prepares a config object for the GWT client: a deep copy of its subtree (new objects, same
 * attributes), initialised with afterInitCS and then detached from the code system above it.
 */
public final class CodeSystemConfigGwtConverter {

	private CodeSystemConfigGwtConverter() {
	}

	@SuppressWarnings("unchecked")
	public static <T> T recreateCodeObjectAndInit(T obj) throws CodeSystemException {
		if (!(obj instanceof COB)) {
			// Values that are not COB are returned unchanged, not copied.
			return obj;
		}
		COB original = (COB) obj;
		COB copy = copy(original);
		// inherited values (COB_AND_PARENTS) are still found through the original parent
		copy.setParent((COB) original.getParent());
		CSReaderJDOM.initPostOrder(copy);
		// Detaching happens after init, so the returned copy has no parent.
		copy.setParent(null);
		return (T) copy;
	}

	private static COB copy(COB original) throws CodeSystemException {
		COB copy;
		try {
			// Each class needs a no-argument constructor; any failure becomes a
			// CodeSystemException that names the key and the class.
			copy = original.getClass().getDeclaredConstructor().newInstance();
		} catch (Exception e) {
			throw new CodeSystemException("Cannot copy '" + original.getKey() + "' (" + original.getClass().getName() + ")", e);
		}
		copy.setAttributes(original.getAttributes());
		for (CodeObject child : original.getChilds()) {
			// Children that are not COB are left out of the copy.
			if (child instanceof COB) {
				copy.addChild(copy((COB) child));
			}
		}
		return copy;
	}
}
