package com.lanbelor.gwt.module.clientconfiguration.application.spiritforms;

import com.google.gwt.core.shared.GwtIncompatible;
import com.lanbelor.codesystem.access.CobCfgIterator;
import com.lanbelor.codesystem.define.COBClassModel;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.codesystem.model.CL;
import com.lanbelor.codesystem.model.COBIteratorFilter;
import com.lanbelor.codesystem.model.COBIteratorFilterClass;
import com.lanbelor.codesystem.model.COBIteratorFilterIndexed;
import com.lanbelor.codesystem.model.IteratorCOB;
import com.lanbelor.codesystem.model.IteratorCOBImpl;

import java.util.List;

/**
 * <b>FormList.</b><br>
 * <br>
 * Description of the client's available forms.<br>
 */
public class FormList extends CL {

	/** Id for serialization during transport (transfer) over the network. */
	private static final long serialVersionUID = 7761767627276276752L;

	/** The CobCfg for the forms. */
	@GwtIncompatible
	private static final CobCfgIterator<Form> formsCobCfg;

	/**
	 * The semi mutable list of {@link Form}s. <br>
	 * This instance is filled by CobCfg of {@link #formsCobCfg}.
	 */
	private List<Form> formList;

	/**
	 * Instantiates a new form list.
	 * <br>
	 * <br>
	 * <b>ATTENTION:</b><br>
	 * This constructor is invoked via reflection (for code system framework) and is needed for
	 * instantiation.<br>
	 * Do no use it directly (except JUnit testing).
	 */
	public FormList() {
	}

	/** Class Definition to COB Model and CobCfgs */
	static {
		// The class definition is registered first in this block, so it exists before the
		// CobCfgIterator below is created for FormList.class.
		COBClassModel.instance().addClassDef("FormList", FormList.class, "List of Forms");

		// Calling Form.init() loads Form and runs its static registration before the iterator
		// below filters children by Form.class.
		Form.init();

		// All childs of this class are form list entries.
		formsCobCfg = new CobCfgIterator<Form>(new COBIteratorFilterClass<Form>(Form.class), FormList.class, Form.class,
				false, "list of Forms");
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
		super.afterInitCS();

		// This is the only place that sets formList. Until the code system calls afterInitCS, the
		// field is null and getForms() returns null.
		this.formList = formsCobCfg.value(this).getList();
	}

	/**
	 * Gives the Form with the {@link Form#getAccessIdent()} <code>AccessIdent</code> string.
	 *
	 * @param formAccessIdent the form access ident
	 * @return the form with name
	 */
	public Form getFormWithName(String formAccessIdent) {
		// This searches getChilds() directly, not the cached formList, so it works whether or not
		// afterInitCS has run. Only the first child matching the access ident is returned, or null
		// when none matches.
		IteratorCOB<Form> formFontsIt = new IteratorCOBImpl<Form>(getChilds(),
				new COBIteratorFilter<?>[] { new COBIteratorFilterIndexed(formAccessIdent) });
		return formFontsIt.hasNext() ? formFontsIt.next() : null;
	}

	/**
	 * Gets the form list.
	 *
	 * @return the form list
	 */
	public List<Form> getForms() {
		return formList;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("FormList [Form=");

		// Each entry is followed by a newline, so two forms print as "FormList [Form=a\nb\n]".
		for (Form cd : this.formList) {
			sb.append(cd.toString() + "\n");
		}

		sb.append("]");
		return sb.toString();
	}
}
