/*
 * Fills its list box with resources from an XML bundle, using "Type/id" as the item value and the
 * resource's display text as the item text. The bundle comes from the field's own load, started on
 * the first language change and restricted to the login organization when one is given. For a
 * consumer field it comes from the view's GlobalDataProvider instead. A field with a provider key
 * also passes its loaded bundle on to the provider. Reading and writing go to the reference and
 * display children of the configured parameter.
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
import com.lanbelor.hpdadministrator.common.client.gui.listener.OrganizationalDataProvider;

/**
 * Edit field with a choice of resources of the field's resource type (e.g. the organization of a
 * practitioner role). The parameter names a Reference: the field writes its reference "Type/id"
 * and display. When the organizational data provider names a login organization, the choice is
 * restricted to it. Provider and consumer keys work as for {@link EditValueListParameter}.
 */
public class EditResourceListParameter extends EditListParameter
{
	private OrganizationalDataProvider organizationalDataProvider;

	/**
	 * Set before the asynchronous load starts, so later language changes never load again, even if
	 * that load fails.
	 */
	private boolean isLoaded = false;

	/**
	 * @param fhirObject the edited object, may be null
	 * @param field the field configuration
	 * @param globalDataProvider the view's data provider, may be null
	 * @param organizationalDataProvider gives the login organization, may be null
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public EditResourceListParameter(FhirObjectWrapper fhirObject, HpdEditDataBlockField field, GlobalDataProvider globalDataProvider,
			OrganizationalDataProvider organizationalDataProvider) throws CodeSystemException
	{
		super(fhirObject, field, globalDataProvider);
		this.organizationalDataProvider = organizationalDataProvider;
	}

	@Override
	public void onDataProvide(String dataBundle)
	{
		// The previous selection is taken before clearing so it can be selected again among the
		// new items.
		String selected = clearChoices();
		try
		{
			String resource = field.getResource();
			for (FhirObjectWrapper r : HpdGuiUtil.bundleResources(dataBundle, resource))
			{
				// Example: an Organization with the id 12 becomes the item value
				// "Organization/12", the same form that showValue reads from the reference.
				listBox.addItem(r.getObjectType() + "/" + r.getId(), HpdGuiUtil.display(r));
			}
		}
		catch (Exception e)
		{
			// A bundle that cannot be read leaves only the empty choice, but the old selection is
			// still passed to select and kept pending.
			GWT.log("EditResourceListParameter.onDataProvide", e);
		}
		select(selected);
	}

	@Override
	protected void showValue(FhirObjectWrapper target) throws Exception
	{
		// Only the reference is read; the text shown comes from the loaded item, not from the
		// stored display.
		select(target != null ? target.getValue(field.getParameter() + "/reference") : null);
	}

	@Override
	protected void writeValue(FhirObjectWrapper target) throws Exception
	{
		String reference = getInput();
		String display = null;
		if (!HpdGuiUtil.isEmpty(reference))
		{
			// The display is the visible text of the item whose value equals the reference; if no
			// item matches, the display stays null.
			for (int i = 0; i < listBox.getItemCount(); i++)
			{
				if (reference.equals(listBox.getValue(i)))
				{
					display = listBox.getItemText(i);
				}
			}
		}
		// With no choice the display is written as null and the reference as "".
		target.setValue(field.getParameter() + "/display", HpdGuiUtil.isEmpty(reference) ? null : display);
		target.setValue(field.getParameter() + "/reference", reference);
	}

	/**
	 * Loads the resources once (unless they come from the global data provider).
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		super.onLanguageChange(languageEvent);
		try
		{
			// Consumers never load; their items arrive through onDataProvide from the provider.
			if (isLoaded || isConsumer())
			{
				return;
			}
			isLoaded = true;
			// A null organization means the load is not restricted.
			String organization = organizationalDataProvider != null ? organizationalDataProvider.getLoginOrganizationName() : null;
			HpdGuiUtil.loadResources(field.getResource(), organization, new AsyncCallback<String>()
			{
				@Override
				public void onSuccess(String bundle)
				{
					// The field fills itself first; the provider then gets the same bundle for its
					// registered consumers.
					onDataProvide(bundle);
					try
					{
						if (globalDataProvider != null && !HpdGuiUtil.isEmpty(field.getGlobalDataProvider()))
						{
							globalDataProvider.onDataProvide(bundle);
						}
					}
					catch (CodeSystemException e)
					{
						GWT.log("EditResourceListParameter", e);
					}
				}

				@Override
				public void onFailure(Throwable caught)
				{
					GWT.log("EditResourceListParameter", caught);
				}
			});
		}
		catch (Exception e)
		{
			GWT.log("EditResourceListParameter.onLanguageChange", e);
		}
	}
}
