/*
 * Subclass of CI that adds no state or behaviour.
 */
package com.lanbelor.codesystem.model;

/**
 * Code list: a code item grouping a list of children.
 */
public class CL extends CI {

	private static final long serialVersionUID = 1L;

	public CL() {
		super();
	}
}
