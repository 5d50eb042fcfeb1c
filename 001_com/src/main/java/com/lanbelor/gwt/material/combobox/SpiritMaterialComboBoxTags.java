package com.lanbelor.gwt.material.combobox;

import gwt.material.design.addins.client.combobox.js.JsComboBox;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * tags control of values combo box
 *
 * @param <T>
 * value type of widget
 * 
 */
public abstract class SpiritMaterialComboBoxTags<T> extends SpiritMaterialComboBox<T>
{
	/**
	 * 
	 * @return value of single selection, or selected values when multiple
	 */
	@Override
	public List<T> getValue()
	{
		if (!isMultiple())
		{
			final int selectedIndex = getSelectedIndex();

			// No selection gives an empty list, never null.
			if (selectedIndex == -1)
			{
				return new ArrayList<>();
			}
			else
			{
				T value = null;

				// With tags on, an index past the end of values means a user-typed entry with no
				// backing value. Its text is read from the select and wrapped.
				if (isTags() && selectedIndex >= values.size())
				{
					/** case there is a user defined tag */
					final String userTag = (String) JsComboBox.$(listbox.getElement()).val();
					
					value = wrapTag(userTag);
				}
				else
				{
					/** simple case where there is no user defined tag */
					value = values.get(selectedIndex);
				}
					
				return Collections.singletonList(value);
			}
		}else{
			return getSelectedValues();
		}
	}

	/**
	 * wraps string value in internal type value
	 * 
	 * @param userValue
	 * user value to wrap
	 * @return type of value wrapping user input
	 */
	abstract protected T wrapTag(String userValue);
	
	@Override
	public void clear()
	{
		super.clear();
		
		if (getListbox() != null && getListbox().getElement() != null)
		{
			// Also removes every child element of the listbox, including options added for
			// user-typed tags.
			getListbox().getElement().removeAllChildren();
		}
	}
}
