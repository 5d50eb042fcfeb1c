/*
 * A GWT view for editing one practitioner record, held in a FhirObjectWrapper built from a
 * configured data model and shown as collapsible edit blocks inside editParameter. setPresenter
 * must run first. It loads the models and the edit configuration, sets up the shared value-list
 * providers and calls reset, which builds a blank form. setPractitioner loads an existing record.
 * When directory edit data is configured, the view first asks the directory service for the linked
 * user and sends the presenter an update if the stored values differ. A create event from the
 * event bus fills a new record from directory data. Clear, delete and save read the blocks and
 * pass the results to the presenter.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.i18n.client.HasDirection;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.events.language.LanguageListener;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowErrorException;
import com.lanbelor.gwt.material.window.SpiritMaterialWindowInfo;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.ADEditData;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.ADEditDataBlock;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditData;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlock;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditDataBlockField;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdEditGlobalDataProvider;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.PractitionerEditModuleConfig;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter.HpdPractitionerEditPresenter;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerADCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerADCreateEventHandler;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleADDataBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleDataBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.CollapsibleResourceBlock;
import com.lanbelor.hpdadministrator.common.client.gui.edit.EditResourceListParameter;
import com.lanbelor.hpdadministrator.common.client.gui.edit.EditValueListParameter;
import com.lanbelor.hpdadministrator.common.client.gui.listener.GlobalDataConsumer;
import com.lanbelor.hpdadministrator.common.client.gui.listener.GlobalDataProvider;
import com.lanbelor.hpdadministrator.common.client.gui.listener.OrganizationalDataProvider;
import com.lanbelor.valueset.model.interfaces.Code;

import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The view is also the GlobalDataProvider for its own blocks. Blocks register with it for named
 * value lists, and the two maps at the end of the class hold the delivered data and the consumers
 * still waiting for it.
 */
public class HpdPractitionerEditViewImpl extends Composite 
	implements HpdPractitionerEditView, GlobalDataProvider, OrganizationalDataProvider {

	/**
	 * Stays null until setPresenter is called. The button handlers and initPractitionerEdit
	 * dereference it without a check.
	 */
	protected HpdPractitionerEditPresenter presenter = null;
	
	/**
	 * Holds every edit block of the current form. initPractitionerEdit clears and refills it.
	 * setEnabled, save, delete and onLanguageChange walk its children by index.
	 */
	@UiField
	public MaterialPanel editParameter = null;
	@UiField
	MaterialButton clearButton = null;
	@UiField
	MaterialButton deleteButton = null;
	@UiField
	MaterialButton saveButton = null;

	/**
	 * The last non-null language event received. Until the first one arrives,
	 * initPractitionerEdit's call to onLanguageChange does nothing, and the directory dialogs in
	 * compareActiveDirectoryData have no properties to read.
	 */
	private LanguageEvent languageEvent = null;
	/**
	 * The bundle and organization models are loaded only when directory edit data is configured.
	 * They are used only to read the organization search result in the create-event handler.
	 */
	private CodeItem organizationBundleModel = null;
	private CodeItem organizationModel = null;
	/**
	 * The model every new empty practitioner is built from, in reset, in the create event and for
	 * the update copy.
	 */
	private CodeItem practitionerModel = null;
	private HpdEditData editHpdConfiguration = null;
	private ADEditData editADConfiguration = null;
	/**
	 * The global data provider configuration taken from the HPD edit data. initGlobalDataProvider
	 * does nothing while it is null.
	 */
	private HpdEditGlobalDataProvider dataProvider = null;

	/**
	 * The record currently shown. Each initPractitionerEdit replaces it, save and delete pass it
	 * to the presenter, and the value-list providers return it through getFhirResource.
	 */
	private FhirObjectWrapper practitionerFhirObject = null;
	
	/**
	 * True after reset and after a directory create event, false after setPractitioner. It decides
	 * between add and update on save and whether delete is visible.
	 */
	private boolean isNewObject = true;
	/**
	 * Set only in setPresenter when directory edit data exists. It makes setPractitioner go
	 * through the directory lookup and makes reset hide the save button.
	 */
	private boolean isActiveDirectoryBinding = false;

	/**
	 * GWT.create runs deferred binding, producing the generated binder for the template that
	 * belongs to this class.
	 */
	private static HpdPractitionerEditViewImplUiBinder uiBinder = GWT.create(HpdPractitionerEditViewImplUiBinder.class);

	interface HpdPractitionerEditViewImplUiBinder extends UiBinder<IsWidget, HpdPractitionerEditViewImpl> {
	}

	public HpdPractitionerEditViewImpl() {
		initWidget((uiBinder.createAndBindUi(this)).asWidget());
		
		// The event bus comes from a client factory created through GWT.create. The handler added
		// below is not removed anywhere in the shown code.
		final EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		// A directory create event starts a new practitioner from the directory user's data
		// instead of an empty form.
		eventBus.addHandler(PractitionerADCreateEvent.TYPE, new PractitionerADCreateEventHandler() {

			@Override
			public void onPractitionerADCreate(PractitionerADCreateEvent event) {
				
				// The new record has no id yet, so the view switches to create mode. Save is shown
				// again even though reset hides it under directory binding.
				isNewObject = true;
				saveButton.setVisible(true);
				
				try {
					// The empty record is built from the practitioner model. The identifiers are
					// reached through named XPath selects, and their value attribute is set.
					final FhirObjectWrapper practitioner = new FhirObjectWrapper((String)null, practitionerModel);
					practitioner.getXPathSelect("identifierActiveDirectoryID").setValueXPath("/value@value", event.getActiveDirectoryId());
					practitioner.getXPathSelect("identifierDepartment").setValueXPath("/value@value", event.getDepartment());
					// The prefix and suffix come from the attribute map keys extensionAttribute10
					// and extensionAttribute11. They are set only when non-empty, so a missing or
					// empty attribute leaves the field unset.
					String prefix = event.getAttributeMap().get("extensionAttribute10");
					if (prefix != null && !prefix.isEmpty()) {
						practitioner.setValue("prefix", prefix);
					}
					String suffix = event.getAttributeMap().get("extensionAttribute11");
					if (suffix != null && !suffix.isEmpty()) {
						practitioner.setValue("suffix", suffix);
					}
					practitioner.setValue("family", event.getSurname());
					practitioner.setValue("given", event.getName());
					practitioner.setValueXPath("Practitioner/telecom/value@value", event.getMail());
					
			          // check if the organization exists
		            HpdSearchRequest request = new HpdSearchRequest("Organization");
		            // Searches Organization resources by the event's organization name and asks
		            // only for the name and id elements. The form is rebuilt only in the callback,
		            // so the previous form stays visible until the answer arrives.
		            request.addParameter("name", new HpdStringValue(event.getOrganization()));
		            request.setElements("name,id");
		            EhrRS_HpdConsumer.Util.getInstance().search(request, 
		            	new EhrPortalCallback<HpdBundleResponse>(new AsyncCallback<HpdBundleResponse>() {
		                    // Every outcome of the search ends in initPractitionerEdit with the
		                    // directory attributes. Only the organization id varies.
		                    public void onSuccess(HpdBundleResponse response) {
		                        try {
		                            if (response != null) {
		                                FhirObjectWrapper bundleObject = new FhirObjectWrapper(response.getBundle(), organizationBundleModel);
		                                // Only exactly one hit is used. With a total of 0 or 2,
		                                // for example, no PractitionerRole organization is
		                                // prefilled and the fallback call below runs.
		                                int total = Integer.valueOf(bundleObject.getValue("total")).intValue();
		                                if (total == 1) {
											List<FhirObjectWrapper> entryObjects = bundleObject.get("entry");
		                                    // Takes the Organization of the first bundle entry and
		                                    // gives it the organization model before reading its
		                                    // id.
		                                    FhirObjectWrapper organization = entryObjects.get(0).get("Organization").get(0);
		                                    organization.setDataModel(organizationModel);
		                                    String organizationID = organization.getId();
		                                    // The return skips the fallback call below, so the
		                                    // form is built once.
		                                    initPractitionerEdit(practitioner, organizationID, event.getAttributeMap());
		                                    return;
		                                }
		                            }
		                            initPractitionerEdit(practitioner, null, event.getAttributeMap());
		                        } catch (Exception e) {
		                            // If reading the bundle fails, for example when total is not a
		                            // number, the form is still built, without an organization.
		                            GWT.log("", e);
		                            try {
                                        initPractitionerEdit(practitioner, null, event.getAttributeMap());
                                    } catch (Exception e1) {
                                        GWT.log("", e1);
                                    }
		                        }
		                    }

		                    // When the search fails, the form is built through the one-argument
		                    // overload. That overload passes neither an organization nor the
		                    // directory attribute map.
		                    public void onFailure(Throwable e) {
		                    	GWT.log("", e);
	                            try {
                                    initPractitionerEdit(practitioner);
                                } catch (Exception e1) {
                                    GWT.log("", e1);
                                }
		                    }
		                }));
				} catch (Exception e) {
					GWT.log("", e);
				}
			}
		});
		
	}

	/**
	 * Loads the models and the configuration from the presenter's module. Only a
	 * PractitionerEditModuleConfig is handled; any other configuration leaves the models null and
	 * skips reset and the button checks.
	 */
	@Override
	public void setPresenter(HpdPractitionerEditPresenter presenter) throws Exception {
		this.presenter = presenter;
		try {
			SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
			if (config != null && config instanceof PractitionerEditModuleConfig) {
		        // The practitioner model is looked up under the resource name that the
		        // configuration itself reports.
		        practitionerModel =
		            config.getCI(((PractitionerEditModuleConfig) config).getResource());

		        editHpdConfiguration = ((PractitionerEditModuleConfig) config).getHpdEditData();
		        editADConfiguration = ((PractitionerEditModuleConfig) config).getADEditData();
		        // dataProvider must be assigned before initGlobalDataProvider runs, because that
		        // method returns at once when it is null.
		        dataProvider = editHpdConfiguration.getHpdEditGlobalDataProviders();
		        initGlobalDataProvider();

		        // Directory binding depends only on the presence of directory edit data. It loads
		        // the two organization models used by the create event.
		        if (editADConfiguration != null) {
		            isActiveDirectoryBinding = true;
		            organizationBundleModel = config.getCI("OrganizationBundle");
		            organizationModel = config.getCI("Organization");
		        }
		        // reset runs after the models and the binding flag are set, because it builds an
		        // empty record from practitionerModel and sets save visibility from the flag.
		        this.reset();
		        
		        // Buttons the user may not use are removed from the page instead of hidden. Later
		        // setVisible calls therefore cannot bring them back. The clear button also depends
		        // on isSaveAllowed.
		        if (presenter.getModule().getAuthorizationForAccess("isDeleteAllowed") == false) {
		        	deleteButton.removeFromParent();
		        }
		        if (presenter.getModule().getAuthorizationForAccess("isSaveAllowed") == false) {
		        	clearButton.removeFromParent();
		        }
		        if (presenter.getModule().getAuthorizationForAccess("isSaveAllowed") == false) {
		        	saveButton.removeFromParent();
		        }
			}
		} catch (Exception e) {
			// Failures are printed and logged. The presenter stays assigned even if configuration
			// loading stopped partway.
			e.printStackTrace();
			GWT.log("", e);
		}
	}

	/**
	 * Opens an existing record. The dataConsumerMap is cleared first, which drops consumers
	 * registered by the blocks of the previous form before the new blocks register.
	 */
	@Override
	public void setPractitioner(FhirObjectWrapper practitioner) throws Exception {
		dataConsumerMap.clear();
		isNewObject = false;
        // With directory binding, the form is built only after the directory lookup. Without it,
        // the form is built at once.
        if (isActiveDirectoryBinding) {
        	requestDirectoryUser(practitioner);
        } else {
            initPractitionerEdit(practitioner);
        }
        
		
	}

    /**
     * An empty directory id means the record is not linked to a directory user. The form is then
     * built straight from the record, and save is hidden.
     */
    private void requestDirectoryUser(final FhirObjectWrapper practitioner) throws Exception {
        String activeDirectoryId = practitioner.getXPathSelect("identifierActiveDirectoryID").getValueXPath("/value@value");
        if (activeDirectoryId != null && !activeDirectoryId.isEmpty()) {
            // Save is shown while the lookup runs. The callbacks hide it again when no directory
            // user can be resolved.
            saveButton.setVisible(true);
            DirectoryRequest searchRequest = new DirectoryRequest();
            searchRequest.setDirectoryId(activeDirectoryId);

            EhrRS_HpdConsumer.Util.getInstance().searchDirectory(searchRequest,
                    new EhrPortalCallback<DirectoryResponse>(new AsyncCallback<DirectoryResponse>() {
                        // The compare step builds the form itself and may send an update.
                        public void onSuccess(DirectoryResponse response) {
                            try {
                                compareActiveDirectoryData(practitioner, response);
                            } catch (Exception e) {
                                GWT.log("", e);
                            }
                        }

                        // When the lookup fails, the user sees the stored record with save hidden,
                        // so it cannot be edited back into the directory.
                        public void onFailure(Throwable e) {
                        	try {
                        		saveButton.setVisible(false);
                            	initPractitionerEdit(practitioner);
                        	} catch (Exception ex) {
                        		GWT.log("", ex);
                        	}
                        }
                    }));
        } else {
            // The form is built before save is hidden. initPractitionerEdit only changes the
            // delete button's visibility.
            initPractitionerEdit(practitioner);
            saveButton.setVisible(false);
        }
    }

    /**
     * A missing directory id in the response means no user was resolved. The status string only
     * chooses the dialog: notFound and notProcessed show info, error shows an error window, and
     * any other status shows nothing. In every one of these cases save is hidden and the plain
     * record is shown.
     */
    private void compareActiveDirectoryData(FhirObjectWrapper practitioner, DirectoryResponse response) throws Exception {

        if (response.getDirectoryId() == null || response.getDirectoryId().isEmpty()) {
            // The dialogs read the cached languageEvent, so they need a language event to have
            // arrived before the lookup returns.
            if (response.getStatus().equals("notFound")) {
                new SpiritMaterialWindowInfo(
                    languageEvent.getLanguageProperties().getString("practitioner.search.not.found"),
                    languageEvent.getLanguageProperties().getString("practitioner.search.not.found.message")).open();
            } else if (response.getStatus().equals("notProcessed")) {
                new SpiritMaterialWindowInfo(
                    languageEvent.getLanguageProperties().getString("practitioner.search.not.done"),
                    languageEvent.getLanguageProperties().getString("practitioner.search.not.done.message")).open();
            } else if (response.getStatus().equals("error")) {
                new SpiritMaterialWindowErrorException(
                    languageEvent.getLanguageProperties().getString("practitioner.search.error"),
                    IconType.ERROR,
                    languageEvent.getLanguageProperties().getString("practitioner.search.error.message")).open();
            }
            // Save is hidden and the form is rebuilt without directory attributes, so the record
            // is shown read-only in practice.
            this.saveButton.setVisible(false);
            this.initPractitionerEdit(practitioner);
            return;
        }

        // The form is built from the stored record plus the directory attributes for the directory
        // blocks. No organization is prefilled here.
        this.initPractitionerEdit(practitioner, null, response.getAttributeMap());

        boolean hasChanged = false;
        // An empty attribute map skips the whole comparison, so no update is sent even if the
        // names differ.
        if (!response.getAttributeMap().isEmpty()) {
            // When a prefix is stored, a missing directory prefix counts as "". For example,
            // stored "Dr." against no attribute gives "", which is a change. When no prefix is
            // stored, only a non-empty directory value counts as a change.
            String prefix = response.getAttributeMap().get("extensionAttribute10");
            if (practitioner.getValue("prefix") != null) {
                if (prefix == null) {
                    prefix = "";
                }
                hasChanged = !practitioner.getValue("prefix").equals(prefix) || hasChanged;
            } else if (prefix != null && !prefix.isEmpty()) {
                hasChanged = true;
            }

            // The suffix follows the same rule as the prefix. Its value, possibly turned into "",
            // is what goes into the update copy.
            String suffix = response.getAttributeMap().get("extensionAttribute11");
            if (practitioner.getValue("suffix") != null) {
                if (suffix == null) {
                    suffix = "";
                }
                hasChanged = !practitioner.getValue("suffix").equals(suffix) || hasChanged;
            } else if (suffix != null && !suffix.isEmpty()) {
                hasChanged = true;
            }

            // Family, given name and mail are not turned into "". A stored value compared with a
            // null directory value therefore counts as changed, since equals(null) is false.
            String family = response.getSurname();
            if (practitioner.getValue("family") != null) {
                hasChanged = !practitioner.getValue("family").equals(family) || hasChanged;
            } else if (family != null && !family.isEmpty()) {
                hasChanged = true;
            }

            String given = response.getName();
            if (practitioner.getValue("given") != null) {
                hasChanged = !practitioner.getValue("given").equals(given) || hasChanged;
            } else if (given != null && !given.isEmpty()) {
                hasChanged = true;
            }

            // The mail is compared against the telecom value attribute of the stored record.
            String practitionerTelecomValue = practitioner.getValueXPath("Practitioner/telecom/value@value");
            String mail = response.getMail();
            if (practitionerTelecomValue != null) {
                hasChanged = !practitionerTelecomValue.equals(mail) || hasChanged;
            } else if (mail != null && !mail.isEmpty()) {
                hasChanged = true;
            }

            // On any difference, a fresh record is filled from directory values. Only the id and
            // the department identifier are copied from the stored record. It is sent as an update
            // with no referenced resources, and the form already built from the stored values is
            // not rebuilt here.
            if (hasChanged) {
                FhirObjectWrapper practitionerCopy = new FhirObjectWrapper((String)null, practitionerModel);
                practitionerCopy.setValue("id", practitioner.getId());
                practitionerCopy.getXPathSelect("identifierActiveDirectoryID").setValueXPath("/value@value", response.getDirectoryId());
                practitionerCopy.getXPathSelect("identifierDepartment").setValueXPath("/value@value", 
                	practitioner.getXPathSelect("identifierDepartment").getValueXPath("/value@value"));
                practitionerCopy.setValue("prefix", prefix);
                practitionerCopy.setValue("suffix", suffix);
                practitionerCopy.setValue("family", family);
                practitionerCopy.setValue("given", given);
                practitionerCopy.setValueXPath("Practitioner/telecom/value@value", mail);

                presenter.updatePractitioner(practitionerCopy, practitioner.getId(), null);
            }
        }
    }

    /**
     * Builds the form without an organization for a PractitionerRole and without directory
     * attributes.
     */
    private void initPractitionerEdit(FhirObjectWrapper practitioner) throws Exception {
		this.initPractitionerEdit(practitioner, null, null);
	}

    /**
     * Rebuilds the whole form for one record. Directory blocks come first, then the HPD blocks in
     * configured order. After that the last language is applied and delete visibility is set. A
     * thrown exception leaves the blocks added so far in place.
     */
    private void initPractitionerEdit(FhirObjectWrapper practitioner, String practitionerRoleOrganizationID,
    		HashMap<String, String> attributeMap) throws Exception {
    	// The container is cleared first so that repeated calls replace the blocks instead of
    	// adding to them.
    	editParameter.clear();
        // The current record is set before any block is built, because blocks and value-list
        // providers read it through getFhirResource.
        practitionerFhirObject = practitioner;
        List<HpdEditDataBlock> editBlocks;
        if (editADConfiguration != null) {
        	List<ADEditDataBlock> editADBlocks = editADConfiguration.getADEditDataBlocks();
            if (editADBlocks != null) {
                // Once directory blocks are configured, the clear button is taken off the page on
                // every rebuild.
                clearButton.removeFromParent();
                for (ADEditDataBlock editADBlock : editADBlocks) {
                	// The attribute map may be null here, as it is on the reset and
                	// setPractitioner paths.
                	CollapsibleADDataBlock dataBlock = new CollapsibleADDataBlock(editADBlock, attributeMap);
                	editParameter.add(dataBlock);
                }
            }
        }

        editBlocks = editHpdConfiguration.getHpdEditDataBlocks();

        // Entries that are not HpdEditDataBlock instances are skipped without error.
        for (Object object : editBlocks) {

            final HpdEditDataBlock editBlock;
        	if (object instanceof HpdEditDataBlock) {
        		editBlock = ((HpdEditDataBlock) object);
        	} else {
        		continue;
        	}


            // A block without a resource edits the practitioner itself. With no parameter it binds
            // to the whole record. With a parameter it binds to the sub-elements of that name.
            if (editBlock.getResource() == null || editBlock.getResource().length() == 0) {
                if (editBlock.getParameter() == null || editBlock.getParameter().length() == 0) {
                    CollapsibleDataBlock dataBlock = new CollapsibleDataBlock(editBlock, this); 
                    dataBlock.setValue(practitioner);
                    editParameter.add(dataBlock);
                } else {
		            // The sub-elements are placed under the first match of the configured parent
		            // node, or under the practitioner when there is no parent node.
		            List<FhirObjectWrapper> subFhirObjects = practitioner.get(editBlock.getParameter());
		            FhirObjectWrapper parent = null;
		            if (editBlock.getParentNode() != null) {
		                List<FhirObjectWrapper> parents = practitioner.get(editBlock.getParentNode());
		                if (parents.size() == 0) {
		                    // A configured parent node that is missing from the record aborts the
		                    // rebuild with this exception. Callers only log it.
		                    throw new Exception("No ParentNode found (" + editBlock.getParentNode() + ")!");
		                }
		                parent = parents.get(0);
		            }
		            if (parent == null) {
		                parent = practitioner;
		            }
		            CollapsibleDataBlock dataBlock = new CollapsibleDataBlock(editBlock, parent, subFhirObjects, this);
		            editParameter.add(dataBlock);
                }
            } else {
    	        // A block with a resource edits separate linked resources through a
    	        // CollapsibleResourceBlock, using the model named by the block's resource model.
    	        String resource = editBlock.getResource();
    	        CodeItem resourceModel = null;

    	        SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
    	        if (config != null && config instanceof PractitionerEditModuleConfig) {
                    resourceModel = config.getCI(editBlock.getResourceModel());
    	        }

                if (resourceModel == null) {
                    // A resource block whose model cannot be found aborts the rebuild.
                    throw new Exception("No model found for resource " + resource + "!");
                }                

                // A template resource for records without an id. For a PractitionerRole with a
                // known organization id, for example "123", the reference is set to
                // "Organization/123".
                FhirObjectWrapper newResource = new FhirObjectWrapper((String)null, resourceModel);
                if (newResource.getObjectType().equals("PractitionerRole") && practitionerRoleOrganizationID != null) {
                	newResource.setValueXPath("//PractitionerRole/organization/reference/@value", 
                			"Organization/" + practitionerRoleOrganizationID);
                }

    	        List<FhirObjectWrapper> newResources = new ArrayList<FhirObjectWrapper>();
    	        newResources.add(newResource);

    	        CollapsibleResourceBlock dataBlock = null;
    	        // A record with a non-blank id gets a block that works from the practitioner, with
    	        // an empty include map. Only records without an id get the template list, so the
    	        // organization prefill applies only to them.
    	        if (practitioner.getValue("id") != null && practitioner.getValue("id").trim().length() != 0) {
    	        	HashMap<String, String> includeResourceMap = new HashMap<String, String>();
    	        	dataBlock = new CollapsibleResourceBlock(editBlock, practitioner, includeResourceMap, config, this, this, 
                			presenter.getModule().getAuthorizationForAccess("isResourceEditAllowed"));
    	        } else {
    	        	dataBlock = new CollapsibleResourceBlock(editBlock, resourceModel, newResources, this, this, 
                			presenter.getModule().getAuthorizationForAccess("isResourceEditAllowed"));
    	        }
                
            	editParameter.add(dataBlock);
            }
        }
        // Applies the cached language to the new blocks and buttons. Before the first language
        // event this returns at once.
        this.onLanguageChange(languageEvent);
 
        // Delete is offered only for records loaded through setPractitioner.
        if (isNewObject) {
        	this.deleteButton.setVisible(false);
        } else {
        	this.deleteButton.setVisible(true);
        }
	}
	
	/**
	 * Starts a blank new record. Save is shown only without directory binding. With binding, new
	 * records come from the create event, which shows save again.
	 */
	@Override
	public void reset() {
		try {
			isNewObject = true;
			saveButton.setVisible(isActiveDirectoryBinding == false);
        	initPractitionerEdit(new FhirObjectWrapper((String)null, practitionerModel));
		} catch (Exception e) {
			GWT.log("HpdPractitionerEditViewImpl.reset", e);
		}
	}

	/** the state of the edit controls, applied again when the view is shown */
	private boolean enabled = true;

	/**
	 * Re-applies the stored enabled state each time the view is attached, covering calls made
	 * while it was detached.
	 */
	@Override
	protected void onLoad() {
		super.onLoad();
		setEnabled(enabled);
	}

	/**
	 * Only CollapsibleDataBlock and CollapsibleResourceBlock children are switched. Children of
	 * other types are left as they are.
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		// gwt-material applies a state set while detached on the next attach, after later ones: a
		// hidden view (e.g. writing the directory sync) keeps it here and applies it when shown
		this.enabled = isEnabled;
		// While detached, the state is only stored. onLoad applies it later.
		if (!isAttached()) return;
	    int standardParameterCount = editParameter.getWidgetCount();
        for (int i = 0; i < standardParameterCount; i++) {
            Widget w = editParameter.getWidget(i);
            if (w instanceof CollapsibleDataBlock) {
            	CollapsibleDataBlock dataBlock = (CollapsibleDataBlock) w;
            	dataBlock.setEnabled(isEnabled);
            } else if (w instanceof CollapsibleResourceBlock) {
            	CollapsibleResourceBlock resourceBlock = (CollapsibleResourceBlock) w;
            	resourceBlock.setEnabled(isEnabled);
            }
        }

        deleteButton.setEnabled(isEnabled);
        clearButton.setEnabled(isEnabled);
        saveButton.setEnabled(isEnabled);
	}

    /**
     * The clear button only calls reset, discarding unsaved input and switching to create mode.
     */
    @UiHandler("clearButton")
    void onButtonClearFilter(ClickEvent callback) {
    	this.reset();
    }

    /**
     * Gathers the resources of every resource block for the current record and sends them with the
     * delete. A block that throws is logged and skipped. The list stays null when no block
     * returned any.
     */
    @UiHandler("deleteButton")
    void onButtonDelete(ClickEvent callback) {
        int standardParameterCount = editParameter.getWidgetCount();
        List<FhirObjectWrapper> referencedResources = null;
        for (int i = 0; i < standardParameterCount; i++) {
            Widget w = editParameter.getWidget(i);

            if (w instanceof CollapsibleResourceBlock) {
                CollapsibleResourceBlock resourceBlock = (CollapsibleResourceBlock) w;
                try {
                	// The resources of all resource blocks are collected and passed to the presenter.
                	List<FhirObjectWrapper> resources = resourceBlock.getResources(practitionerFhirObject);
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
        presenter.deletePractitioner(practitionerFhirObject, referencedResources);
    }

    /**
     * Validates every block and then gathers the linked resources. Only when all blocks report
     * valid is the record sent to the presenter.
     */
    @UiHandler("saveButton")
    void onButtonSave(ClickEvent callback) {

        boolean valid = true;
        int standardParameterCount = editParameter.getWidgetCount();
        for (int i = 0; i < standardParameterCount; i++) {
            Widget w = editParameter.getWidget(i);
            if (w instanceof CollapsibleDataBlock) {
                CollapsibleDataBlock dataBlock = (CollapsibleDataBlock) w;
                try {
                	// getValue is evaluated before "&& valid", so blocks after an invalid one are
                	// still asked and can report their own state. The reverse order would skip
                	// them.
                	valid = dataBlock.getValue(true) && valid;
                } catch (Exception e) {
					GWT.log("onButtonSave", e);
					valid = false;
				}
            } else if (w instanceof CollapsibleResourceBlock) {
                CollapsibleResourceBlock resourceBlock = (CollapsibleResourceBlock) w;
                try {
                	valid = resourceBlock.getValue() && valid;
                } catch (Exception e) {
					GWT.log("onButtonSave", e);
					valid = false;
				}
            }
        }
        // The first resource block's list is taken in full. Later blocks add only their updated
        // resources. For example, block A returns [r1, r2] and block B returns [r3 updated, r4
        // unchanged], giving [r1, r2, r3].
        List<FhirObjectWrapper> referencedResources = null;
        for (int i = 0; i < standardParameterCount; i++) {
            Widget w = editParameter.getWidget(i);
            if (w instanceof CollapsibleResourceBlock) {
                CollapsibleResourceBlock resourceBlock = (CollapsibleResourceBlock) w;
                try {
                	if (referencedResources == null) {
                		referencedResources = resourceBlock.getResources(practitionerFhirObject);
                	} else {
                		List<FhirObjectWrapper> resources = resourceBlock.getResources(practitionerFhirObject);
                		if (resources != null) {
                			for (FhirObjectWrapper resource : resources) {
                				if (resource.isUpdated()) {
                					referencedResources.add(resource);
                				}
                			}
                		}
                	}
                } catch (Exception e) {
					GWT.log("onButtonSave", e);
					// A failure while gathering resources makes the whole save invalid, so nothing
					// is sent.
					valid = false;
				}
            }
        }

        if (valid) {
            // The red style marks a failed validation on the save button and is removed on the
            // next valid save.
            saveButton.removeStyleName("red");
            if (isNewObject) {
            	presenter.addPractitioner(practitionerFhirObject, referencedResources);
            } else {
            	// An existing record is sent only when it changed, otherwise null. Its id and the
            	// gathered resources are sent either way, so resource changes can be saved alone.
            	String id = null;
            	try {
					id = practitionerFhirObject.getValue("id");
				} catch (Exception e) {
					e.printStackTrace();
				}
            	presenter.updatePractitioner(practitionerFhirObject.isUpdated() ? practitionerFhirObject : null, id, referencedResources);
            }
        } else {
            // Invalid input only marks the button red. No data is sent.
            saveButton.addStyleName("red");
        }
    }

    /**
     * A null event is ignored and the previous one kept. Otherwise it is cached, forwarded to each
     * child that listens for language changes, and used for the button labels.
     */
    @Override
    public void onLanguageChange(LanguageEvent languageEvent) {
        if (languageEvent == null) { return; }
        this.languageEvent = languageEvent;
        
        int standardParameterCount = editParameter.getWidgetCount();
        for (int i = 0; i < standardParameterCount; i++) {
            Widget w = editParameter.getWidget(i);
            if (w instanceof LanguageListener) {
            	((LanguageListener) w).onLanguageChange(languageEvent);
            }
        }
        
        clearButton.setText(languageEvent.getLanguageProperties().getString("practitioner.edit.new"));
        deleteButton.setText(languageEvent.getLanguageProperties().getString("general.delete"));
        saveButton.setText(languageEvent.getLanguageProperties().getString("general.save"));
    }

	/**
	 * Maps a global data provider name to its delivered data: a List of Code for value lists, a
	 * String bundle for resource lists. registerDataConsumer tells the two apart by type.
	 */
	HashMap<String, Object> dataProviderMap = new HashMap<String, Object>();
    /**
     * Consumers waiting for a provider name that has no data yet. Entries stay after delivery, so
     * a later delivery notifies them again.
     */
    HashMap<String, List<GlobalDataConsumer>> dataConsumerMap = new HashMap<String, List<GlobalDataConsumer>>();

    
	/**
	 * Builds a parameter widget for each configured global field, each with its own anonymous
	 * provider, and gives it a fixed language event. The widgets are not added to the view; their
	 * data comes back through the provider callbacks.
	 */
	@Override
	public void initGlobalDataProvider() {
		// Cached data is dropped first, so consumers registering afterwards wait for fresh
		// deliveries.
		dataProviderMap.clear();
		if (dataProvider == null) {
			return;
		}
		try {
			List<HpdEditDataBlockField> dataFields = dataProvider.getHpdEditDataBlockFields();
			if (dataFields != null) {
				// A fixed language event with code "de" and no properties or direction, used only
				// for these off-screen parameters.
				LanguageEvent le = new LanguageEvent() {
					@Override
					public LanguageProperties getLanguageProperties() {
						return null;
					}
					@Override
					public String getLanguageCode() {
						return "de";
					}
					@Override
					public HasDirection.Direction getDirection() {
						return null;
					}
				};
				for (final HpdEditDataBlockField field : dataFields) {
					// The parameter type selects the widget. VALUELIST and CODINGVALUELIST both
					// deliver code lists and differ only in the boolean passed. RESOURCELIST
					// delivers a string bundle. Other types are ignored.
					if (field.getParameterType().equals("VALUELIST")) {
				        GlobalDataProvider gdp = new GlobalDataProvider() {
				            // The nested provider ignores registrations. Blocks register with the
				            // view instead, which owns the shared maps.
				            public void registerDataConsumer(
				                GlobalDataConsumer dataConsumer,
				                String dataType) {}

				            public void onDataProvide(List<Code> codes) {
				                try {
					                // The codes are cached before consumers are notified, so a
					                // consumer registering later gets them straight from
					                // registerDataConsumer.
					                dataProviderMap.put(field.getGlobalDataProvider(), codes);
					                
					                if (dataConsumerMap != null) {
						                List<GlobalDataConsumer> consumerList = dataConsumerMap.get(field.getGlobalDataProvider());
						                if (consumerList != null) {
						                	for (GlobalDataConsumer dataConsumer : consumerList) {
								                GWT.log("onDataProvide ");
						                		dataConsumer.onDataProvide(codes);
						                	}
						                }
					                }
                                } catch (CodeSystemException e) {
                                    GWT.log("", e);
                                }
				            }

                            // Code-list fields only deliver codes, so a bundle is ignored here.
                            public void onDataProvide(String dataBundle) {}
                            public FhirObjectWrapper getFhirResource() {
                            	return practitionerFhirObject;
                            }
				        };
				        
				        final EditValueListParameter valueListParameter = 
                            new EditValueListParameter(
                            		null, 
                            		field, 
                            		false, 
				                    gdp);
				        valueListParameter.onLanguageChange(le);

					} else if (field.getParameterType().equals("CODINGVALUELIST")) {
				        // The same cache-then-notify flow as for VALUELIST fields, keyed by the
				        // field's provider name.
				        GlobalDataProvider gdp = new GlobalDataProvider() {
				            public void registerDataConsumer(
				                GlobalDataConsumer dataConsumer,
				                String dataType) {}

				            public void onDataProvide(List<Code> codes) {
				                try {
					                dataProviderMap.put(field.getGlobalDataProvider(), codes);
					                
					                if (dataConsumerMap != null) {
						                List<GlobalDataConsumer> consumerList = dataConsumerMap.get(field.getGlobalDataProvider());
						                if (consumerList != null) {
						                	for (GlobalDataConsumer dataConsumer : consumerList) {
						                		dataConsumer.onDataProvide(codes);
						                	}
						                }
					                }
                                } catch (CodeSystemException e) {
                                    GWT.log("", e);
                                }
				            }

                            public void onDataProvide(String dataBundle) {}
                            public FhirObjectWrapper getFhirResource() {
                            	return practitionerFhirObject;
                            }
				        };
				        
				        final EditValueListParameter valueListParameter = 
                            new EditValueListParameter(
                            		null, 
                            		field, 
                            		true, 
				                    gdp);
				        valueListParameter.onLanguageChange(le);

                        
					} else if (field.getParameterType().equals("RESOURCELIST")) {
				        // Resource-list fields deliver a string bundle. Code lists are ignored in
				        // this provider.
				        GlobalDataProvider gdp = new GlobalDataProvider() {
				            public void registerDataConsumer(
				                GlobalDataConsumer dataConsumer,
				                String dataType) {}

				            public void onDataProvide(List<Code> codes) {}

							@Override
							public void onDataProvide(String dataBundle) {
				                try {
					                // The bundle is cached as a String, which registerDataConsumer
					                // later recognizes by type.
					                dataProviderMap.put(field.getGlobalDataProvider(), dataBundle);
					                
					                if (dataConsumerMap != null) {
						                List<GlobalDataConsumer> consumerList = dataConsumerMap.get(field.getGlobalDataProvider());
						                if (consumerList != null) {
						                	for (GlobalDataConsumer dataConsumer : consumerList) {
						                		dataConsumer.onDataProvide(dataBundle);
						                	}
						                }
					                }
                                } catch (CodeSystemException e) {
                                    GWT.log("", e);
                                }
							}
							@Override
	                        public FhirObjectWrapper getFhirResource() {
	                            return practitionerFhirObject;
	                        }
				        };
				        
					    // Besides its own provider, the resource-list parameter receives the view
					    // as an extra argument.
					    EditResourceListParameter resourceListParameter = 
					        new EditResourceListParameter(null, field, gdp, this);
					    resourceListParameter.onLanguageChange(le);
					}
				}
			}
		} catch (Exception e) {
			GWT.log("", e);
		}
	}

	/**
	 * When data for the type is cached, the consumer is served at once and not stored. Otherwise
	 * it is appended to the waiting list. For example, a block registering for a name before
	 * delivery is queued, and each queued block gets the codes when the provider fires.
	 */
	@Override
    public void registerDataConsumer(GlobalDataConsumer dataConsumer, String dataType) {
        if (dataProviderMap != null) {
            Object data = dataProviderMap.get(dataType);
            if (data != null) {
                if (data instanceof String) {
                    dataConsumer.onDataProvide((String) data);
                } else if (data instanceof List) {
                	GWT.log("registerDataConsumer call onDataProvide");
                    dataConsumer.onDataProvide((List<Code>) data);
                }
            } else {
                List<GlobalDataConsumer> consumerList = dataConsumerMap.get(dataType);
                if (consumerList == null) {
                    consumerList = new ArrayList<GlobalDataConsumer>();
                }
                consumerList.add(dataConsumer);
                GWT.log("registerDataConsumer put to existing map");
                dataConsumerMap.put(dataType, consumerList);
            }
        } else {
            List<GlobalDataConsumer> consumerList = dataConsumerMap.get(dataType);
            if (consumerList == null) {
                consumerList = new ArrayList<GlobalDataConsumer>();
            }
            consumerList.add(dataConsumer);
            dataConsumerMap.put(dataType, consumerList);
            GWT.log("registerDataConsumer put to new map");
        }
    }

	/**
	 * The view's own delivery callbacks do nothing. Data arrives through the nested providers
	 * built in initGlobalDataProvider.
	 */
	@Override
	public void onDataProvide(String dataBundle) {
	}

	@Override
	public void onDataProvide(List<Code> codes) {
	}
	
	/**
	 * Returns the record currently shown, or an empty new one after reset.
	 */
	@Override
	public FhirObjectWrapper getFhirResource() {
		return practitionerFhirObject;
	}

    /**
     * Returns the login organization name only when the module restricts roles by organization.
     * Otherwise, or before setPresenter, it returns null.
     */
    @Override
    public String getLoginOrganizationName() {
        if (presenter != null
            && presenter.getModule().getAuthorizationForAccess("isRoleOrganizationRestricted")) {
            return presenter.getModule().getModuleManager().getUser().getLoginOrganisation().getOrganisationName(); 
        }
        return null;
    }
}
