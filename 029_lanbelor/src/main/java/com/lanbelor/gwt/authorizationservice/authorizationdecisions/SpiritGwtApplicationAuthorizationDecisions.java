/*
 * Base holder of an application's decision list. Subclasses fill the list through add during
 * construction, and readers get a read-only view that still reflects later additions.
 */
package com.lanbelor.gwt.authorizationservice.authorizationdecisions;

import com.lanbelor.gwt.authorizationservice.authorizationdecisionpoint.ModuleAuthorizationDecision;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The module authorization decisions of one application; subclasses add theirs in the constructor.
 */
public abstract class SpiritGwtApplicationAuthorizationDecisions implements Serializable {

	private static final long serialVersionUID = -2212536829740390707L;

	/**
	 * The reference is final, but the list grows with every add, and nothing removes entries.
	 */
	private final List<ModuleAuthorizationDecision> decisions = new ArrayList<ModuleAuthorizationDecision>();

	protected void add(ModuleAuthorizationDecision decision) {
		decisions.add(decision);
	}

	public List<ModuleAuthorizationDecision> getDecisions() {
		return Collections.unmodifiableList(decisions);
	}
}
