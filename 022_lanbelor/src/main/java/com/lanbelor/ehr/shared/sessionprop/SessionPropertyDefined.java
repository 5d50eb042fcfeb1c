/*
 * Adds no fields. Its no-argument constructor leaves key and value null, like its parent's.
 */
package com.lanbelor.ehr.shared.sessionprop;

/**
 * A session property under a predefined key; it is kept under the key's name.
 */
public class SessionPropertyDefined extends SessionProperty {

	private static final long serialVersionUID = 4035693402409981322L;

	public SessionPropertyDefined() {
		super();
	}
}
