/*
 * Depth-first search that walks the child lists below a root and collects matches into one list,
 * stopping at maxCount. searchInMatches decides whether the subtree of a matched object is
 * searched too.
 */
package com.lanbelor.codesystem.model;

import java.util.ArrayList;
import java.util.List;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Collects, depth first in document order, up to maxCount objects below a root (the root itself
 * excluded) that a filter selects.
 */
public class COBListFilter {

	private final CodeObject root;
	private final COBIteratorFilter<?> filter;
	private final int maxCount;
	private final boolean searchInMatches;

	/**
	 * @param searchInMatches whether to look for further matches below an object that matched
	 */
	public COBListFilter(CodeObject root, COBIteratorFilter<?> filter, int maxCount, boolean searchInMatches) {
		this.root = root;
		this.filter = filter;
		this.maxCount = maxCount;
		this.searchInMatches = searchInMatches;
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> filter() {
		List<Object> found = new ArrayList<Object>();
		if (root != null) {
			collect(root, found);
		}
		// The cast is unchecked: the caller's T must fit every object the filter selects.
		return (List<T>) found;
	}

	private void collect(CodeObject parent, List<Object> found) {
		for (CodeObject child : parent.getChilds()) {
			// Checked before each child, so a maxCount of zero or less gives an empty list, and a
			// full list also stops the outer loops once a nested call returns.
			if (found.size() >= maxCount) {
				return;
			}
			// With no filter every child matches, so with searchInMatches false only the root's
			// direct children are returned.
			boolean match = filter == null || filter.matches(child);
			if (match) {
				found.add(child);
			}
			// Objects that do not match are always descended into, so matches are found at any
			// depth below them.
			if (!match || searchInMatches) {
				collect(child, found);
			}
		}
	}
}
