/*
 * Builds a one-item collapsible panel that shows a directory entry's values in text boxes, one per
 * configured field, and relabels the panel when the language changes. The constructor reads the
 * block configuration and fills each box from attributeMap, using the field's parameter as the
 * key. It records fields and boxes in two parallel lists. onLanguageChange walks those lists by
 * index and looks up each new label through HpdGuiUtil.text.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.ADEditDataBlock;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.ADEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;

import gwt.material.design.client.ui.MaterialCollapsible;
import gwt.material.design.client.ui.MaterialCollapsibleBody;
import gwt.material.design.client.ui.MaterialCollapsibleHeader;
import gwt.material.design.client.ui.MaterialCollapsibleItem;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialRow;
import gwt.material.design.client.ui.MaterialTextBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A collapsible block showing the directory (AD/LDAP) entry of a practitioner: one read-only field
 * per configured attribute (the field parameter names the directory attribute).
 */
public class CollapsibleADDataBlock extends Composite implements LanguageListener
{
	private ADEditDataBlock editBlock;

	private MaterialLink headerLink = new MaterialLink();

	/**
	 * Filled together with textBoxes, so index i of both lists belongs to the same field.
	 */
	private List<ADEditDataBlockField> fields = new ArrayList<ADEditDataBlockField>();

	private List<MaterialTextBox> textBoxes = new ArrayList<MaterialTextBox>();

	/**
	 * @param editBlock the block configuration
	 * @param attributeMap the attributes of the directory entry, may be null
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public CollapsibleADDataBlock(ADEditDataBlock editBlock, HashMap<String, String> attributeMap) throws CodeSystemException
	{
		this.editBlock = editBlock;
		MaterialCollapsible collapsible = new MaterialCollapsible();
		MaterialCollapsibleItem item = new MaterialCollapsibleItem();
		MaterialCollapsibleHeader header = new MaterialCollapsibleHeader();
		headerLink.setText(editBlock.getLabel());
		header.add(headerLink);
		MaterialCollapsibleBody body = new MaterialCollapsibleBody();
		MaterialRow row = new MaterialRow();
		for (ADEditDataBlockField field : editBlock.getADEditDataBlockFields())
		{
			MaterialTextBox textBox = new MaterialTextBox();
			if (!HpdGuiUtil.isEmpty(field.getLayout()))
			{
				textBox.setGrid(field.getLayout());
			}
			textBox.setLabel(field.getLabel());
			// A missing map, or an attribute the entry lacks, gives an empty box.
			String value = attributeMap != null ? attributeMap.get(field.getParameter()) : null;
			textBox.setText(value != null ? value : "");
			// Each box is editable or read-only according to its field's own flag.
			textBox.setEnabled(field.isEnabled());
			fields.add(field);
			textBoxes.add(textBox);
			row.add(textBox);
		}
		body.add(row);
		item.add(header);
		item.add(body);
		collapsible.add(item);
		Boolean isCollapsed = editBlock.isCollapsed();
		// A null collapsed setting counts as false, so the block opens expanded.
		if (isCollapsed == null || !isCollapsed)
		{
			item.setActive(true);
		}
		initWidget(collapsible);
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// A null event changes nothing; the previous labels stay.
		if (languageEvent == null)
		{
			return;
		}
		try
		{
			// Configured labels are language keys; a key without a translation is shown as the key
			// itself.
			headerLink.setText(HpdGuiUtil.text(languageEvent, editBlock.getLabel()));
			for (int i = 0; i < fields.size(); i++)
			{
				textBoxes.get(i).setLabel(HpdGuiUtil.text(languageEvent, fields.get(i).getLabel()));
			}
		}
		catch (CodeSystemException e)
		{
			// If reading the configuration fails, the failure is logged. Labels changed before the
			// failure keep their new text and the rest keep the old.
			GWT.log("CollapsibleADDataBlock.onLanguageChange", e);
		}
	}
}
