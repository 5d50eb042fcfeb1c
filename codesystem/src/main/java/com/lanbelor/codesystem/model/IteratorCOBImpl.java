/*
 * Snapshot iterator: the constructor runs every filter over the given child list once and stores
 * the accepted objects, and next(), getList(), getKeyMap() and iterator() all read that stored
 * list afterwards. next() advances its own position, while iterator() starts a separate pass over
 * a copy, so for-each loops always see all objects whatever next() has consumed before.
 */
package com.lanbelor.codesystem.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.lanbelor.codesystem.access.CodeObject;

/**
 * Iterator over the objects of a child list that all the given filters select (all objects when
 * there is no filter). The selection is made when the iterator is created.
 */
public class IteratorCOBImpl<T> implements IteratorCOB<T> {

	private final List<T> selected = new ArrayList<T>();

	private int position = 0;

	public IteratorCOBImpl(List<? extends CodeObject> childs) {
		// An empty filter array accepts every child.
		this(childs, new COBIteratorFilter<?>[0]);
	}

	public IteratorCOBImpl(COBIteratorFilter<?> filter, List<? extends CodeObject> childs) {
		this(childs, new COBIteratorFilter<?>[] { filter });
	}

	@SuppressWarnings("unchecked")
	public IteratorCOBImpl(List<? extends CodeObject> childs, COBIteratorFilter<?>... filters) {
		// A null list gives an empty iterator.
		if (childs == null) {
			return;
		}
		for (CodeObject child : childs) {
			if (matches(child, filters)) {
				// Unchecked: the caller's T must fit every selected object, or a
				// ClassCastException appears where an element is used.
				selected.add((T) child);
			}
		}
	}

	private static boolean matches(CodeObject child, COBIteratorFilter<?>[] filters) {
		if (filters != null) {
			for (COBIteratorFilter<?> filter : filters) {
				if (filter != null && !filter.matches(child)) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public boolean hasNext() {
		return position < selected.size();
	}

	@Override
	public T next() {
		if (!hasNext()) {
			throw new java.util.NoSuchElementException();
		}
		return selected.get(position++);
	}

	@Override
	public Iterator<T> iterator() {
		return getList().iterator();
	}

	@Override
	public List<T> getList() {
		return new ArrayList<T>(selected);
	}

	@Override
	public Map<String, T> getKeyMap(boolean overwrite) {
		Map<String, T> map = new LinkedHashMap<String, T>();
		for (T t : selected) {
			// Each selected object is cast to CodeObject to read its key.
			String key = ((CodeObject) t).getKey();
			// LinkedHashMap keeps a key at the position of its first insertion even when the value
			// is replaced: for keys A, B, A with overwrite, A maps to the third object and is
			// still listed before B.
			if (overwrite || !map.containsKey(key)) {
				map.put(key, t);
			}
		}
		return map;
	}
}
