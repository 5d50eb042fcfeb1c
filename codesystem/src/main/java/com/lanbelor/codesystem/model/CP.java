/*
 * Subclass adding no fields or methods, so its instances differ only by type.
 */
package com.lanbelor.codesystem.model;

/**
 * Code property: a code item holding a setting of its parent.
 */
public class CP extends CI {

	private static final long serialVersionUID = 1L;

	public CP() {
		super();
	}
}
