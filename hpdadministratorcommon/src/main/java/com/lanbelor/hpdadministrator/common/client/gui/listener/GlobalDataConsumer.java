package com.lanbelor.hpdadministrator.common.client.gui.listener;

import com.lanbelor.valueset.model.interfaces.Code;

import java.util.List;

/**
 * An edit field that takes its choices from a {@link GlobalDataProvider} instead of loading them
 * itself: a code list or a bundle of resources.
 */
public interface GlobalDataConsumer
{
	/**
	 * @param codes the codes of a value list
	 */
	public void onDataProvide(List<Code> codes);

	/**
	 * @param dataBundle the XML bundle of a resource list
	 */
	public void onDataProvide(String dataBundle);
}
