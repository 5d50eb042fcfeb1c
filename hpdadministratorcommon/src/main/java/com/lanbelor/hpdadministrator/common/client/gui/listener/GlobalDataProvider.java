package com.lanbelor.hpdadministrator.common.client.gui.listener;

import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.valueset.model.interfaces.Code;

import java.util.List;

/**
 * Loads value lists and resource lists once for a whole edit view and hands them to the fields
 * that name it as their global data provider. Loading parameters report their data through the
 * onDataProvide methods.
 */
public interface GlobalDataProvider
{
	/**
	 * Registers a field for the data of a provider key; data already loaded is delivered at once.
	 * 
	 * @param dataConsumer the field
	 * @param dataType the provider key
	 */
	public void registerDataConsumer(GlobalDataConsumer dataConsumer, String dataType);

	/**
	 * @param codes loaded codes
	 */
	public void onDataProvide(List<Code> codes);

	/**
	 * @param dataBundle a loaded XML bundle
	 */
	public void onDataProvide(String dataBundle);

	/**
	 * @return the resource being edited
	 */
	public FhirObjectWrapper getFhirResource();
}
