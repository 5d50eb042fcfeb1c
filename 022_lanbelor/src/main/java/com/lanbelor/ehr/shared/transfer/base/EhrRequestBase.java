/*
 * Abstract base of all requests. It supplies the common start of their toString output, on top of
 * what TransferObjBase carries.
 */
package com.lanbelor.ehr.shared.transfer.base;

/**
 * Base for all requests. Subclasses build their toString on {@link #toStringBaseRequest(Class)}.
 */
public abstract class EhrRequestBase extends TransferObjBase {

	private static final long serialVersionUID = -8806421693232906817L;

	public EhrRequestBase() {
		super();
	}

	/**
	 * Builds the common header: class name, state id and data map keys. It ends with the
	 * RequestData heading, so subclasses append their own data after the returned buffer.
	 */
	public StringBuffer toStringBaseRequest(Class<?> clazz) {
		// A new buffer per call, which the subclass goes on filling. Example: "***
		// ...AssertionRequest ***", then the StateID line, the data map keys and the RequestData
		// heading, followed by the subclass's fields.
		StringBuffer sb = new StringBuffer();

		sb.append("*** " + clazz.getName() + " ***\n");
		sb.append(" StateID: " + getStateID() + "\n");
		sb.append("-- DataMap --\n\n");
		sb.append(toStringDataMapKeys());
		sb.append("\n--- RequestData ---\n\n");

		return sb;
	}
}
