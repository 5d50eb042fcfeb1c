package com.lanbelor.gwt.module.clientconfiguration.application.spiritforms;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CI;

/**
 * <b>Form.</b><br>
 * <br>
 * A single form entry of the client configuration.
 */
public class Form extends CI {

	/** Id for serialization during transport (transfer) over the network. */
	private static final long serialVersionUID = 5299221459850221066L;

	/**
	 * Instantiates a new form.
	 * <br>
	 * <br>
	 * <b>ATTENTION:</b><br>
	 * This constructor is invoked via reflection (for code system framework) and is needed for
	 * instantiation.<br>
	 * Do no use it directly (except JUnit testing).
	 */
	public Form() {
	}

	/** Class Definition to COB */
	static {
		// Registration runs when the class loads. The empty init() exists so that other classes
		// can force that load. FormList calls it before it builds its filter on Form.class.
		COBClassModel.instance().addClassDef("Form", Form.class, "Form");
	}

	/**
	 * Init static part of this class. Call this method to ensure that the <code>static</code>
	 * instance of this class is created (init class). The COB model requires this static access as
	 * early as possible!!!
	 */
	public static void init() {

	}

	/** {@inheritDoc} */
	@Override
	@GwtIncompatible
	public void afterInitCS() throws CodeSystemException {
		// This only delegates to the base class. Form caches no configuration values of its own.
		super.afterInitCS();
	}
}
