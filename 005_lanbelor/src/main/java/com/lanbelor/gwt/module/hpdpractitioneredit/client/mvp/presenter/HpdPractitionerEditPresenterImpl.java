/*
 * Connects the practitioner edit view to the HPD source and consumer remote services, turning add,
 * update and delete requests from the view into remote calls and reporting the results through
 * toasts and bus events. The constructor binds the view, subscribes to language,
 * practitioner-selection and organization events, and reads the module configuration. Each remote
 * call shows the loader and disables the view until its callback runs, which re-enables the view.
 * The last received language event is shared by all callbacks for message text. After an update, a
 * search by id can reload the stored practitioner into the view, wrapped with data models taken
 * from the configuration.
 */
package com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdSourceResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.client.EhrRS_HpdSource;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.PractitionerEditModuleConfig;
import com.lanbelor.gwt.module.hpdpractitioneredit.client.mvp.view.HpdPractitionerEditView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationCreateEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationDeleteEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationUpdateEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationUpdateEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerSelectionEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerSelectionEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerUpdateEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import gwt.material.design.addins.client.window.MaterialWindow;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.constants.TextAlign;
import gwt.material.design.client.constants.WavesType;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialLoader;
import gwt.material.design.client.ui.MaterialModalFooter;
import gwt.material.design.client.ui.MaterialToast;

import java.util.ArrayList;
import java.util.List;

public class HpdPractitionerEditPresenterImpl
extends PresenterBase<HpdPractitionerEditView>
implements HpdPractitionerEditPresenter
{
	/**
	 * Assigned in the constructor before bind runs, and used by every handler and callback in this
	 * class.
	 */
	protected HpdPractitionerEditView				view									= null;
	/**
	 * Set only from a PractitionerEditModuleConfig; when true, a successful update reloads the
	 * practitioner by id through reQuery.
	 */
	private boolean									isRequeryOnUpdate						= false;
	/**
	 * Data model given to the bundle wrapper that reQuery builds from the search response.
	 */
	private CodeItem practitionerBundleModel = null;
	/**
	 * Data model set on the single Practitioner resource taken from a reQuery result before it is
	 * handed to the view.
	 */
	private CodeItem practitionerModel = null;
	/**
	 * Null until the first language event arrives; while null, the add, update and delete
	 * callbacks show fixed English text instead of looked-up messages.
	 */
	private LanguageProvideEvent					languageEvent							= null;
	/**
	 * Steps run in order: the view is stored, bind gives it this presenter, init runs, the bus
	 * handlers are registered, and the configuration is read last.
	 */
	public HpdPractitionerEditPresenterImpl(EventBus eventBus, ModuleBase module, SpiritGwtApplicationModuleConfig moduleClientConfig, HpdPractitionerEditView view) throws Exception
	{
		super(eventBus, module, moduleClientConfig);
		this.view = view;
		bind();
		init();
		// Registered before the language request on the next step is fired, so an answer to that
		// request finds this handler in place.
		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler()
		{
			@Override
			public void onLanguageProvide(LanguageProvideEvent event)
			{
				languageEvent = event;
				if (view != null)
				{
					view.onLanguageChange(event);
				}
			}
		});
		eventBus.fireEvent(new LanguageRequestEvent(this));
		// Loads the selected practitioner into the view; an exception from the view is logged and
		// goes no further.
		eventBus.addHandler(PractitionerSelectionEvent.TYPE, new PractitionerSelectionEventHandler()
		{
			@Override
			public void onPractitionerSelection(PractitionerSelectionEvent event)
			{
				FhirObjectWrapper practitioner = event.getFhirObjectWrapper();
				try
				{
					view.setPractitioner(practitioner);
				}
				catch(Exception e)
				{
					GWT.log("HpdPractitionerEditPresenterImpl.onPractitionerSelection", e);
				}
			}
		});
		// Creating, updating or deleting an organization each make the view rebuild its global
		// data provider.
		eventBus.addHandler(OrganizationCreateEvent.TYPE, new OrganizationCreateEventHandler()
		{
			@Override
			public void onOrganizationCreate(OrganizationCreateEvent event)
			{
				view.initGlobalDataProvider();
			}});
		eventBus.addHandler(OrganizationUpdateEvent.TYPE, new OrganizationUpdateEventHandler()
		{
			@Override
			public void onOrganizationUpdate(OrganizationUpdateEvent event)
			{
				view.initGlobalDataProvider();
			}});
		eventBus.addHandler(OrganizationDeleteEvent.TYPE, new OrganizationDeleteEventHandler()
		{
			@Override
			public void onOrganizationDelete(OrganizationDeleteEvent event)
			{
				view.initGlobalDataProvider();
			}});
		SpiritGwtApplicationModuleConfig config = getModule().getModuleClientConfig();
		// Without a PractitionerEditModuleConfig, requery stays off and both models stay null,
		// and a requery then wraps its result with null models.
		if ((config != null) && (config instanceof PractitionerEditModuleConfig))
		{
			isRequeryOnUpdate = ((PractitionerEditModuleConfig)config).isRequeryOnUpdate();
			// The configuration keys "PractitionerBundle" and "Practitioner" choose the two data
			// models that reQuery uses.
			practitionerBundleModel = config.getCI("PractitionerBundle");
			practitionerModel = config.getCI("Practitioner");
		}
	}
	@Override
	public HpdPractitionerEditView getView()
	{
		return view;
	}
	/**
	 * Hands this presenter to the view so the view can call the add, update and delete methods.
	 */
	@Override
	public void bind() throws Exception
	{
		view.setPresenter(this);
	}
	/**
	 * The activation hooks in this class have empty bodies.
	 */
	@Override
	public void onFirstActivate()
	{
	}
	@Override
	public void onActivate()
	{
	}
	@Override
	public void onPassivate()
	{
	}
	/**
	 * Empty hook called by the constructor after bind and before any bus handler is registered.
	 */
	protected void init()
	{
	}
	/**
	 * On success the form is reset, a PractitionerCreateEvent is fired and a toast is shown; on
	 * failure the error is only logged and the view is re-enabled with its entered data kept.
	 */
	@Override
	public void addPractitioner(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources)
	{
		MaterialLoader.progress(true);
		view.setEnabled(false);
		// The FHIR object and each referenced resource are sent in their string form.
		HpdSourceRequest request = new HpdSourceRequest(fhirObject.toString(), true);
		request.setReferencedResources(getResourceList(referencedResources));
		EhrRS_HpdSource.Util.getInstance().addResource(request, new EhrPortalCallback(new AsyncCallback<HpdSourceResponse>()
		{
			@Override
			public void onSuccess(HpdSourceResponse response)
			{
				MaterialLoader.progress(false);
				view.setEnabled(true);
				view.reset();
				eventBus.fireEvent(new PractitionerCreateEvent());
				if (languageEvent != null)
				{
					MaterialToast.fireToast(languageEvent.getLanguageProperties().getString("practitioner.edit.save.success"));
				}
				else
				{
					MaterialToast.fireToast("Add success!");
				}
			}
			@Override
			public void onFailure(Throwable e)
			{
				GWT.log("HpdPractitionerEditPresenterImpl.addPractitioner.onFailure", e);
				MaterialLoader.progress(false);
				view.setEnabled(true);
			}}));
	}
	/**
	 * Only sends a request when there is something to write: a null object with a null or empty
	 * resource list only shows a toast. A null object with one referenced resource still sends a
	 * request, carrying that resource and no XML object.
	 */
	@Override
	public void updatePractitioner(FhirObjectWrapper fhirObject, String fhirObjectId, List<FhirObjectWrapper> referencedResources)
	{
		if ( ((fhirObject == null)&&((referencedResources == null)||(referencedResources.size()==0))) )
		{
			if (languageEvent != null)
			{
				MaterialToast.fireToast(languageEvent.getLanguageProperties().getString("resource.not.changed"));
			}
			else
			{
				MaterialToast.fireToast("No changes to write");
			}
			return;
		}
		MaterialLoader.progress(true);
		view.setEnabled(false);
		HpdSourceRequest request = new HpdSourceRequest();
		request.setIsVersioningIgnored(true);
		if (fhirObject != null)
		{
			// The XML object is set only when present, so an update of referenced resources alone
			// leaves it unset.
			request.setXmlFhirObject(fhirObject.toString());
		}
		request.setReferencedResources(getResourceList(referencedResources));
		EhrRS_HpdSource.Util.getInstance().updateResource(request, new EhrPortalCallback(new AsyncCallback<HpdSourceResponse>()
		{
			@Override
			public void onSuccess(HpdSourceResponse response)
			{
				MaterialLoader.progress(false);
				view.setEnabled(true);
				// The event carries the object passed in, which is null when only referenced
				// resources were written.
				eventBus.fireEvent(new PractitionerUpdateEvent(fhirObject));
				if (languageEvent != null)
				{
					MaterialToast.fireToast(languageEvent.getLanguageProperties().getString("practitioner.edit.update.success"));
				}
				else
				{
					MaterialToast.fireToast("Update success");
				}
				// The reload runs after the toast; reQuery returns without a call when the id is
				// null or empty, and any exception is logged.
				if (isRequeryOnUpdate)
				{
					try
					{
						reQuery(fhirObjectId);
					}
					catch(Exception e)
					{
						GWT.log("HpdOrganizationEditPresenterImpl.updatePractitioner.reQuery", e);
					}
				}
			}
			@Override
			public void onFailure(Throwable e)
			{
				GWT.log("HpdPractitionerEditPresenterImpl.updatePractitioner.onFailure", e);
				MaterialLoader.progress(false);
				view.setEnabled(true);
				if (!isRequeryOnUpdate)
				{
					try
					{
						reQuery(fhirObjectId);
					}
					catch(Exception ex)
					{
						GWT.log("HpdOrganizationEditPresenterImpl.updatePractitioner.reQuery", ex);
					}
				}
			}}));
	}
	/**
	 * Nothing is sent until the user confirms: OK closes the window and calls delete, and Cancel
	 * only closes it.
	 */
	@Override
	public void deletePractitioner(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources)
	{
		final MaterialWindow window = new MaterialWindow();
		// setOverlay is a static call on the MaterialWindow class, not on this window instance.
		MaterialWindow.setOverlay(true);
		MaterialIcon mi = new MaterialIcon(IconType.QUESTION_ANSWER);
		mi.setMarginLeft(10d);
		window.getToolbar().add(mi);
		window.setTitle(languageEvent.getLanguageProperties().getString("practitioner.edit.delete"));
		MaterialLabel label = new MaterialLabel();
		label.setMargin(10d);
		label.setFontSize("1.2em");
		label.setText(languageEvent.getLanguageProperties().getString("practitioner.edit.delete.question"));
		MaterialModalFooter footer = new MaterialModalFooter();
        footer.setTextAlign(TextAlign.CENTER);
        MaterialButton buttonOk = new MaterialButton(languageEvent.getLanguageProperties().getString("general.ok"));
        buttonOk.setMargin(10d);
        buttonOk.setWaves(WavesType.LIGHT);
		buttonOk.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				window.close();
				delete(fhirObject, referencedResources);
			}});
        MaterialButton buttonCancel = new MaterialButton(languageEvent.getLanguageProperties().getString("general.cancel"));
        buttonCancel.setMargin(10d);
        buttonCancel.setWaves(WavesType.LIGHT);
		buttonCancel.addClickHandler(new ClickHandler()
		{
			@Override
			public void onClick(ClickEvent event)
			{
				window.close();
			}});
        footer.add(buttonOk);
        footer.add(buttonCancel);
        window.add(label);
        window.add(footer);
        window.open();
  }
  /**
   * Follows the same loader and enable pattern as addPractitioner; on success the view is reset
   * and a PractitionerDeleteEvent carrying the deleted object is fired.
   */
  private void delete(FhirObjectWrapper fhirObject, List<FhirObjectWrapper> referencedResources)
  {
		MaterialLoader.progress(true);
		view.setEnabled(false);
		HpdDeleteRequest request = new HpdDeleteRequest(fhirObject.toString());
		request.setReferencedResources(getResourceList(referencedResources));
		EhrRS_HpdSource.Util.getInstance().deleteResource(request, new EhrPortalCallback(new AsyncCallback<HpdDeleteResponse>()
		{
			@Override
			public void onSuccess(HpdDeleteResponse response)
			{
				MaterialLoader.progress(false);
				view.setEnabled(true);
				view.reset();
				eventBus.fireEvent(new PractitionerDeleteEvent(fhirObject));
				if (languageEvent != null)
				{
					MaterialToast.fireToast(languageEvent.getLanguageProperties().getString("practitioner.edit.delete.success"));
				}
				else
				{
					MaterialToast.fireToast("Delete success");
				}
			}
			@Override
			public void onFailure(Throwable e)
			{
				GWT.log("HpdPractitionerEditPresenterImpl.deletePractitioner.onFailure", e);
				MaterialLoader.progress(false);
				view.setEnabled(true);
			}}));
  }
	/**
	 * Keeps null as null rather than returning an empty list, so a request built from a null list
	 * receives null; otherwise each wrapper becomes its string in the same order, so two wrappers
	 * give two strings.
	 */
	private List<String> getResourceList(List<FhirObjectWrapper> referencedResources)
	{
		if (referencedResources == null)
		{
			return null;
		}
		List<String> resourceList = new ArrayList<String>();
		for (FhirObjectWrapper referencedResource : referencedResources)
		{
			resourceList.add(referencedResource.toString());
		}
		return resourceList;
	}
	/**
	 * Searches Practitioner resources by _id and reloads the view only when the returned bundle
	 * has exactly one entry. With zero or several entries the view keeps its current content, and
	 * an error while unwrapping is logged.
	 */
	private void reQuery(String id) throws Exception
	{
		if ((id == null)||(id.length()==0)) return;
		HpdSearchRequest request = new HpdSearchRequest("Practitioner", -1);
		request.addParameter("_id", new HpdStringValue(id));
		MaterialLoader.progress(true);
		EhrRS_HpdConsumer.Util.getInstance().search(request, new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>()
		{
			@Override
			public void onSuccess(HpdBundleResponse response)
			{
				MaterialLoader.progress(false);
				// The view is re-enabled here as well as the loader cleared, whether or not a
				// practitioner is then loaded.
				view.setEnabled(true);
				if (response != null)
				{
					try
					{
						FhirObjectWrapper practitionerBundle = new FhirObjectWrapper(response.getBundle(), practitionerBundleModel);
						List<FhirObjectWrapper> practitionerObjects = practitionerBundle.get("entry");
						if ((practitionerObjects != null) && (practitionerObjects.size() == 1))
						{
							FhirObjectWrapper entryResource = practitionerObjects.get(0);
							// Takes the first Practitioner child of the single entry and gives it
							// the practitioner data model before the view is reset and filled.
							FhirObjectWrapper resource = entryResource.get("Practitioner").get(0);
							resource.setDataModel(practitionerModel);
							view.reset();
							view.setPractitioner(resource);
						}
					}
					catch (Exception e)
					{
						GWT.log("", e);
						e.printStackTrace();
					}
				}
			}
			@Override
			public void onFailure(Throwable e)
			{
				GWT.log("HpdPractitionerSearchPresenterImpl.reQuery", e);
				MaterialLoader.progress(false);
				view.setEnabled(true);
			}}));
	}
}
