/*
 * A lazily created singleton that maps XML element names to classes and each class to its element
 * names. The first instance call registers CI and then touches BoolValue and StringValue, so their
 * static blocks register as well. Type checks go through a static, replaceable TypeMatcher.
 * Registration and classFor synchronize on the instance, while classesMap and elements hand out
 * the internal collections themselves.
 */
package com.lanbelor.codesystem.define;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lanbelor.codesystem.model.BoolValue;
import com.lanbelor.codesystem.model.CI;
import com.lanbelor.codesystem.model.StringValue;

/**
 * Registry of the code-system classes: XML element name to Java class, and per class the element
 * names it was registered under (the description only documents the element). Config classes
 * register themselves from their static blocks.
 * Also answers whether an object is of a given type, reflectively on the server (see
 * {@link #setTypeMatcher(TypeMatcher)}) and by the superclass chain in the browser.
 */
public class COBClassModel {

	/**
	 * Decides whether an object is an instance of a type.
	 */
	public interface TypeMatcher {
		boolean isInstance(Class<?> type, Object object);
	}

	/**
	 * One registered class with the element names it was registered under.
	 */
	public static class COBClassDef {
		private final Class<?> clazz;
		/**
		 * Changed only by addClassDef while holding the model lock; elements returns this same
		 * list.
		 */
		private final List<String> elements = new ArrayList<String>();

		COBClassDef(Class<?> clazz) {
			this.clazz = clazz;
		}

		public Class<?> clazz() {
			return clazz;
		}

		/**
		 * The element names, in the order of registration.
		 */
		public List<String> elements() {
			return elements;
		}
	}

	private static COBClassModel instance = null;

	/** Walks the superclass chain: works in the browser, but knows no interfaces. */
	private static TypeMatcher typeMatcher = new TypeMatcher() {
		@Override
		public boolean isInstance(Class<?> type, Object object) {
			for (Class<?> c = object == null ? null : object.getClass(); c != null; c = c.getSuperclass()) {
				if (c == type) {
					return true;
				}
			}
			return false;
		}
	};

	private final Map<String, Class<?>> elementsMap = new HashMap<String, Class<?>>();

	private final Map<String, COBClassDef> classesMap = new HashMap<String, COBClassDef>();

	private COBClassModel() {
	}

	public static synchronized COBClassModel instance() {
		if (instance == null) {
			// Assigned before the registrations because BoolValue's static block calls instance()
			// again on this thread. The reentrant lock and the non-null field then return this
			// object instead of building a second one.
			instance = new COBClassModel();
			instance.addClassDef("CI", CI.class, "A plain code item");
			// init has an empty body; calling it forces class initialization, which runs the
			// registering static block.
			BoolValue.init();
			StringValue.init();
		}
		return instance;
	}

	/**
	 * Registers the class under the element name. A name registered again maps to the later class.
	 */
	public synchronized void addClassDef(String elementName, Class<?> clazz, String description) {
		// Re-registering a name overwrites only this map, and the earlier class keeps the name in
		// its list: after "X" to A then "X" to B, classFor("X") is B, yet A still lists "X".
		elementsMap.put(elementName, clazz);
		COBClassDef def = classesMap.get(clazz.getName());
		if (def == null) {
			def = new COBClassDef(clazz);
			classesMap.put(clazz.getName(), def);
		}
		// Registering the same pair twice adds the name once.
		if (!def.elements.contains(elementName)) {
			def.elements.add(elementName);
		}
	}

	/**
	 * The registered classes keyed by {@link Class#getName()}.
	 */
	public Map<String, COBClassDef> classesMap() {
		return classesMap;
	}

	/**
	 * The class registered for the element name, or null.
	 */
	public synchronized Class<?> classFor(String elementName) {
		return elementsMap.get(elementName);
	}

	public boolean isInstance(Class<?> type, Object object) {
		// A null type or object answers false before the matcher is asked, so matchers never see
		// null.
		return object != null && type != null && typeMatcher.isInstance(type, object);
	}

	/**
	 * Installed by the server side, where reflection is available.
	 */
	public static void setTypeMatcher(TypeMatcher matcher) {
		// Static and replaced for the whole JVM, so it applies to every later isInstance call,
		// including COBIteratorFilterClass.
		typeMatcher = matcher;
	}
}
