/*
 * Drives generated JAXB beans by reflection: it finds getters and setters from a property name and
 * takes the value type from the getter's generic return type. Writes go through convert, which
 * copies a value into the declared subtype when needed, and then through element, which wraps it
 * in a JAXBElement when the setter or list expects one; reads unwrap such elements. child and
 * addNew create missing nested beans, and code sets structural attributes given as text.
 * Reflection failures surface as IllegalArgumentException.
 */
package com.lanbelor.hl7v3.util;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.List;

import javax.xml.bind.JAXBElement;
import javax.xml.namespace.QName;

/**
 * Reads and fills properties of the generated HL7 v3 classes by name. The creators use it where
 * several generated classes share one shape (the sender of each message family, the patient of
 * each feed, ...), so one path serves them all. Element-wrapped (nillable) properties are wrapped
 * and unwrapped here; values are converted to the generated subtype a property declares.
 */
public final class JaxbBeans {

	/** Namespace of the HL7 v3 elements. */
	public static final String HL7_NS = "urn:hl7-org:v3";

	private JaxbBeans() {
	}

	/** A new instance of a generated class. */
	public static <T> T create(Class<T> clazz) {
		try {
			// The class needs an accessible no-argument constructor; a missing or inaccessible one
			// ends up in the IllegalArgumentException below.
			return clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
		}
	}

	/** The value of a property, a JAXBElement unwrapped. */
	public static Object get(Object bean, String property) {
		Object value = invoke(getter(bean.getClass(), property), bean);
		// For a nil element this returns the element's value, which may be null.
		return value instanceof JAXBElement ? ((JAXBElement<?>) value).getValue() : value;
	}

	/** The live list of a list property. */
	@SuppressWarnings("unchecked")
	public static List<Object> list(Object bean, String property) {
		// Relies on JAXB list getters returning the bean's own list (created on first call), so
		// additions made to the result land in the bean.
		return (List<Object>) invoke(getter(bean.getClass(), property), bean);
	}

	/** Sets a single-valued property, converting and wrapping the value as the property needs. */
	public static void put(Object bean, String property, Object value) {
		// Null is ignored, so put can never clear a property.
		if (value != null) {
			Method setter = setter(bean.getClass(), property);
			value = convert(value, type(bean.getClass(), property));
			// A nillable property has a JAXBElement setter; the value is then wrapped in an
			// element named after the property, in the HL7 namespace.
			if (JAXBElement.class.equals(setter.getParameterTypes()[0])) {
				value = element(setter.getDeclaringClass(), property, value);
			}
			invoke(setter, bean, value);
		}
	}

	/** Adds a value to a list property, converting and wrapping it as the list needs. */
	public static void add(Object bean, String property, Object value) {
		if (value != null) {
			Method getter = getter(bean.getClass(), property);
			value = convert(value, type(bean.getClass(), property));
			// The item type decides the wrapping, because list properties have no setter to
			// inspect.
			if (isElementList(getter)) {
				value = element(getter.getDeclaringClass(), property, value);
			}
			list(bean, property).add(value);
		}
	}

	/** The value of a single-valued property; a new one of the declared type is set when missing. */
	public static Object child(Object bean, String property) {
		Object value = get(bean, property);
		if (value == null) {
			// The created value already has the declared type, so put stores it without converting
			// it.
			value = create(type(bean.getClass(), property));
			put(bean, property, value);
		}
		return value;
	}

	/** Appends a new item of the declared type to a list property and returns it. */
	public static Object addNew(Object bean, String property) {
		Object value = create(type(bean.getClass(), property));
		add(bean, property, value);
		return value;
	}

	/**
	 * Sets a coded attribute given as text: a list attribute gets the text added, an enum attribute
	 * the constant of that value, a text attribute the text. Null is ignored.
	 */
	public static void code(Object bean, String property, String value) {
		if (value == null) {
			return;
		}
		// JAXB list attributes have no setter, so they are handled through the getter before
		// setter would throw.
		if (List.class.isAssignableFrom(getter(bean.getClass(), property).getReturnType())) {
			list(bean, property).add(value);
			return;
		}
		Method setter = setter(bean.getClass(), property);
		Class<?> type = setter.getParameterTypes()[0];
		Object converted = value;
		if (type.isEnum()) {
			try {
				// Generated enums map XML text through fromValue. An unknown value makes fromValue
				// throw, which reaches the catch below as an InvocationTargetException.
				converted = type.getMethod("fromValue", String.class).invoke(null, value);
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(value + " is no " + type.getSimpleName(), e);
			}
		}
		invoke(setter, bean, converted);
	}

	/** The class a property holds: the item type of a list, the value type of a JAXBElement. */
	public static Class<?> type(Class<?> clazz, String property) {
		Type type = getter(clazz, property).getGenericReturnType();
		// List is unwrapped before JAXBElement. Example: List<JAXBElement<? extends EN>> becomes
		// JAXBElement<? extends EN>, then ? extends EN, then EN.
		type = unwrap(type, List.class);
		type = unwrap(type, JAXBElement.class);
		if (type instanceof WildcardType) {
			type = ((WildcardType) type).getUpperBounds()[0];
		}
		return (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
	}

	/**
	 * The value as an instance of the given class: unchanged when it is one already, else copied
	 * field by field into a new instance (the generated subtypes, such as PN of EN or a patient id of
	 * II, add at most a few fields of their own).
	 */
	@SuppressWarnings("unchecked")
	public static <T> T convert(Object value, Class<T> type) {
		if (value == null || type.isInstance(value)) {
			return (T) value;
		}
		// Only a supertype can be widened: the value's class must be a superclass of the target.
		// Example: an II can become a PRPAMT201302UV02PatientId, but not the other way round.
		if (!value.getClass().isAssignableFrom(type)) {
			throw new IllegalArgumentException(value.getClass().getSimpleName() + " cannot be held as " + type.getSimpleName());
		}
		T ret = create(type);
		// Walks from the value's class up to Object, copying every instance field, including
		// private ones. Fields that only the target subtype declares keep their defaults, and
		// references are copied as they are, not cloned.
		for (Class<?> c = value.getClass(); c != null; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers())) {
					try {
						f.setAccessible(true);
						f.set(ret, f.get(value));
					} catch (IllegalAccessException e) {
						throw new IllegalArgumentException(e);
					}
				}
			}
		}
		return ret;
	}

	private static JAXBElement<Object> element(Class<?> scope, String property, Object value) {
		@SuppressWarnings("unchecked")
		Class<Object> declared = (Class<Object>) type(scope, property);
		// The declared type comes from the class that declares the property, which keeps the
		// element consistent with that class's getter.
		return new JAXBElement<>(new QName(HL7_NS, property), declared, scope, value);
	}

	private static boolean isElementList(Method getter) {
		Type item = unwrap(getter.getGenericReturnType(), List.class);
		return item instanceof ParameterizedType && JAXBElement.class.equals(((ParameterizedType) item).getRawType());
	}

	private static Type unwrap(Type type, Class<?> raw) {
		if (type instanceof ParameterizedType && raw.equals(((ParameterizedType) type).getRawType())) {
			return ((ParameterizedType) type).getActualTypeArguments()[0];
		}
		return type;
	}

	private static Method getter(Class<?> clazz, String property) {
		// Capitalizes only the first character; for example, classCode is looked up as
		// getClassCode, then isClassCode.
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (String prefix : new String[] { "get", "is" }) {
			try {
				return clazz.getMethod(prefix + name);
			} catch (NoSuchMethodException e) {
				// try the next prefix
			}
		}
		throw new IllegalArgumentException(clazz.getSimpleName() + " has no property " + property);
	}

	private static Method setter(Class<?> clazz, String property) {
		String name = "set" + Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (Method m : clazz.getMethods()) {
			// Takes the first public one-argument method with that name, whatever its parameter
			// type.
			if (m.getName().equals(name) && m.getParameterCount() == 1) {
				return m;
			}
		}
		throw new IllegalArgumentException(clazz.getSimpleName() + " has no settable property " + property);
	}

	private static Object invoke(Method method, Object bean, Object... args) {
		try {
			return method.invoke(bean, args);
		} catch (IllegalAccessException e) {
			throw new IllegalArgumentException(e);
		} catch (InvocationTargetException e) {
			// The cause is passed on so that the exception thrown by the bean method itself is
			// what the caller sees.
			throw new IllegalArgumentException(e.getCause());
		}
	}
}
