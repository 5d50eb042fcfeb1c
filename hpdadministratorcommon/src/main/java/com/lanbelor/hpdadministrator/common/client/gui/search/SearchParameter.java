/*
 * Common base of the search input fields. The constructor copies the parameter name, switch
 * resource, switch parameter and label key out of the configuration and prepares the grid column
 * that subclasses fill. A search calls each field's setValue to check its input and add a value,
 * which subclasses do through addValue so the configured query modifier is appended, and
 * clearValue resets the input. onLanguageChange stores the language so that getLabelText and the
 * error texts use it.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchValue;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdQueryModifier;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

import gwt.material.design.client.ui.MaterialColumn;

import java.util.List;

/**
 * Base of the configured search fields of the organization and practitioner searches. Each field
 * sits in a grid column (the configured layout), adds its value to a search request under its
 * parameter name (with the configured query modifier, e.g. "name:exact") and may switch the
 * search to another resource.
 */
public abstract class SearchParameter extends Composite implements LanguageListener
{
	protected MaterialColumn column = new MaterialColumn();

	protected HpdSearchParameter config;

	/**
	 * Null until the first onLanguageChange; subclasses pass it to HpdGuiUtil.text for labels and
	 * error messages alike.
	 */
	protected LanguageEvent languageEvent = null;

	private String parameter;

	private String switchResource;

	private String switchParameter;

	/**
	 * Key of the label, translated on each getLabelText call, so the label follows later language
	 * changes.
	 */
	private String label;

	/**
	 * @param layout the grid of the field, e.g. "s12 m6 l4"
	 * @param config the parameter configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	protected SearchParameter(String layout, HpdSearchParameter config) throws CodeSystemException
	{
		// The name and switch values are read once here; the getters below return these copies.
		this.config = config;
		this.parameter = config.getParameter();
		this.switchResource = config.getResourceSwitch();
		this.switchParameter = config.getParameterSwitch();
		this.label = config.getLabel();
		// Without a layout the column keeps its default grid.
		if (layout != null && !layout.isEmpty())
		{
			column.setGrid(layout);
		}
		initWidget(column);
		// Visibility is taken from the configuration once; a field configured as invisible is
		// still built.
		setVisible(config.isVisible());
	}

	/**
	 * Validates the field and adds its value to the request.
	 * 
	 * @param request the request
	 * @return false if the input is invalid (the field shows why)
	 * @throws Exception when the value cannot be built
	 */
	public abstract boolean setValue(HpdSearchRequest request) throws Exception;

	/**
	 * Empties the field (back to its configured default).
	 */
	public abstract void clearValue();

	public abstract void setEnabled(boolean isEnabled);

	/**
	 * @return the search parameter name
	 */
	public String getParameter()
	{
		return parameter;
	}

	/**
	 * @return the resource the search switches to when this field is used, or null
	 */
	public String getSwitchResource()
	{
		return switchResource;
	}

	/**
	 * @return the parameter name on the switched resource, or null
	 */
	public String getSwitchParameter()
	{
		return switchParameter;
	}

	/**
	 * @return the label text in the current language
	 */
	protected String getLabelText()
	{
		// Translates the label key in the stored language and marks a mandatory field, e.g. key
		// "search.name" on a mandatory field gives its translation followed by " *".
		return HpdGuiUtil.text(languageEvent, label) + (config.isMandatory() ? " *" : "");
	}

	/**
	 * @return the parameter name with the first configured query modifier, e.g. "name:exact"
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	protected String getModifiedParameter() throws CodeSystemException
	{
		List<HpdQueryModifier> modifiers = config.getQueryModifiers();
		// Only the first modifier counts, and one with an empty value is treated as none, so the
		// bare name is used.
		if (modifiers != null && !modifiers.isEmpty() && !HpdGuiUtil.isEmpty(modifiers.get(0).getModifierValue()))
		{
			String modifier = modifiers.get(0).getModifierValue();
			// A colon is added only if missing: for parameter "name", both "exact" and ":exact"
			// give "name:exact".
			return parameter + (modifier.startsWith(":") ? modifier : ":" + modifier);
		}
		return parameter;
	}

	/**
	 * Adds a value under the (modified) parameter name.
	 */
	protected void addValue(HpdSearchRequest request, HpdSearchValue value) throws CodeSystemException
	{
		// All subclasses add through here, so every value of a field carries the same modifier; a
		// configuration read failure reaches the caller of setValue.
		request.addParameter(getModifiedParameter(), value);
	}

	/**
	 * Keeps the language for texts set later.
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// Subclasses call this first and then retranslate their own labels, because getLabelText
		// reads the stored event.
		this.languageEvent = languageEvent;
	}
}
