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

import java.util.ArrayList;
import java.util.List;

/**
 * <b>FormSets.</b><br>
 * description of the client's available formSets for grouping.
 */
public class FormSets extends CL {

	/** Id for serialization during transport (transfer) over the network. */
	private static final long serialVersionUID = -7985981313860365044L;

	/** The CobCfg for the formSets. */
	@GwtIncompatible
	private static final CobCfgIterator<FormSet> formsCobCfg;

	/**
	 * The semi mutable list of {@link FormSet}s. <br>
	 * This instance is filled by CobCfg of {@link #formsCobCfg}.
	 */
	private List<FormSet> formList;

	/**
	 * Instantiates a new form set list.
	 * <br>
	 * <br>
	 * <b>ATTENTION:</b><br>
	 * This constructor is invoked via reflection (for code system framework) and is needed for
	 * instantiation.<br>
	 * Do no use it directly (except JUnit testing).
	 */
	public FormSets() {
	}

	/** Class Definition to COB Model and CobCfgs */
	static {
		// The class definition is registered before the CobCfgIterator below is created for
		// FormSets.class.
		COBClassModel.instance().addClassDef("FormSets", FormSets.class, "List of FormSet");

		// FormSet.init() forces FormSet to load. That way its class definition and all its COBCfg
		// fields exist before this iterator filters children by FormSet.class.
		FormSet.init();

		// All childs of this class are formSets
		formsCobCfg = new CobCfgIterator<>(new COBIteratorFilterClass<FormSet>(FormSet.class),
				FormSets.class, FormSet.class,
				false, "list of FormSet");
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

		// formList holds FormSet entries despite its name. It is set only here, and it replaces
		// any empty list that getFormList() created earlier.
		this.formList = formsCobCfg.value(this).getList();
	}

	/**
	 * Gives the FormSet with the {@link FormSet#getAccessIdent()} <code>AccessIdent</code> string.
	 *
	 * @param formAccessIdent the form set access ident
	 * @return the form set with name
	 */
	public FormSet getFormSetWithName(String formAccessIdent) {
		// This searches getChilds() directly, not formList, so the result does not depend on
		// afterInitCS. It returns the first FormSet matching the access ident, or null.
		IteratorCOB<FormSet> formFontsIt = new IteratorCOBImpl<FormSet>(getChilds(),
				new COBIteratorFilter<?>[] { new COBIteratorFilterIndexed(formAccessIdent) });
		return formFontsIt.hasNext() ? formFontsIt.next() : null;
	}

	/**
	 * Gets the form set list.
	 *
	 * @return the form set list
	 */
	public List<FormSet> getFormList() {
		// The empty list is created lazily, so callers get a list even before afterInitCS. Entries
		// added to it are lost once afterInitCS assigns the code system list.
		if (formList == null) {
			formList = new ArrayList<FormSet>();
		}
		return formList;
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("FormSets [FormSet=");

		for (FormSet cd : this.formList) {
			// Each entry ends with a newline, so two sets print as "FormSets [FormSet=a\nb\n]".
			sb.append(cd.toString() + "\n");
		}

		sb.append("]");
		return sb.toString();
	}
}
