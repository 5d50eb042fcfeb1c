/*
 * Combo box of Code values whose wrapTag turns free text typed as a tag into a new CodeImpl with
 * its code, display and value all set to that text.
 */
package com.lanbelor.gwt.material.combobox;

import com.lanbelor.valueset.model.impl.CodeImpl;
import com.lanbelor.valueset.model.interfaces.Code;

/**
 * 
 * tags control of codes combo box
 * 
 * @see SpiritMaterialComboBoxTags
 *
 */
public class SpiritMaterialComboBoxTagsCode extends SpiritMaterialComboBoxTags<Code>
{

	/** {@inheritDoc} */
	@Override
	protected Code wrapTag(final String tag)
	{
		final Code code = new CodeImpl();

		code.setCode(tag);
		code.setDisplay(tag);
		code.setValue(tag);
		
		return code;
	}
}
