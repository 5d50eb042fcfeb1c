/*
 * Builds a Material collapsible panel whose body holds one row of generated field widgets for each
 * edited object, and keeps those rows in the groups list. A single-object block always starts with
 * exactly one group, which setValue fills. A sub-object block gets one group per given sub-object,
 * or one empty group, and its add button appends more. getValue walks every group, and each group
 * writes its fields into its object and recurses into its nested blocks. The last language event
 * is cached and pushed down the same tree, so widgets created later can be given the current
 * language.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlock;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockComponent;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.HpdGuiUtil;
import com.lanbelor.hpdadministrator.common.client.gui.listener.GlobalDataProvider;
import com.lanbelor.hpdadministrator.common.client.gui.listener.OrganizationalDataProvider;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialCollapsible;
import gwt.material.design.client.ui.MaterialCollapsibleBody;
import gwt.material.design.client.ui.MaterialCollapsibleHeader;
import gwt.material.design.client.ui.MaterialCollapsibleItem;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialRow;

import java.util.ArrayList;
import java.util.List;

/**
 * A collapsible block of edit fields, configured by an {@link HpdEditDataBlock}. It edits either
 * one object (set with {@link #setValue(FhirObjectWrapper)}) or the sub-objects a parent holds
 * under the block's parameter (e.g. the telecoms of an organization): one group of fields per
 * sub-object, with buttons to add and remove sub-objects. Field types: TEXT (default), CHECKBOX,
 * VALUELIST, CODINGVALUELIST, RESOURCELIST; components add space; nested blocks (without a
 * resource) edit parts of each object.
 */
public class CollapsibleDataBlock extends Composite implements LanguageListener
{
	/**
	 * Configuration read by build and by every Group for its fields, spacer components and nested
	 * blocks.
	 */
	private HpdEditDataBlock editBlock;

	private GlobalDataProvider globalDataProvider;

	/**
	 * Owner of the sub-objects. Group.write uses it to create a sub-object for a group that had
	 * none; it stays null in single-object blocks.
	 */
	private FhirObjectWrapper parent = null;

	/**
	 * Read by build and by the Group constructor to add the add button and the remove icons, so it
	 * must be set before build runs.
	 */
	private boolean isSubObjectBlock = false;

	private MaterialLink headerLink = new MaterialLink();

	private MaterialPanel groupPanel = new MaterialPanel();

	private MaterialButton addButton = null;

	/**
	 * One group per visible row, in display order. setValue always targets groups.get(0), which is
	 * why the single-object constructor adds exactly one group.
	 */
	private List<Group> groups = new ArrayList<Group>();

	/**
	 * Null until the first non-null onLanguageChange; groups and nested blocks created afterwards
	 * are given this cached value.
	 */
	private LanguageEvent languageEvent = null;

	/**
	 * Block editing one object, set later with setValue.
	 * 
	 * @param editBlock the block configuration
	 * @param globalDataProvider the view's data provider, may be null
	 * @throws CodeSystemException when the configuration cannot be read
	 */
	public CollapsibleDataBlock(HpdEditDataBlock editBlock, GlobalDataProvider globalDataProvider) throws CodeSystemException
	{
		this.editBlock = editBlock;
		this.globalDataProvider = globalDataProvider;
		build();
		// Created after build so that groupPanel already belongs to the widget; its object stays
		// null until setValue.
		groups.add(new Group(null));
	}

	/**
	 * Block editing the sub-objects of a parent.
	 * 
	 * @param editBlock the block configuration; its parameter names the sub-objects
	 * @param parent the object holding them
	 * @param subObjects the present sub-objects
	 * @param globalDataProvider the view's data provider, may be null
	 * @throws Exception when the configuration or the objects cannot be read
	 */
	public CollapsibleDataBlock(HpdEditDataBlock editBlock, FhirObjectWrapper parent, List<FhirObjectWrapper> subObjects, GlobalDataProvider globalDataProvider) throws Exception
	{
		this.editBlock = editBlock;
		this.globalDataProvider = globalDataProvider;
		this.parent = parent;
		// Must precede build, which decides from it whether to create the add button.
		this.isSubObjectBlock = true;
		build();
		if (subObjects != null)
		{
			for (FhirObjectWrapper subObject : subObjects)
			{
				Group group = new Group(subObject);
				// The Group constructor only stores the object; setObject is what fills the fields
				// and builds the nested blocks.
				group.setObject(subObject);
				groups.add(group);
			}
		}
		// Also reached for a non-null empty list, so the block never shows without a row.
		if (groups.isEmpty())
		{
			// an empty group; its sub-object is created when something is entered
			groups.add(new Group(null));
		}
	}

	private void build() throws CodeSystemException
	{
		MaterialCollapsible collapsible = new MaterialCollapsible();
		MaterialCollapsibleItem item = new MaterialCollapsibleItem();
		MaterialCollapsibleHeader header = new MaterialCollapsibleHeader();
		// At construction the cached event is still null; the label is set again once
		// onLanguageChange delivers an event.
		headerLink.setText(HpdGuiUtil.text(languageEvent, editBlock.getLabel()));
		header.add(headerLink);
		MaterialCollapsibleBody body = new MaterialCollapsibleBody();
		body.add(groupPanel);
		if (isSubObjectBlock)
		{
			addButton = new MaterialButton();
			addButton.setIconType(IconType.ADD);
			addButton.addClickHandler(new ClickHandler()
			{
				@Override
				public void onClick(ClickEvent event)
				{
					try
					{
						// The new group has no object; write creates the sub-object only if
						// something was entered. Its language is set at once because it missed
						// earlier events, and a null cached event is ignored by the group.
						Group group = new Group(null);
						groups.add(group);
						group.onLanguageChange(languageEvent);
					}
					catch (Exception e)
					{
						GWT.log("CollapsibleDataBlock.add", e);
					}
				}
			});
			body.add(addButton);
		}
		item.add(header);
		item.add(body);
		collapsible.add(item);
		// The item opens unless the configuration explicitly says collapsed: both null and false
		// open it.
		Boolean isCollapsed = editBlock.isCollapsed();
		if (isCollapsed == null || !isCollapsed)
		{
			item.setActive(true);
		}
		initWidget(collapsible);
	}

	/**
	 * Shows an object in the block (single-object blocks).
	 * 
	 * @param fhirObject the object
	 * @throws Exception when its values cannot be read
	 */
	public void setValue(FhirObjectWrapper fhirObject) throws Exception
	{
		groups.get(0).setObject(fhirObject);
	}

	/**
	 * Checks the input and writes it into the edited objects.
	 * 
	 * @param validate false: write without checking
	 * @return false if some input is invalid
	 * @throws Exception when values cannot be written
	 */
	public boolean getValue(boolean validate) throws Exception
	{
		boolean valid = true;
		for (Group group : groups)
		{
			// write is called before the && so every group is written even after an invalid one.
			// For example, results false then true give false, yet both groups are written.
			valid = group.write(validate) && valid;
		}
		return valid;
	}

	public void setEnabled(boolean isEnabled)
	{
		for (Group group : groups)
		{
			group.setEnabled(isEnabled);
		}
		// Only sub-object blocks have an add button.
		if (addButton != null)
		{
			addButton.setEnabled(isEnabled);
		}
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
		// A null event is ignored so the cached language is not cleared.
		if (languageEvent == null)
		{
			return;
		}
		this.languageEvent = languageEvent;
		try
		{
			headerLink.setText(HpdGuiUtil.text(languageEvent, editBlock.getLabel()));
		}
		catch (CodeSystemException e)
		{
			GWT.log("CollapsibleDataBlock.onLanguageChange", e);
		}
		for (Group group : groups)
		{
			group.onLanguageChange(languageEvent);
		}
	}

	/**
	 * Creates the field widget for a field type.
	 */
	static EditParameter createParameter(HpdEditDataBlockField field, GlobalDataProvider globalDataProvider) throws CodeSystemException
	{
		// A missing type means TEXT, and any unrecognised type also falls through to a text field.
		String type = field.getParameterType() != null ? field.getParameterType() : "TEXT";
		// The resource list gets an organizational provider only when the global provider also
		// implements that interface; otherwise it gets null.
		OrganizationalDataProvider organizationalDataProvider = globalDataProvider instanceof OrganizationalDataProvider ? (OrganizationalDataProvider)globalDataProvider : null;
		if (type.equals("VALUELIST"))
		{
			return new EditValueListParameter(null, field, false, globalDataProvider);
		}
		if (type.equals("CODINGVALUELIST"))
		{
			return new EditValueListParameter(null, field, true, globalDataProvider);
		}
		if (type.equals("RESOURCELIST"))
		{
			return new EditResourceListParameter(null, field, globalDataProvider, organizationalDataProvider);
		}
		// BOOLEAN is accepted as another name for a checkbox.
		if (type.equals("CHECKBOX") || type.equals("BOOLEAN"))
		{
			return new EditCheckBoxParameter(null, field);
		}
		return new EditTextParameter(null, field);
	}

	/**
	 * The fields of one edited object.
	 */
	private class Group implements LanguageListener
	{
		/**
		 * Null for an empty sub-object group until write creates the sub-object.
		 */
		private FhirObjectWrapper fhirObject;

		private MaterialRow row = new MaterialRow();

		private List<EditParameter> parameters = new ArrayList<EditParameter>();

		/**
		 * Rebuilt on every setObject call.
		 */
		private List<CollapsibleDataBlock> subBlocks = new ArrayList<CollapsibleDataBlock>();

		private MaterialIcon removeIcon = null;

		/**
		 * The row holds the configured fields in configuration order, then one full-width spacer
		 * per component, then the remove icon. It is added to groupPanel right away, so creation
		 * order is display order.
		 */
		Group(FhirObjectWrapper fhirObject) throws CodeSystemException
		{
			this.fhirObject = fhirObject;
			for (HpdEditDataBlockField field : editBlock.getHpdEditDataBlockFields())
			{
				EditParameter parameter = createParameter(field, globalDataProvider);
				parameters.add(parameter);
				row.add(parameter);
			}
			for (HpdEditDataBlockComponent component : editBlock.getHpdEditDataBlockComponents())
			{
				MaterialPanel space = new MaterialPanel();
				space.setGrid("s12");
				if (component.getHeight() != null)
				{
					space.setHeight(component.getHeight());
				}
				row.add(space);
			}
			if (isSubObjectBlock)
			{
				removeIcon = new MaterialIcon(IconType.DELETE);
				removeIcon.addClickHandler(new ClickHandler()
				{
					@Override
					public void onClick(ClickEvent event)
					{
						remove();
					}
				});
				row.add(removeIcon);
			}
			groupPanel.add(row);
		}

		void setObject(FhirObjectWrapper fhirObject) throws Exception
		{
			this.fhirObject = fhirObject;
			for (EditParameter parameter : parameters)
			{
				parameter.setValue(fhirObject);
			}
			// Old nested blocks are detached and forgotten first, so repeated setValue calls do
			// not stack copies.
			for (CollapsibleDataBlock subBlock : subBlocks)
			{
				subBlock.removeFromParent();
			}
			subBlocks.clear();
			// Without an object no nested blocks are built; the fields have already been given the
			// null.
			if (fhirObject == null)
			{
				return;
			}
			for (HpdEditDataBlock child : editBlock.getHpdEditDataBlock())
			{
				// Nested configurations that name a resource are not built as data blocks here.
				if (!HpdGuiUtil.isEmpty(child.getResource()))
				{
					continue;
				}
				CollapsibleDataBlock subBlock;
				// With a parameter, the child edits the sub-objects this object holds under it.
				// Without one, the child edits this same object with its own fields.
				if (!HpdGuiUtil.isEmpty(child.getParameter()))
				{
					subBlock = new CollapsibleDataBlock(child, fhirObject, fhirObject.get(child.getParameter()), globalDataProvider);
				}
				else
				{
					subBlock = new CollapsibleDataBlock(child, globalDataProvider);
					subBlock.setValue(fhirObject);
				}
				// The nested block is created after any earlier language event, so it gets the
				// cached one.
				subBlock.onLanguageChange(languageEvent);
				subBlocks.add(subBlock);
				row.add(subBlock);
			}
		}

		boolean write(boolean validate) throws Exception
		{
			// Deferred creation: an empty group becomes a real sub-object only if a non-checkbox
			// field has input. An empty text field with a ticked checkbox returns true and creates
			// nothing.
			if (fhirObject == null && isSubObjectBlock)
			{
				boolean hasInput = false;
				for (EditParameter parameter : parameters)
				{
					hasInput = hasInput || (parameter.hasInput() && !(parameter instanceof EditCheckBoxParameter));
				}
				if (!hasInput)
				{
					return true;
				}
				// The new sub-object is created under the block's parameter, and every field is
				// bound to it before getValue writes into it.
				fhirObject = parent.add(editBlock.getParameter());
				for (EditParameter parameter : parameters)
				{
					parameter.bind(fhirObject);
				}
			}
			boolean valid = true;
			for (EditParameter parameter : parameters)
			{
				// Same non-short-circuit order as the block's getValue, so every field writes and
				// reports.
				valid = parameter.getValue(validate) && valid;
			}
			for (CollapsibleDataBlock subBlock : subBlocks)
			{
				// Groups created empty have no nested blocks; only setObject with an object adds
				// them.
				valid = subBlock.getValue(validate) && valid;
			}
			return valid;
		}

		void remove()
		{
			// An empty group has nothing to delete and only loses its row.
			if (fhirObject != null)
			{
				fhirObject.remove();
			}
			// Dropping the group from the list keeps getValue, setEnabled and language changes
			// from reaching it.
			groups.remove(this);
			row.removeFromParent();
		}

		void setEnabled(boolean isEnabled)
		{
			for (EditParameter parameter : parameters)
			{
				parameter.setEnabled(isEnabled);
			}
			for (CollapsibleDataBlock subBlock : subBlocks)
			{
				subBlock.setEnabled(isEnabled);
			}
			if (removeIcon != null)
			{
				removeIcon.setEnabled(isEnabled);
			}
		}

		@Override
		public void onLanguageChange(LanguageEvent languageEvent)
		{
			// Null events come from blocks that have not received a language yet, and are ignored.
			if (languageEvent == null)
			{
				return;
			}
			for (EditParameter parameter : parameters)
			{
				parameter.onLanguageChange(languageEvent);
			}
			for (CollapsibleDataBlock subBlock : subBlocks)
			{
				subBlock.onLanguageChange(languageEvent);
			}
		}
	}
}
