package com.lanbelor.gwt.valueset.client.material;

import com.lanbelor.valueset.model.interfaces.Code;

import java.util.List;

/**
 * Told when a value set combo box has loaded its codes.
 */
public interface SpiritValueSetListener {

	/**
	 * @param codes
	 *            The loaded codes, null if loading failed
	 */
	public void onInitializationFinished(List<Code> codes);

}
