/*
 * Fills its list box with codes, using each code as the item value and its display text as the
 * item text. It keeps the Code objects so a coding can be written with its system and display.
 * Codes are loaded on a language change for each new language code, unless the field is a
 * consumer, in which case the GlobalDataProvider delivers them. A field with a provider key passes
 * its loaded codes on. With isCoding the code, system and display children of the parameter are
 * used; otherwise the code sits at the parameter itself.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;
import com.lanbelor.hpdadministrator.common.client.gui.listener.GlobalDataProvider;
import com.lanbelor.valueset.model.interfaces.Code;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit field with a choice of codes (field codeSystem and schemeSet), loaded in the current
 * language. As a plain value list it writes the code at its parameter; as a coding value list
 * (VALUELIST vs. CODINGVALUELIST) the parameter names a Coding and the field writes its code,
 * system and display.
 * <p>
 * A field naming a global data provider loads the codes for the whole view and hands them to the
 * provider; a field naming a global data consumer takes them from the provider instead of loading
 * them itself.
 */
public class EditValueListParameter extends EditListParameter
{
	private boolean isCoding;

	/**
	 * The last codes delivered; writeValue looks up the selected code here to find its system and
	 * display.
	 */
	private List<Code> codes = new ArrayList<Code>();

	/**
	 * Language of the last load started, so repeated events for the same language do not load
	 * again.
	 */
	private String loadedLanguage = null;

	/**
	 * @param fhirObject the edited object, may be null
	 * @param field the field configuration
	 * @param isCoding true: the parameter names a Coding
	 * @param globalDataProvider the view's data provider, may be null
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public EditValueListParameter(FhirObjectWrapper fhirObject, HpdEditDataBlockField field, boolean isCoding, GlobalDataProvider globalDataProvider) throws CodeSystemException
	{
		super(fhirObject, field, globalDataProvider);
		this.isCoding = isCoding;
	}

	@Override
	public void onDataProvide(List<Code> codes)
	{
		// A null list counts as no codes, which leaves only the empty choice.
		this.codes = codes != null ? codes : new ArrayList<Code>();
		String selected = clearChoices();
		for (Code code : this.codes)
		{
			// A code already present is skipped, so duplicate codes give one item, with the first
			// one's display text.
			if (listBox.getIndex(code.getCode()) < 0)
			{
				listBox.addItem(code.getCode(), HpdGuiUtil.display(code));
			}
		}
		select(selected);
	}

	@Override
	protected void showValue(FhirObjectWrapper target) throws Exception
	{
		String code = null;
		if (target != null)
		{
			// Only the code is read; the list supplies the text shown, not the display stored in
			// the object.
			code = target.getValue(isCoding ? field.getParameter() + "/code" : field.getParameter());
		}
		select(code);
	}

	@Override
	protected void writeValue(FhirObjectWrapper target) throws Exception
	{
		String code = getInput();
		if (!isCoding)
		{
			target.setValue(field.getParameter(), code);
			return;
		}
		Code selected = null;
		for (Code c : codes)
		{
			// With duplicate codes, the last matching Code is the one used.
			if (c.getCode().equals(code))
			{
				selected = c;
			}
		}
		String system = null;
		if (selected != null)
		{
			// The system is the code of the Code's code system when it has one, else its
			// codeSystem attribute.
			system = selected.codeSystem() != null ? selected.codeSystem().code() : selected.getAttrVal("codeSystem");
		}
		// An empty choice clears display and system, and the code is then written as "". A code
		// not found in the list gets a null system and display.
		if (HpdGuiUtil.isEmpty(code))
		{
			target.setValue(field.getParameter() + "/display", null);
			target.setValue(field.getParameter() + "/system", null);
		}
		else
		{
			target.setValue(field.getParameter() + "/system", system);
			target.setValue(field.getParameter() + "/display", selected != null ? HpdGuiUtil.display(selected) : null);
		}
		target.setValue(field.getParameter() + "/code", code);
	}

	/**
	 * Loads the codes in the new language (unless they come from the global data provider).
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		String language = languageEvent != null ? languageEvent.getLanguageCode() : null;
		try
		{
			// A null language never loads. The language is recorded before the load starts, so a
			// second event for it while loading does not start another load.
			if (language == null || language.equals(loadedLanguage) || isConsumer())
			{
				return;
			}
			loadedLanguage = language;
			HpdGuiUtil.loadCodes(field.getCodeSystem(), field.getSchemSet(), language, new AsyncCallback<List<Code>>()
			{
				@Override
				public void onSuccess(List<Code> result)
				{
					// The field fills itself first; the provider then gets the same codes for its
					// registered consumers.
					onDataProvide(result);
					try
					{
						if (globalDataProvider != null && !HpdGuiUtil.isEmpty(field.getGlobalDataProvider()))
						{
							globalDataProvider.onDataProvide(result);
						}
					}
					catch (CodeSystemException e)
					{
						GWT.log("EditValueListParameter", e);
					}
				}

				@Override
				public void onFailure(Throwable caught)
				{
					GWT.log("EditValueListParameter", caught);
				}
			});
		}
		catch (Exception e)
		{
			GWT.log("EditValueListParameter.onLanguageChange", e);
		}
	}
}
