/*
 * Builds and drives an edit form for one healthcare service, assembled as collapsible blocks from
 * the edit configuration that setPresenter reads from the module config. setPresenter must run
 * first: it stores the presenter and model, then calls reset to show a blank form, and
 * setHealthcareService later rebuilds the form around a loaded object. The object being edited,
 * the new-or-existing flag and the last language event are kept in fields and reused on every
 * rebuild. The back button resets the form and leaves the page. Delete passes the object and every
 * block's resources to the presenter, while apply first validates every block and passes only
 * updated resources.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HealthcareServiceEditModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditData;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlock;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter.HpdHealthcareServiceEditPresenter;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleDataBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleResourceBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.ResourceDeleteListener;

import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialPanel;

import java.util.ArrayList;
import java.util.List;

public class HpdHealthcareServiceEditViewImpl extends Composite implements HpdHealthcareServiceEditView {

//	========== Attributes ==========
	
//	-----Parent------------------------------
	protected HpdHealthcareServiceEditPresenter presenter = null;

//	-----GUI---------------------------------
	@UiField public MaterialPanel editParameter = null;
	@UiField MaterialButton backButton = null;
	@UiField MaterialButton deleteButton = null;
	@UiField MaterialButton applyButton = null;

//	-----Language----------------------------
	private LanguageEvent languageEvent = null;
		
//	-----Data--------------------------------
	private CodeItem healthcareServiceModel = null;
	/**
	 * Block layout reused on every rebuild; it stays null when setPresenter finds no matching
	 * config, and the rebuild then fails inside reset, which only logs it.
	 */
	private HpdEditData editConfiguration = null;
	
	/**
	 * The object under edit: the delete listener rewrites its serialized text, and the delete and
	 * apply handlers hand it to the presenter.
	 */
	private FhirObjectWrapper healthcareServiceFhirObject = null;
	/**
	 * Chooses between presenter add and update on apply, and hides the delete button while true;
	 * reset sets it to true.
	 */
	private boolean isNewObject = true;
		
	
//	========== UIBinder ==========
	
	interface HpdHealthcareServiceEditViewImplUiBinder extends UiBinder<IsWidget, HpdHealthcareServiceEditViewImpl> {
	}

	private static HpdHealthcareServiceEditViewImplUiBinder uiBinder = GWT.create(HpdHealthcareServiceEditViewImplUiBinder.class);
	
	
//	========== Constructor ==========

	public HpdHealthcareServiceEditViewImpl() {
		// Binds the @UiField widgets, so they stay null until this constructor has run.
		initWidget(uiBinder.createAndBindUi(this).asWidget());
	}

	@Override
	public void setPresenter(HpdHealthcareServiceEditPresenter presenter) throws Exception {
		// Stored before the config check, so the handlers can still reach the presenter when the
		// config does not match.
		this.presenter = presenter;
		
		SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
		// A missing config or one of another type leaves the model and layout unset and skips the
		// initial reset.
		if ((config == null) || !(config instanceof HealthcareServiceEditModuleConfig)) return;
		
		healthcareServiceModel = config.getCI(((HealthcareServiceEditModuleConfig)config).getResource());
        editConfiguration = ((HealthcareServiceEditModuleConfig)config).getHpdHealthcareServiceEdit();
		
		reset();
	}
	
	@Override
	public void setHealthcareService(FhirObjectWrapper healthcareService, boolean isNew, List<FhirObjectWrapper> referencedResources) throws Exception {
		applyButton.removeStyleName("red");
		
		// Set before the rebuild, because the rebuild reads it to decide whether the delete button
		// is visible.
		isNewObject = isNew;
		
		initHealthcareServiceEdit(editConfiguration, healthcareService, referencedResources);
	}
	
	/**
	 * Rebuilds the whole panel, with one widget per configured block. A block that names a
	 * resource gets the referenced resources of that type, a block that names a parameter gets
	 * that parameter's sub-objects, and any other block binds the whole object. The method then
	 * reapplies the stored language and sets the delete button's visibility.
	 */
	private void initHealthcareServiceEdit(HpdEditData healthcareServiceEdit, FhirObjectWrapper healthcareService, List<FhirObjectWrapper> referencedResources) throws Exception {
		applyButton.removeStyleName("red");
		
		// Cleared first so a rebuild replaces the old blocks instead of adding to them.
		editParameter.clear();
		healthcareServiceFhirObject = healthcareService;
		List<HpdEditDataBlock> editBlocks = healthcareServiceEdit.getHpdEditDataBlocks();
		for (HpdEditDataBlock editBlock : editBlocks) {
			// A non-empty resource name wins over a parameter name when a block has both.
			if ((editBlock.getResource() != null) && (editBlock.getResource().length() != 0)) {					
				String resource = editBlock.getResource();

				CodeItem resourceModel = null;
                SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
	    		if ((config != null) && (config instanceof HealthcareServiceEditModuleConfig))
	                resourceModel = config.getCI(editBlock.getResourceModel());
				// Throwing here stops the rebuild, and the blocks added so far stay in the panel.
				if (resourceModel == null)
					throw new Exception("No model found for resource " + resource + "!");
				
				List<FhirObjectWrapper> filteredResources = filterResources(resource, referencedResources);
				// Example: with no referenced Location, a required Location block gets one empty
				// wrapper for the user to fill, and an optional one gets an empty list.
				if ((filteredResources == null) || (filteredResources.size() == 0)) {
					filteredResources = new ArrayList<>();
					if (!editBlock.isOptionalResource()) {
						filteredResources.add(new FhirObjectWrapper((String)null, resourceModel));
					}
				}
				CollapsibleResourceBlock dataBlock = new CollapsibleResourceBlock(editBlock, resourceModel, filteredResources, null, null, true);
				// When a stored resource is deleted, its quoted "Type/id" reference is replaced by
				// an empty string in the service's serialized text and the service is marked
				// updated. For example, "Location/12" becomes "". A resource without a non-blank
				// id is ignored, and the listener returns false in every case.
				dataBlock.setResourceDeleteListener(new ResourceDeleteListener() {
					public boolean onResourceDelete(FhirObjectWrapper fhirResource) {
						try {
							if ((fhirResource != null) && (fhirResource.getValue("id") != null) && (fhirResource.getValue("id").trim().length() != 0)) {
								String resourceType = fhirResource.getObjectType();
								String healthcareServiceString = healthcareServiceFhirObject.toString().replace("\"" + resourceType + "/" + fhirResource.getValue("id") + "\"", "\"\"");
								healthcareServiceFhirObject.setXmlDataString(healthcareServiceString);
								healthcareServiceFhirObject.setUpdated(true);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
					@Override
					public void onResourceVisibility(boolean isVisible) {
					}
				});
				editParameter.add(dataBlock);
			}
			else if ((editBlock.getParameter() != null) && (editBlock.getParameter().length() != 0)) {
				// Parameter blocks receive both the parent object and the sub-objects found under
				// that parameter name.
				List<FhirObjectWrapper> subFhirObjects = healthcareService.get(editBlock.getParameter());
				CollapsibleDataBlock dataBlock = new CollapsibleDataBlock(editBlock, healthcareService, subFhirObjects, null);
				editParameter.add(dataBlock);
			}
			else {
				CollapsibleDataBlock dataBlock = new CollapsibleDataBlock(editBlock, null);
				dataBlock.setValue(healthcareService);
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
	
	/**
	 * Keeps only the resources whose type equals the given name and whose id is non-empty, and
	 * skips any resource whose id lookup throws. A null or empty input gives an empty list, never
	 * null.
	 */
	private List<FhirObjectWrapper> filterResources(String resource, List<FhirObjectWrapper> referencedResources) {
		List<FhirObjectWrapper> filteredResources = new ArrayList<>();
		if ((referencedResources == null) || (referencedResources.size() == 0)) return filteredResources;
		for (FhirObjectWrapper referencedResource : referencedResources) {
			if (referencedResource.getObjectType().equals(resource)) {
				try {
					if (referencedResource.getId() != null && !referencedResource.getId().isEmpty()) {
						filteredResources.add(referencedResource);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return filteredResources;
	}

	
//	========== Public ==========
	
	@Override
	public void reset() {
		try {
			// Marks the form as new before the rebuild, so the delete button is hidden and apply
			// adds instead of updating.
			isNewObject = true;
			// A blank object built from the configured model; the null resource list filters to
			// empty, so required resource blocks each get one empty entry.
			initHealthcareServiceEdit(editConfiguration, new FhirObjectWrapper((String)null, healthcareServiceModel), null);
		} catch (Exception e) {
			GWT.log("HpdHealthcareServiceEditViewImpl.reset", e);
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
		backButton.setEnabled(isEnabled);
		deleteButton.setEnabled(isEnabled);
		applyButton.setEnabled(isEnabled);
	}
	
	
//	========== Handler ==========

//	-----GUI-Events-------------------------
	@UiHandler("backButton")
	void onButtonBack(ClickEvent callback) {
		// Reset runs before navigation, so the next visit starts from a blank form.
		reset();
		History.back();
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
					List<FhirObjectWrapper> resources = ((CollapsibleResourceBlock)w).getResources(healthcareServiceFhirObject);
					if (resources != null) {
						if (referencedResources == null)
							referencedResources = new ArrayList<>();
						referencedResources.addAll(resources);
					}
				} catch (Exception e) {
					GWT.log("HpdHealthcareServiceEditViewImpl.onButtonDelete", e);
				}
			}
		}
		presenter.deleteHealthcareService(healthcareServiceFhirObject, referencedResources);
	}
		
	@UiHandler("applyButton")
	void onButtonApply(ClickEvent callback) {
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
					GWT.log("HpdHealthcareServiceEditViewImpl.onButtonApply", e);
					valid = false;
				}
			}
			else if (w instanceof CollapsibleResourceBlock) {
				try {
					valid = ((CollapsibleResourceBlock)w).getValue() && valid;
				} catch (Exception e) {
					GWT.log("HpdHealthcareServiceEditViewImpl.onButtonApply", e);
					valid = false;
				}
			}
		}
		// Unlike delete, this list is never null, and it holds only the resources flagged as
		// updated.
		List<FhirObjectWrapper> referencedResources = new ArrayList<>();
		for (int i = 0; i < standardParameterCount; i++) {
			Widget w = editParameter.getWidget(i);
			if (w instanceof CollapsibleResourceBlock) {
				try {
					List<FhirObjectWrapper> resources = ((CollapsibleResourceBlock)w).getResources(healthcareServiceFhirObject);
					if (resources != null) {
						for (FhirObjectWrapper resource : resources) {
							if (resource.isUpdated())
								referencedResources.add(resource);
						}
					}
				} catch (Exception e) {
					GWT.log("HpdHealthcareServiceEditViewImpl.onButtonApply", e);
					valid = false;
				}
			}
		}
		// An invalid form sends nothing and marks the apply button red until the next valid apply
		// or rebuild.
		if (valid) {
			applyButton.removeStyleName("red");
			if (isNewObject)		
				presenter.addHealthcareService(healthcareServiceFhirObject, referencedResources);
			else
				presenter.updateHealthcareService(healthcareServiceFhirObject, referencedResources);
		}
		else
			applyButton.addStyleName("red");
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
		
		// The button texts come from shared language keys, looked up again on each language
		// change.
		backButton.setText(languageEvent.getLanguageProperties().getString("general.back"));
		deleteButton.setText(languageEvent.getLanguageProperties().getString("general.delete"));
		applyButton.setText(languageEvent.getLanguageProperties().getString("general.apply"));
	}

}
