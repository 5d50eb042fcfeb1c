/*
 * Resource-choice field. After the base list box is set up, the constructor asks
 * HpdGuiUtil.loadResources for the resources of the configured type, adds one entry per resource
 * of the returned bundle and then applies the default. The entry value is the reference that
 * searchValue passes on unchanged.
 */
package com.lanbelor.hpdadministrator.common.client.gui.search;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

/**
 * Search field with a choice of resources of the configured type (e.g. the organizations, loaded
 * once when the field is created). The chosen resource is searched as a reference "Type/id".
 */
public class SearchResourceListParameter extends SearchListParameter
{
	/**
	 * @param layout the grid of the field
	 * @param config the parameter configuration
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public SearchResourceListParameter(String layout, HpdSearchParameter config) throws CodeSystemException
	{
		super(layout, config);
		final String resource = config.getResource();
		// The load is asynchronous, so until the callback runs the list holds only the empty entry
		// and a search sends no value for this field.
		HpdGuiUtil.loadResources(resource, null, new AsyncCallback<String>()
		{
			@Override
			public void onSuccess(String bundle)
			{
				try
				{
					for (FhirObjectWrapper r : HpdGuiUtil.bundleResources(bundle, resource))
					{
						// The value is the reference, e.g. "Organization/123" for type
						// Organization and id 123; the shown text comes from HpdGuiUtil.display.
						listBox.addItem(resource + "/" + r.getId(), HpdGuiUtil.display(r));
					}
					// Reapplies the default, since it could not be found before the entries
					// existed.
					clearValue();
				}
				catch (Exception e)
				{
					// A bundle that cannot be read is only logged; entries added before the
					// failure stay in the list.
					GWT.log("SearchResourceListParameter", e);
				}
			}

			@Override
			public void onFailure(Throwable caught)
			{
				GWT.log("SearchResourceListParameter", caught);
			}
		});
	}

	@Override
	protected HpdSearchValue searchValue(String reference)
	{
		return new HpdStringValue(reference);
	}
}
