package com.lanbelor.gwt.material.combobox;

/**
 * 
 * tags control of String combo box
 * 
 * @see SpiritMaterialComboBoxTags
 *
 */
public class SpiritMaterialComboBoxTagsString extends SpiritMaterialComboBoxTags<String>
{

	/** {@inheritDoc} 
	 * 
	 * @return {@code String}
	 */
	@Override
	protected String wrapTag(final String tag)
	{
		// Tags are already strings, so the typed text is the value.
		return tag;
	}
}
