/*
 * Shows a collapsible list of entries, one per linked resource, filled either from a given list or
 * by server requests that the loading constructor starts and that answer later. Each Entry renders
 * either a link that navigates to the target module and fires a selection event carrying the
 * entry's internalID, or an embedded CollapsibleDataBlock. Create, update and delete events coming
 * back on the event bus are matched to this block's pending add or to an entry by that internalID.
 * On save, getValue writes the input of entries edited in place, then getResources assigns ids and
 * writes the links between the owner and the resources. Event handlers exist only in navigation
 * mode, and are dropped at the first event that arrives after the widget has left the page.
 */
package com.lanbelor.hpdadministrator.common.client.gui.edit;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdResourceRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlock;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceCreateEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceDeleteEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceSelectionEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceUpdateEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceUpdateEventHandler;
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
import java.util.HashMap;
import java.util.List;

/**
 * A collapsible block of the resources of one type linked to the edited resource (the owner), as
 * configured by an {@link HpdEditDataBlock} with a resource, e.g. the endpoints or healthcare
 * services of an organization or the roles of a practitioner.
 * <p>
 * <b>Links.</b> With a block parameter the owner references the resources (e.g. Organization
 * "endpoint"): they are loaded by the ids the owner references, and new ones get a reference in
 * the owner. Without it the resources reference the owner: they are loaded with "referenced by"
 * (e.g. HealthcareService?organization=id) and new ones get the owner reference at the logical
 * name {@code ownerReference} of their model. Resources (and an owner) without an id get a new id
 * on the client, so that the links can be written in one save.
 * <p>
 * <b>Editing.</b> With a block target (a module id) each resource is a link that opens that edit
 * module through a {@link HealthcareServiceSelectionEvent}; the block takes back what the module
 * applies (create, update and delete events). Without a target the resources are edited in place
 * with the block's fields.
 */
public class CollapsibleResourceBlock extends Composite implements LanguageListener
{
	/**
	 * Static, so internal ids are unique across all blocks on the page and never reused: the first
	 * entry gets "resource-1", the next "resource-2".
	 */
	private static int internalIdCounter = 0;

	private HpdEditDataBlock editBlock;

	/**
	 * Model for new and loaded resources. Its "ownerReference" item decides whether getResources
	 * writes a back-reference. It is null when the loading constructor has no config.
	 */
	private CodeItem resourceModel;

	/**
	 * Only the loading constructor sets it; LoadCallback uses it to give included resources their
	 * models.
	 */
	private SpiritGwtApplicationModuleConfig config = null;

	private GlobalDataProvider globalDataProvider;

	/**
	 * False hides the add button and the delete icons, and keeps the data blocks disabled.
	 */
	private boolean isEditAllowed;

	private String resource;

	/**
	 * A non-empty target switches the block into navigation mode.
	 */
	private String target;

	/**
	 * Null unless set; removeEntry and addEntry notify it.
	 */
	private ResourceDeleteListener resourceDeleteListener = null;

	private List<Entry> entries = new ArrayList<Entry>();

	private MaterialLink headerLink = new MaterialLink();

	private MaterialPanel entryPanel = new MaterialPanel();

	private MaterialButton addButton = null;

	private LanguageEvent languageEvent = null;

	/** true while a new resource is open in the target module */
	private boolean isAwaitingCreate = false;

	/**
	 * Kept so isObsolete can remove the handlers once the block is detached.
	 */
	private List<HandlerRegistration> registrations = new ArrayList<HandlerRegistration>();

	/**
	 * Block for a stored owner: loads the linked resources.
	 * 
	 * @param editBlock the block configuration
	 * @param owner the edited resource
	 * @param includeResourceMap includes to load with the resources (reference name to type)
	 * @param config the module configuration (holds the models)
	 * @param globalDataProvider the view's data provider, may be null
	 * @param organizationalDataProvider gives the login organization, may be null
	 * @param isEditAllowed false: the resources are shown read-only
	 * @throws Exception when the configuration cannot be read
	 */
	public CollapsibleResourceBlock(HpdEditDataBlock editBlock, FhirObjectWrapper owner, HashMap<String, String> includeResourceMap,
			SpiritGwtApplicationModuleConfig config, GlobalDataProvider globalDataProvider, OrganizationalDataProvider organizationalDataProvider,
			boolean isEditAllowed) throws Exception
	{
		this.config = config;
		// The resource model is looked up by name in the module configuration; without a
		// configuration it is null.
		init(editBlock, config != null ? config.getCI(editBlock.getResourceModel()) : null, globalDataProvider, isEditAllowed);
		// Loading runs after init so that entryPanel exists; the entries arrive asynchronously.
		load(owner, includeResourceMap);
	}

	/**
	 * Block for given resources (a new owner, or the referenced resources of a healthcare
	 * service).
	 * 
	 * @param editBlock the block configuration
	 * @param resourceModel the model of the resources
	 * @param resources the resources, may be null
	 * @param globalDataProvider the view's data provider, may be null
	 * @param organizationalDataProvider gives the login organization, may be null
	 * @param isEditAllowed false: the resources are shown read-only
	 * @throws Exception when the configuration cannot be read
	 */
	public CollapsibleResourceBlock(HpdEditDataBlock editBlock, CodeItem resourceModel, List<FhirObjectWrapper> resources,
			GlobalDataProvider globalDataProvider, OrganizationalDataProvider organizationalDataProvider, boolean isEditAllowed) throws Exception
	{
		init(editBlock, resourceModel, globalDataProvider, isEditAllowed);
		if (resources != null)
		{
			for (FhirObjectWrapper r : resources)
			{
				// Given resources have no referenced resources. An empty list rather than null
				// lets getResources and replaceReference use it.
				addEntry(r, new ArrayList<FhirObjectWrapper>());
			}
		}
	}

	private void init(HpdEditDataBlock editBlock, CodeItem resourceModel, GlobalDataProvider globalDataProvider, boolean isEditAllowed)
			throws CodeSystemException
	{
		this.editBlock = editBlock;
		this.resourceModel = resourceModel;
		this.globalDataProvider = globalDataProvider;
		this.isEditAllowed = isEditAllowed;
		this.resource = editBlock.getResource();
		this.target = editBlock.getTarget();

		MaterialCollapsible collapsible = new MaterialCollapsible();
		MaterialCollapsibleItem item = new MaterialCollapsibleItem();
		MaterialCollapsibleHeader header = new MaterialCollapsibleHeader();
		headerLink.setText(HpdGuiUtil.text(languageEvent, editBlock.getLabel()));
		header.add(headerLink);
		MaterialCollapsibleBody body = new MaterialCollapsibleBody();
		body.add(entryPanel);
		Boolean isCreatable = editBlock.isCreatable();
		// The add button appears only when editing is allowed and creatable is not explicitly
		// false; null counts as creatable.
		if (isEditAllowed && (isCreatable == null || isCreatable))
		{
			addButton = new MaterialButton();
			addButton.setIconType(IconType.ADD);
			addButton.addClickHandler(new ClickHandler()
			{
				@Override
				public void onClick(ClickEvent event)
				{
					onAdd();
				}
			});
			body.add(addButton);
		}
		item.add(header);
		item.add(body);
		collapsible.add(item);
		Boolean isCollapsed = editBlock.isCollapsed();
		if (isCollapsed == null || !isCollapsed)
		{
			item.setActive(true);
		}
		initWidget(collapsible);

		// Only navigation blocks listen on the event bus; blocks edited in place never receive
		// module events.
		if (isNavigation())
		{
			registerEventHandlers();
		}
	}

	private boolean isNavigation()
	{
		return target != null && !target.isEmpty();
	}

	// ---------------------------------------------------------------- loading

	private void load(FhirObjectWrapper owner, HashMap<String, String> includeResourceMap) throws Exception
	{
		String parameter = editBlock.getParameter();
		if (!HpdGuiUtil.isEmpty(parameter))
		{
			// the owner references the resources
			for (String reference : owner.getValues(parameter + "/reference"))
			{
				// References to other types are skipped. The slash in the prefix means resource
				// "Endpoint" matches "Endpoint/7" but not "EndpointX/7".
				if (reference.startsWith(resource + "/"))
				{
					HpdSearchRequest request = new HpdSearchRequest(resource, -1);
					// With resource "Endpoint" (length 8), "Endpoint/7".substring(9) gives the id
					// "7".
					request.addParameter("_id", new HpdStringValue(reference.substring(resource.length() + 1)));
					if (includeResourceMap != null && !includeResourceMap.isEmpty())
					{
						request.setIncludeResourceMap(includeResourceMap);
					}
					// One search per referenced id, each with its own callback, so entries appear
					// in the order the answers arrive, not in reference order.
					EhrRS_HpdConsumer.Util.getInstance().search(request, new LoadCallback());
				}
			}
		}
		else
		{
			// the resources reference the owner
			HpdResourceRequest request = new HpdResourceRequest(resource, owner.getObjectType(), owner.getId(), includeResourceMap);
			request.setCount(0);
			EhrRS_HpdConsumer.Util.getInstance().getResourceReferencedBy(request, new LoadCallback());
		}
	}

	/**
	 * Adds the resources of a loaded bundle; included resources become the referenced resources
	 * of the resources that name them.
	 */
	private class LoadCallback implements AsyncCallback<HpdBundleResponse>
	{
		@Override
		public void onSuccess(HpdBundleResponse response)
		{
			if (response == null || response.getBundle() == null)
			{
				return;
			}
			try
			{
				List<FhirObjectWrapper> all = HpdGuiUtil.bundleResources(response.getBundle(), null);
				List<FhirObjectWrapper> included = new ArrayList<FhirObjectWrapper>();
				for (FhirObjectWrapper r : all)
				{
					// First pass: every resource of another type is an include. It gets its type's
					// model and is rebuilt from its string form with that model.
					if (!r.getObjectType().equals(resource))
					{
						r.setDataModel(config != null ? config.getCI(r.getObjectType()) : null);
						included.add(new FhirObjectWrapper(r.toString(), r.getDataModel()));
					}
				}
				for (FhirObjectWrapper r : all)
				{
					if (r.getObjectType().equals(resource))
					{
						// Each resource of the block's type is rebuilt with the block's model
						// before being matched.
						FhirObjectWrapper own = new FhirObjectWrapper(r.toString(), resourceModel);
						List<FhirObjectWrapper> references = new ArrayList<FhirObjectWrapper>();
						String xml = own.toString();
						for (FhirObjectWrapper i : included)
						{
							// Matching is textual: an included Location with id 5 is attached when
							// the resource's text contains the quoted string "Location/5".
							if (xml.contains("\"" + i.getObjectType() + "/" + i.getId() + "\""))
							{
								references.add(i);
							}
						}
						addEntry(own, references);
					}
				}
				// The new entries were created after the last language change, so the cached event
				// is applied again.
				onLanguageChange(languageEvent);
			}
			catch (Exception e)
			{
				GWT.log("CollapsibleResourceBlock.load", e);
			}
		}

		@Override
		public void onFailure(Throwable caught)
		{
			GWT.log("CollapsibleResourceBlock.load", caught);
		}
	}

	// ---------------------------------------------------------------- entries

	private Entry addEntry(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> references) throws Exception
	{
		Entry entry = new Entry(fhirObject, references);
		entries.add(entry);
		entryPanel.add(entry.row);
		if (resourceDeleteListener != null)
		{
			// The listener learns that the block now has at least one resource.
			resourceDeleteListener.onResourceVisibility(true);
		}
		return entry;
	}

	private void removeEntry(Entry entry)
	{
		entries.remove(entry);
		entry.row.removeFromParent();
		if (resourceDeleteListener != null)
		{
			resourceDeleteListener.onResourceDelete(entry.fhirObject);
			// The listener gets the removed resource, then whether any remain; removing the last
			// entry reports false.
			resourceDeleteListener.onResourceVisibility(!entries.isEmpty());
		}
	}

	private Entry findEntry(String internalID)
	{
		for (Entry entry : entries)
		{
			if (entry.internalID.equals(internalID))
			{
				return entry;
			}
		}
		return null;
	}

	private void onAdd()
	{
		try
		{
			// A null source gives a new empty resource of the block's model.
			FhirObjectWrapper fhirObject = new FhirObjectWrapper((String)null, resourceModel);
			if (isNavigation())
			{
				// Set before navigating so that only the create event answering this add is taken.
				// Blocks that did not start an add keep the flag false and ignore it.
				isAwaitingCreate = true;
				open(fhirObject, new ArrayList<FhirObjectWrapper>(), null);
			}
			else
			{
				// In place, the entry and its data block appear at once; the resource gets an id
				// only in getResources.
				addEntry(fhirObject, new ArrayList<FhirObjectWrapper>()).onLanguageChange(languageEvent);
			}
		}
		catch (Exception e)
		{
			GWT.log("CollapsibleResourceBlock.onAdd", e);
		}
	}

	/**
	 * Opens a resource in the target module.
	 */
	private void open(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> references, String internalID)
	{
		// The history token switches to the target module before the selection event is fired. A
		// null internalID marks a new resource, and the delete handler reads a null id as a
		// cancelled create.
		History.newItem(target, true);
		EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		eventBus.fireEvent(new HealthcareServiceSelectionEvent(fhirObject, references, internalID));
	}

	private void registerEventHandlers()
	{
		EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		registrations.add(eventBus.addHandler(HealthcareServiceCreateEvent.TYPE, new HealthcareServiceCreateEventHandler()
		{
			@Override
			public void onHealthcareServiceCreate(HealthcareServiceCreateEvent event)
			{
				// The flag is cleared before adding, so a second create event does not add the
				// resource twice.
				if (isObsolete() || !isAwaitingCreate)
				{
					return;
				}
				isAwaitingCreate = false;
				try
				{
					FhirObjectWrapper fhirObject = event.getFhirObjectWrapper();
					// Marked updated so that it is saved with the owner.
					fhirObject.setUpdated(true);
					addEntry(fhirObject, references(event.getReferencedResources())).onLanguageChange(languageEvent);
				}
				catch (Exception e)
				{
					GWT.log("CollapsibleResourceBlock.onHealthcareServiceCreate", e);
				}
			}
		}));
		registrations.add(eventBus.addHandler(HealthcareServiceUpdateEvent.TYPE, new HealthcareServiceUpdateEventHandler()
		{
			@Override
			public void onHealthcareServiceUpdate(HealthcareServiceUpdateEvent event)
			{
				// Events are matched by internalID, so updates for entries of other blocks find
				// nothing and are ignored.
				Entry entry = isObsolete() ? null : findEntry(event.getInternalID());
				if (entry == null)
				{
					return;
				}
				if (event.getFhirObjectWrapper() != null)
				{
					// A null object keeps the current resource, and only its referenced resources
					// are replaced.
					entry.fhirObject = event.getFhirObjectWrapper();
					entry.fhirObject.setUpdated(true);
				}
				for (FhirObjectWrapper reference : references(event.getReferencedResources()))
				{
					entry.replaceReference(reference);
				}
				try
				{
					// The row is rebuilt so the link text shows the changed resource.
					entry.render();
					entry.onLanguageChange(languageEvent);
				}
				catch (Exception e)
				{
					GWT.log("CollapsibleResourceBlock.onHealthcareServiceUpdate", e);
				}
			}
		}));
		registrations.add(eventBus.addHandler(HealthcareServiceDeleteEvent.TYPE, new HealthcareServiceDeleteEventHandler()
		{
			@Override
			public void onHealthcareServiceDelete(HealthcareServiceDeleteEvent event)
			{
				if (isObsolete())
				{
					return;
				}
				// A delete without an internal id ends the pending create: the new resource was
				// not kept.
				if (event.getInternalID() == null)
				{
					isAwaitingCreate = false;
					return;
				}
				Entry entry = findEntry(event.getInternalID());
				if (entry != null)
				{
					removeEntry(entry);
				}
			}
		}));
	}

	private static List<FhirObjectWrapper> references(List<FhirObjectWrapper> references)
	{
		return references != null ? references : new ArrayList<FhirObjectWrapper>();
	}

	/**
	 * A block whose view was rebuilt no longer listens.
	 */
	private boolean isObsolete()
	{
		// While attached the block stays live. Once it is detached, its handlers are removed here,
		// so the block stops listening at the first event after it leaves the page.
		if (getParent() != null)
		{
			return false;
		}
		for (HandlerRegistration registration : registrations)
		{
			registration.removeHandler();
		}
		registrations.clear();
		return true;
	}

	// ---------------------------------------------------------------- public

	/**
	 * Checks the input of resources edited in place and writes it into them.
	 * 
	 * @return false if some input is invalid
	 * @throws Exception when values cannot be written
	 */
	public boolean getValue() throws Exception
	{
		boolean valid = true;
		for (Entry entry : entries)
		{
			// Only entries edited in place have a data block, and read-only blocks are skipped.
			// The && order still checks every entry after an invalid one.
			if (entry.dataBlock != null && isEditAllowed)
			{
				valid = entry.dataBlock.getValue(true) && valid;
			}
		}
		return valid;
	}

	/**
	 * Links the resources with the owner (new ids, references) and returns them together with
	 * their referenced resources; changed ones are flagged updated.
	 * 
	 * @param owner the edited resource
	 * @return the resources of the block
	 * @throws Exception when the resources cannot be read or written
	 */
	public List<FhirObjectWrapper> getResources(FhirObjectWrapper owner) throws Exception
	{
		List<FhirObjectWrapper> resources = new ArrayList<FhirObjectWrapper>();
		String parameter = editBlock.getParameter();
		for (Entry entry : entries)
		{
			FhirObjectWrapper fhirObject = entry.fhirObject;
			if (HpdGuiUtil.isEmpty(fhirObject.getId()))
			{
				// Ids are made on the client so references can be written before anything is
				// saved.
				fhirObject.setValue("id", HpdGuiUtil.newId());
			}
			// For example "HealthcareService/42"; used for the owner's forward reference.
			String reference = fhirObject.getObjectType() + "/" + fhirObject.getId();
			if (owner != null)
			{
				if (!HpdGuiUtil.isEmpty(parameter))
				{
					// Checked first so that saving twice does not add a second identical reference
					// to the owner.
					if (!owner.getValues(parameter + "/reference").contains(reference))
					{
						owner.add(parameter).setValue("/reference", reference);
					}
				}
				else if (resourceModel != null && resourceModel.getCI("ownerReference") != null)
				{
					if (HpdGuiUtil.isEmpty(owner.getId()))
					{
						// An owner without an id gets one too, so its reference can be written in
						// the same save.
						owner.setValue("id", HpdGuiUtil.newId());
					}
					String ownerReference = owner.getObjectType() + "/" + owner.getId();
					// a repeated reference (a service's locations) keeps the others: set only where it is missing
					if (!fhirObject.getValues("ownerReference").contains(ownerReference))
					{
						fhirObject.setValue("ownerReference", ownerReference);
					}
				}
			}
			resources.add(fhirObject);
			// Each resource is followed by its referenced resources in the returned list.
			resources.addAll(entry.references);
		}
		return resources;
	}

	public void setEnabled(boolean isEnabled)
	{
		for (Entry entry : entries)
		{
			// Entries are enabled only when both the call and the configuration allow it. The add
			// button exists only when editing is allowed.
			entry.setEnabled(isEnabled && isEditAllowed);
		}
		if (addButton != null)
		{
			addButton.setEnabled(isEnabled);
		}
	}

	public void setResourceDeleteListener(ResourceDeleteListener resourceDeleteListener)
	{
		this.resourceDeleteListener = resourceDeleteListener;
	}

	@Override
	public void onLanguageChange(LanguageEvent languageEvent)
	{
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
			GWT.log("CollapsibleResourceBlock.onLanguageChange", e);
		}
		for (Entry entry : entries)
		{
			entry.onLanguageChange(languageEvent);
		}
	}

	/**
	 * One resource of the block with its referenced resources and its row.
	 */
	private class Entry implements LanguageListener
	{
		/**
		 * Assigned on construction from the shared counter, so every entry has a distinct id that
		 * outlives re-rendering.
		 */
		private String internalID = "resource-" + (++internalIdCounter);

		private FhirObjectWrapper fhirObject;

		private List<FhirObjectWrapper> references;

		private MaterialRow row = new MaterialRow();

		/**
		 * Set only by render in in-place mode; navigation entries keep it null.
		 */
		private CollapsibleDataBlock dataBlock = null;

		private MaterialIcon deleteIcon = null;

		Entry(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> references) throws Exception
		{
			this.fhirObject = fhirObject;
			this.references = references;
			render();
		}

		void render() throws Exception
		{
			// Cleared first because the update handler calls render again on an existing row.
			row.clear();
			if (isNavigation())
			{
				MaterialLink link = new MaterialLink(HpdGuiUtil.display(fhirObject));
				link.setIconType(IconType.EDIT);
				link.addClickHandler(new ClickHandler()
				{
					@Override
					public void onClick(ClickEvent event)
					{
						// The fields are read at click time, so the link opens the latest object
						// and references after an update.
						open(fhirObject, references, internalID);
					}
				});
				row.add(link);
			}
			else
			{
				dataBlock = new CollapsibleDataBlock(editBlock, globalDataProvider);
				dataBlock.setValue(fhirObject);
				dataBlock.setEnabled(isEditAllowed);
				row.add(dataBlock);
			}
			// Unlike creation, deletion must be explicitly configured true; null gives no delete
			// icon.
			Boolean isDeleteResource = editBlock.isDeleteResource();
			if (isEditAllowed && isDeleteResource != null && isDeleteResource)
			{
				deleteIcon = new MaterialIcon(IconType.DELETE);
				deleteIcon.addClickHandler(new ClickHandler()
				{
					@Override
					public void onClick(ClickEvent event)
					{
						removeEntry(Entry.this);
					}
				});
				row.add(deleteIcon);
			}
		}

		void replaceReference(FhirObjectWrapper reference)
		{
			try
			{
				for (int i = 0; i < references.size(); i++)
				{
					FhirObjectWrapper r = references.get(i);
					// Matched by type and a non-null id; a match is replaced at the same position.
					if (r.getObjectType().equals(reference.getObjectType()) && r.getId() != null && r.getId().equals(reference.getId()))
					{
						references.set(i, reference);
						return;
					}
				}
			}
			catch (Exception e)
			{
				GWT.log("CollapsibleResourceBlock.replaceReference", e);
			}
			// Reached when nothing matched, or when the comparison threw, so the reference is
			// appended.
			references.add(reference);
		}

		void setEnabled(boolean isEnabled)
		{
			if (dataBlock != null)
			{
				dataBlock.setEnabled(isEnabled);
			}
			if (deleteIcon != null)
			{
				deleteIcon.setEnabled(isEnabled);
			}
		}

		@Override
		public void onLanguageChange(LanguageEvent languageEvent)
		{
			// Only data blocks hold translatable text; navigation links show the resource's
			// display value.
			if (dataBlock != null)
			{
				dataBlock.onLanguageChange(languageEvent);
			}
		}
	}
}
