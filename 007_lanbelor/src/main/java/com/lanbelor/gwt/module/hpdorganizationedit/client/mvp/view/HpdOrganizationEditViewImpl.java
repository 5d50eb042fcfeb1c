/*
 * Builds and drives an edit form for one organization, assembled as collapsible blocks from the
 * edit configuration that setPresenter reads from the module config. setPresenter must run first:
 * it stores the presenter and model, then calls reset to show a blank form, and setOrganization
 * rebuilds the form around an existing organization. The object, the new-or-existing flag and the
 * last language event are kept in fields and reused across rebuilds. The clear button resets the
 * form, delete passes every resource block's resources to the presenter, and save validates every
 * block, then adds the organization or sends an update with its id and the updated resources.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditData;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlock;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.OrganizationEditModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdOrganizationEditPresenter;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleDataBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleResourceBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.ResourceDeleteListener;

import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HpdOrganizationEditViewImpl extends Composite implements HpdOrganizationEditView {

//	========== Attributes ==========
	
//	-----Parent------------------------------
	protected HpdOrganizationEditPresenter presenter = null;

//	-----GUI---------------------------------
	@UiField public MaterialPanel editParameter = null;
	@UiField MaterialButton clearButton = null;
	@UiField MaterialButton deleteButton = null;
	@UiField MaterialButton saveButton = null;

//	-----Language----------------------------
	private LanguageEvent languageEvent = null;
		
//	-----Data--------------------------------
	private CodeItem organizationModel = null;
	/**
	 * Block layout reused on every rebuild; it stays null when setPresenter finds no matching
	 * config, and the rebuild then fails inside reset, which only logs it.
	 */
	private HpdEditData editConfiguration = null;
	
	/**
	 * The organization under edit: the Endpoint delete listener rewrites its serialized text, and
	 * the delete and save handlers hand it to the presenter.
	 */
	private FhirObjectWrapper organizationFhirObject = null;
	/**
	 * True after reset and false after setOrganization. It chooses add or update on save and hides
	 * the delete button while true.
	 */
	private boolean isNewObject = true;
		
	
//	========== UIBinder ==========
	
	interface HpdOrganizationEditViewImplUiBinder extends UiBinder<IsWidget, HpdOrganizationEditViewImpl> {
	}

	private static HpdOrganizationEditViewImplUiBinder uiBinder = GWT.create(HpdOrganizationEditViewImplUiBinder.class);
	
	
//	========== Constructor ==========

	public HpdOrganizationEditViewImpl() {
		initWidget(uiBinder.createAndBindUi(this).asWidget());
	}

	@Override
	public void setPresenter(HpdOrganizationEditPresenter presenter) throws Exception {
		this.presenter = presenter;
		
		SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
		// A missing config or one of another type leaves the model and layout unset and skips the
		// initial reset.
		if ((config == null) || !(config instanceof OrganizationEditModuleConfig)) return;
		
		organizationModel = config.getCI(((OrganizationEditModuleConfig)config).getResource());
        editConfiguration = ((OrganizationEditModuleConfig)config).getHpdEditData();
		
		reset();
	}

	@Override
	public void setOrganization(FhirObjectWrapper organization) throws Exception {
		// An organization passed in here counts as existing, so the rebuild shows the delete
		// button and save sends an update.
		isNewObject = false;
		GWT.log("organization " + organization);
		initOrganizationEdit(editConfiguration, organization);
	}

	/**
	 * Rebuilds the whole panel, with one widget per configured block. Resource blocks are built
	 * differently for stored and new organizations, parameter blocks get that parameter's
	 * sub-objects, and any other block binds the whole organization. The method then reapplies the
	 * stored language and sets the delete button's visibility.
	 */
	private void initOrganizationEdit(HpdEditData organizationEdit, FhirObjectWrapper organization) throws Exception {
		saveButton.removeStyleName("red");
		
		// Cleared first so a rebuild replaces the old blocks instead of adding to them.
		editParameter.clear();
		organizationFhirObject = organization;
		List<HpdEditDataBlock> editBlocks = organizationEdit.getHpdEditDataBlocks();
		for (HpdEditDataBlock editBlock : editBlocks) {
			if ((editBlock.getResource() != null) && (editBlock.getResource().length() != 0)) {					
				String resource = editBlock.getResource();
				
				CodeItem resourceModel = null;
                SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
	    		if ((config != null) && (config instanceof OrganizationEditModuleConfig))
	                resourceModel = config.getCI(editBlock.getResourceModel());
				// Throwing here stops the rebuild, and the blocks added so far stay in the panel.
				if (resourceModel == null)
					throw new Exception("No model found for resource " + resource + "!");
				
				// One empty placeholder, used only by a required block of an organization that has
				// no id yet.
				List<FhirObjectWrapper> newResources = new ArrayList<>();
				newResources.add(new FhirObjectWrapper((String)null, resourceModel));
				CollapsibleResourceBlock dataBlock = null;
				// An organization with a non-blank id hands itself, an include map and the config
				// to the block, instead of a list of resources.
				if ((organization.getValue("id") != null) && (organization.getValue("id").trim().length() != 0)) {
					HashMap<String, String> includeResourceMap = new HashMap<>();
					// Only HealthcareService blocks map location to Location and endpoint to
					// Endpoint; every other resource type gets an empty map.
					if (resource.equals("HealthcareService")) {
						includeResourceMap.put("location", "Location");
						includeResourceMap.put("endpoint", "Endpoint");
					}
					dataBlock = new CollapsibleResourceBlock(editBlock, organization, includeResourceMap, config, null, null, true);
				}
				else {
					// Without an id, an optional block starts with no entries and a required block
					// with the single empty placeholder.
					if (editBlock.isOptionalResource())
						dataBlock = new CollapsibleResourceBlock(editBlock, resourceModel, null, null, null, true);
					else
						dataBlock = new CollapsibleResourceBlock(editBlock, resourceModel, newResources, null, null, true);
				}
				// Only Endpoint blocks strip a deleted resource's quoted "Type/id" reference from the
				// organization and flag it updated.
				if (resource.equals("Endpoint")) {
					dataBlock.setResourceDeleteListener(new ResourceDeleteListener() {
						public boolean onResourceDelete(FhirObjectWrapper fhirResource) {
							try {
								if ((fhirResource != null) && (fhirResource.getValue("id") != null) && (fhirResource.getValue("id").trim().length() != 0)) {
									String resourceType = fhirResource.getObjectType();
									String organizationString = organizationFhirObject.toString().replace("\"" + resourceType + "/" + fhirResource.getValue("id") + "\"", "\"\"");
									organizationFhirObject.setXmlDataString(organizationString);
									organizationFhirObject.setUpdated(true);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							// Returns false whether or not a reference was removed.
							return false;
						}
						@Override
						public void onResourceVisibility(boolean isVisible) {
						}
					});
				}
				editParameter.add(dataBlock);
			}
			else if ((editBlock.getParameter() != null) && (editBlock.getParameter().length() != 0)) {
				// Parameter blocks receive both the parent organization and the sub-objects found
				// under that parameter name.
				List<FhirObjectWrapper> subFhirObjects = organization.get(editBlock.getParameter());
				CollapsibleDataBlock dataBlock = new CollapsibleDataBlock(editBlock, organization, subFhirObjects, null);
				editParameter.add(dataBlock);
			}
			else {
				CollapsibleDataBlock dataBlock = new CollapsibleDataBlock(editBlock, null);
				dataBlock.setValue(organization);
				editParameter.add(dataBlock);
			}
		}
		// Gives the new blocks their texts from the last language event. This has no effect until
		// a first event has arrived.
		onLanguageChange(languageEvent);
		if (isNewObject)
			deleteButton.setVisible(false);
		else
			deleteButton.setVisible(true);
	}
	
	
//	========== Public ==========
	
	@Override
	public void reset() {
		try {
			// Marks the form as new before the rebuild, so the delete button is hidden and save
			// adds instead of updating.
			isNewObject = true;
			initOrganizationEdit(editConfiguration, new FhirObjectWrapper((String)null, organizationModel));
		} catch (Exception e) {
			GWT.log("HpdOrganizationEditViewImpl.reset", e);
		}
	}
	
	@Override
	public void setEnabled(boolean isEnabled) {
		// Only block widgets are switched; any other child of the panel keeps its state.
		int standardParameterCount = editParameter.getWidgetCount();
		for (int i = 0; i < standardParameterCount; i++) {
			Widget w = editParameter.getWidget(i);
			if (w instanceof CollapsibleDataBlock)
				((CollapsibleDataBlock)w).setEnabled(isEnabled);
			else if (w instanceof CollapsibleResourceBlock)
				((CollapsibleResourceBlock)w).setEnabled(isEnabled);
		}
		clearButton.setEnabled(isEnabled);
		deleteButton.setEnabled(isEnabled);
		saveButton.setEnabled(isEnabled);		
	}
	
	
//	========== Handler ==========

//	-----GUI-Events-------------------------
	@UiHandler("clearButton")
	void onButtonClearFilter(ClickEvent callback) {
		// Only rebuilds a blank form and makes no presenter call.
		reset();
	}
	
	@UiHandler("deleteButton")
	void onButtonDelete(ClickEvent callback) {
		int standardParameterCount = editParameter.getWidgetCount();
		// Stays null when no resource block returns a list; a block that throws is logged and
		// skipped, and the delete still goes to the presenter.
		List<FhirObjectWrapper> referencedResources = null;
		// The resources of all resource blocks are collected and passed to the presenter.
		for (int i = 0; i < standardParameterCount; i++) {
			Widget w = editParameter.getWidget(i);
			if (w instanceof CollapsibleResourceBlock) {
				try {
					List<FhirObjectWrapper> resources = ((CollapsibleResourceBlock)w).getResources(organizationFhirObject);
					if (resources != null) {
						if (referencedResources == null)
							referencedResources = new ArrayList<>();
						referencedResources.addAll(resources);
					}
				} catch (Exception e) {
					GWT.log("onButtonDelete", e);
				}
			}
		}
		presenter.deleteOrganization(organizationFhirObject, referencedResources);
	}
		
	@UiHandler("saveButton")
	void onButtonSave(ClickEvent callback) {
		// The organization is sent for update only if it was changed: by this handler's blocks or
		// before, e.g. by unlinking an endpoint.
		boolean valid = true;
		int standardParameterCount = editParameter.getWidgetCount();
		for (int i = 0; i < standardParameterCount; i++) {
			Widget w = editParameter.getWidget(i);
			if (w instanceof CollapsibleDataBlock) {
				try {
					// getValue is called before the && so every block still validates and marks
					// its fields after an earlier block has failed.
					valid = ((CollapsibleDataBlock)w).getValue(true) && valid;
				} catch (Exception e) {
					GWT.log("onButtonSave", e);
					valid = false;
				}
			}
			else if (w instanceof CollapsibleResourceBlock) {
				try {
					valid = ((CollapsibleResourceBlock)w).getValue() && valid;
				} catch (Exception e) {
					GWT.log("onButtonSave", e);
					valid = false;
				}
			}
		}
		// Created at the first resource block seen, so it stays null only when the panel has no
		// resource block, and it holds only updated resources.
		List<FhirObjectWrapper> referencedResources = null;
		for (int i = 0; i < standardParameterCount; i++) {
			Widget w = editParameter.getWidget(i);
			if (w instanceof CollapsibleResourceBlock) {
				try {
					if (referencedResources == null) {
						referencedResources = new ArrayList<>();
					}
					List<FhirObjectWrapper> resources = ((CollapsibleResourceBlock)w).getResources(organizationFhirObject);
					if (resources != null) {
						for (FhirObjectWrapper resource : resources) {
							if (resource.isUpdated())
								referencedResources.add(resource);
						}
					}
				} catch (Exception e) {
					GWT.log("onButtonSave", e);
					valid = false;
				}
			}
		}
		
		// An invalid form sends nothing and marks the save button red until the next valid save or
		// rebuild.
		if (valid) {
			saveButton.removeStyleName("red");
			if (isNewObject)		
				presenter.addOrganization(organizationFhirObject, referencedResources);
			else {
				// The id is read separately so the presenter can identify the organization even
				// when the object itself is passed as null; if reading it throws, null is passed.
				String id = null;
				try {
					id = organizationFhirObject.getValue("id");
				} catch (Exception e) {
					e.printStackTrace();
				}
				presenter.updateOrganization(organizationFhirObject.isUpdated() ? organizationFhirObject : null, id, referencedResources);
			}
		}
		else
			saveButton.addStyleName("red");
	}
	
//	-----Language---------------------------
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		if (languageEvent == null) return;	// leere Sprache ==> nicht umschalten
		// Kept so later rebuilds can label their new blocks.
		this.languageEvent = languageEvent;
		
		int standardParameterCount = editParameter.getWidgetCount();
		for (int i = 0; i < standardParameterCount; i++) {
			Widget w = editParameter.getWidget(i);
			if (w instanceof LanguageListener)
				((LanguageListener)w).onLanguageChange(languageEvent);
		}
		
		// The clear button is labelled with the organization's "new" key, because clearing starts
		// a new organization.
		clearButton.setText(languageEvent.getLanguageProperties().getString("organization.edit.new"));
		deleteButton.setText(languageEvent.getLanguageProperties().getString("general.delete"));
		saveButton.setText(languageEvent.getLanguageProperties().getString("general.save"));
	}

}
