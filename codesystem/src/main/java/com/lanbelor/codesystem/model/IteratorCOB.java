package com.lanbelor.codesystem.model;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Iterates the code objects a filter selected; also gives them as a list or a map by key.
 */
public interface IteratorCOB<T> extends Iterator<T>, Iterable<T> {

	/**
	 * A new list of all selected objects, in document order.
	 */
	List<T> getList();

	/**
	 * The selected objects by key, in document order.
	 *
	 * @param overwrite true: a later object replaces an earlier one with the same key; false: the
	 *        first one stays
	 */
	Map<String, T> getKeyMap(boolean overwrite);
}
