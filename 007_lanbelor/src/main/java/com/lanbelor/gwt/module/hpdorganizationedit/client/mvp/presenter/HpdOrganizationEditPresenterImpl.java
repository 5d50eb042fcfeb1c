/*
 * Connects an organization edit view to the HPD source and consumer remote services. The
 * constructor binds the view, asks for language texts, and loads any organization selected
 * elsewhere on the event bus into the view. Add, update and delete share one pattern: show the
 * global progress loader, disable the view, and send the organization's string form plus its
 * referenced resources. On success they fire a create, update or delete event on the bus and show
 * a toast; on failure they log and re-enable the view. Update can then search for the organization
 * by id and reload it into the view.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter;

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
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.OrganizationEditModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdOrganizationEditView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationSelectionEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationSelectionEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationUpdateEvent;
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

public class HpdOrganizationEditPresenterImpl extends PresenterBase<HpdOrganizationEditView>
	implements HpdOrganizationEditPresenter
	{
	/**
	 * Set once in the constructor; every remote callback uses it to re-enable, reset or refill the
	 * form.
	 */
	protected HpdOrganizationEditView	view								= null;
	/**
	 * When true, a successful update is followed by reQuery, so the view shows the organization as
	 * the server now stores it.
	 */
	private boolean						isRequeryOnUpdate				= false;
	/**
	 * Data model used by reQuery to wrap the search bundle; stays null unless the module config is
	 * an OrganizationEditModuleConfig.
	 */
	private CodeItem					organizationBundleModel			= null;
	private CodeItem					organizationModel				= null;
	/**
	 * Latest language texts for this presenter; while null, the success and no-change toasts fall
	 * back to fixed English messages.
	 */
	private LanguageProvideEvent		languageEvent					= null;
	
	/**
	 * bind runs before init so the view already holds this presenter when init and the handlers
	 * below run.
	 */
	public HpdOrganizationEditPresenterImpl (EventBus eventBus, ModuleBase module, SpiritGwtApplicationModuleConfig moduleClientConfig, HpdOrganizationEditView view) throws Exception
		{
		super (eventBus, module, moduleClientConfig);
		this.view = view;
		
		bind ();
		init ();

		// Registered on this presenter as source, so only language events addressed to it are
		// received, and registered before the request below so a reply dispatched during fireEvent
		// is not missed.
		eventBus.addHandlerToSource (LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler ()
			{
				@Override
				public void onLanguageProvide (LanguageProvideEvent event)
					{
					languageEvent = event;

					if (view != null)
						view.onLanguageChange (event);
					}
			});

		eventBus.fireEvent (new LanguageRequestEvent (this));

		// Listens to selections from any source; an exception thrown while filling the view is
		// logged rather than propagated to the bus.
		eventBus.addHandler (OrganizationSelectionEvent.TYPE, new OrganizationSelectionEventHandler ()
			{
				@Override
				public void onOrganizationSelection (OrganizationSelectionEvent event)
					{
					try
						{
						view.setOrganization (event.getOrganization ());
						}
					catch (Exception e)
						{
						GWT.log ("HpdOrganizationEditPresenterImpl.onOrganizationSelection", e);
						}
					}
			});
		
		// With any other config type, requery stays off and both data models stay null.
		SpiritGwtApplicationModuleConfig config = getModule ().getModuleClientConfig ();
		
		if (config != null && config instanceof OrganizationEditModuleConfig)
			{
			isRequeryOnUpdate = ((OrganizationEditModuleConfig)config).isRequeryOnUpdate ();

			organizationBundleModel	= config.getCI ("OrganizationBundle");
			organizationModel		= config.getCI ("Organization");
			}
		}

	@Override
	public HpdOrganizationEditView getView ()
		{
		return (view);
		}

	/**
	 * Called from the constructor; the view needs the presenter before user actions can reach it.
	 */
	public void bind () throws Exception
		{
		view.setPresenter (this);
		}

	/**
	 * The lifecycle hooks have no behaviour in this presenter.
	 */
	public void onFirstActivate ()
		{
		}

	public void onActivate ()
		{
		}

	public void onPassivate ()
		{
		}

	/**
	 * Initialization method for the presenter implementation.
	 */
	protected void init ()
		{
		}

	/**
	 * Sends a new organization; the view stays disabled until one of the two callbacks runs.
	 */
	@Override
	public void addOrganization (final FhirObjectWrapper fhirObject, final List<FhirObjectWrapper> referencedResources)
		{
		MaterialLoader.progress (true);
		view.setEnabled (false);
		
		HpdSourceRequest request = new HpdSourceRequest (fhirObject.toString (), true);
		request.setReferencedResources (getResourceList (referencedResources));

		EhrRS_HpdSource.Util.getInstance ().addResource (request, (AsyncCallback) new EhrPortalCallback (new AsyncCallback<HpdSourceResponse> ()
			{
			@Override
			public void onSuccess (HpdSourceResponse response)
				{
				MaterialLoader.progress (false);
				view.setEnabled (true);
				// The form is cleared only on success, so after a failure the user's input is
				// still there to retry.
				view.reset ();
				
				eventBus.fireEvent (new OrganizationCreateEvent ());

				if (languageEvent != null)
					MaterialToast.fireToast (languageEvent.getLanguageProperties ().getString ("organization.edit.save.success"));
				else
					MaterialToast.fireToast ("Add success!");
				}

			@Override
			public void onFailure (Throwable e)
				{
				GWT.log ("HpdOrganizationEditPresenterImpl.addOrganization.onFailure", e);
				MaterialLoader.progress (false);
				view.setEnabled (true);
				}
			}));
		}

	@Override
	public void updateOrganization (final FhirObjectWrapper fhirObject, final String fhirObjectId, final List<FhirObjectWrapper> referencedResources)
		{
		// Nothing is sent when both the object and the referenced resources are missing or empty;
		// for example, a null object with one referenced resource still sends a request carrying
		// only that resource.
		if (fhirObject == null && (referencedResources == null || referencedResources.size () == 0))
			{
			if (languageEvent != null)
				MaterialToast.fireToast (languageEvent.getLanguageProperties ().getString ("resource.not.changed"));
			else
				MaterialToast.fireToast ("No changes to write");

			return;
			}

		MaterialLoader.progress (true);
		view.setEnabled (false);
		
		HpdSourceRequest request = new HpdSourceRequest ();
		request.setIsVersioningIgnored (true);
		
		// With a null object, the request carries no FHIR XML and only the referenced resources
		// are written.
		if (fhirObject != null)
			request.setXmlFhirObject (fhirObject.toString ());
		
		request.setReferencedResources (getResourceList (referencedResources));

		EhrRS_HpdSource.Util.getInstance ().updateResource (request, (AsyncCallback) new EhrPortalCallback (new AsyncCallback<HpdSourceResponse> ()
			{
			@Override
			public void onSuccess (HpdSourceResponse response)
				{
				MaterialLoader.progress (false);
				view.setEnabled (true);

				// The event carries fhirObject, which is null when only referenced resources were
				// changed.
				eventBus.fireEvent (new OrganizationUpdateEvent (fhirObject));
				
				if (languageEvent != null)
					MaterialToast.fireToast (languageEvent.getLanguageProperties ().getString ("organization.edit.update.success"));
				else
					MaterialToast.fireToast ("Update success");

				// Unlike add and delete, update does not reset the view; the form keeps its
				// content unless reQuery replaces it.
				if (isRequeryOnUpdate)
					{
					try
						{
						// reQuery returns at once for a null or empty id, so no reload happens
						// without an id.
						reQuery (fhirObjectId);						
						}
					catch (Exception e)
						{
						GWT.log ("HpdOrganizationEditPresenterImpl.addResource.reQuery", e);
						}
					}
				}

			@Override
			public void onFailure (Throwable e)
				{
				GWT.log ("HpdOrganizationEditPresenterImpl.updateOrganization.onFailure", e);
				MaterialLoader.progress (false);
				view.setEnabled (true);

				if (!isRequeryOnUpdate)
					{
					try
						{
						reQuery (fhirObjectId);						
						}
					catch (Exception ex)
						{
						GWT.log ("HpdOrganizationEditPresenterImpl.addResource.reQuery", ex);
						}
					}
				}
			}));
		}

	/**
	 * Only opens a confirmation dialog; nothing is sent to the server until OK is clicked, and
	 * Cancel just closes the window.
	 */
	@Override
	public void deleteOrganization (final FhirObjectWrapper fhirObject, final List<FhirObjectWrapper> referencedResources)
		{
		final MaterialWindow window = new MaterialWindow ();
		// setOverlay is a static call on MaterialWindow, not a setting of this window instance.
		MaterialWindow.setOverlay (true);
		
		MaterialIcon mi = new MaterialIcon (IconType.QUESTION_ANSWER);
		mi.setMarginLeft (10);
		window.getToolbar ().add (mi);
		
		// The dialog title, question and button captions all come from the language properties.
		window.setTitle (languageEvent.getLanguageProperties ().getString ("organization.edit.delete"));

		MaterialLabel label = new MaterialLabel ();
		label.setMargin (10);
		label.setFontSize ("1.2em");
		label.setText (languageEvent.getLanguageProperties ().getString ("organization.edit.delete.question"));

		MaterialModalFooter footer = new MaterialModalFooter ();
		footer.setTextAlign (TextAlign.CENTER);

		MaterialButton buttonOk = new MaterialButton (languageEvent.getLanguageProperties ().getString ("general.ok"));
		buttonOk.setMargin (10);
		buttonOk.setWaves (WavesType.LIGHT);
		buttonOk.addClickHandler (new ClickHandler ()
			{
			@Override
			public void onClick (ClickEvent event)
				{
				// The dialog closes before the request starts, so a second click on OK cannot
				// reach this handler again.
				window.close ();
				delete (fhirObject, referencedResources);
				}
			});
		
		MaterialButton buttonCancel = new MaterialButton (languageEvent.getLanguageProperties ().getString ("general.cancel"));
		buttonCancel.setMargin (10);
		buttonCancel.setWaves (WavesType.LIGHT);
		buttonCancel.addClickHandler (new ClickHandler ()
			{
			@Override
			public void onClick (ClickEvent event)
				{
				window.close ();
				}
			});
		
		footer.add (buttonOk);
		footer.add (buttonCancel);

		window.add (label);
		window.add (footer);
		
		window.open ();
		}
	
	/**
	 * Performs the confirmed delete with the same loader and disable pattern as add.
	 */
	private void delete (final FhirObjectWrapper fhirObject, final List<FhirObjectWrapper> referencedResources)
	{
	MaterialLoader.progress (true);
	view.setEnabled (false);
	
	HpdDeleteRequest request = new HpdDeleteRequest (fhirObject.toString ());
	request.setReferencedResources (getResourceList (referencedResources));

	EhrRS_HpdSource.Util.getInstance ().deleteResource (request, (AsyncCallback) new EhrPortalCallback (new AsyncCallback<HpdDeleteResponse> ()
		{
		@Override
		public void onSuccess (HpdDeleteResponse response)
			{
			MaterialLoader.progress (false);
			view.setEnabled (true);
			// The deleted organization is cleared from the form before listeners hear of the
			// deletion.
			view.reset ();
			
			// Listeners receive the deleted wrapper itself, not the server response.
			eventBus.fireEvent (new OrganizationDeleteEvent (fhirObject));

			if (languageEvent != null)
				MaterialToast.fireToast (languageEvent.getLanguageProperties ().getString ("organization.edit.delete.success"));
			else
				MaterialToast.fireToast ("Delete success");
			}

		@Override
		public void onFailure (Throwable e)
			{
			GWT.log ("HpdOrganizationEditPresenterImpl.deleteOrganization.onFailure", e);
			MaterialLoader.progress (false);
			view.setEnabled (true);
			}
		}));
	}

	/**
	 * Converts each wrapper to its string form in list order, so two wrappers give two strings. A
	 * null list stays null and an empty list gives an empty list.
	 */
	private List<String> getResourceList (List<FhirObjectWrapper> referencedResources)
		{
		if (referencedResources == null)
			return (null);
		
		List<String> resourceList = new ArrayList<String> ();
		
		for (FhirObjectWrapper referencedResource : referencedResources)
			resourceList.add (referencedResource.toString ());
		
		return (resourceList);
		}
	
	/**
	 * Reloads one organization by its id through the consumer search service.
	 */
	private void reQuery (String id) throws Exception
		{
		if (id == null || id.length () == 0)
			return;
			
		// Searches the Organization resource type, filtered by the _id parameter below.
		HpdSearchRequest request = new HpdSearchRequest ("Organization", -1);
		request.addParameter ("_id", new HpdStringValue (id));
		
		// The view is not disabled here, but both callbacks re-enable it.
		MaterialLoader.progress (true);
		EhrRS_HpdConsumer.Util.getInstance ().search (request, (AsyncCallback) new EhrPortalCallback (new AsyncCallback<HpdBundleResponse> ()
			{
			@Override
			public void onSuccess (HpdBundleResponse response)
				{
				MaterialLoader.progress (false);
				view.setEnabled (true);

				// A null response only hides the loader and leaves the form as it is.
				if (response == null)
					return;

				try
					{
					FhirObjectWrapper organizationBundle = new FhirObjectWrapper (response.getBundle (), organizationBundleModel);
					
					List<FhirObjectWrapper> organizationObjects = organizationBundle.get ("entry");
					
					// The view is refreshed only when exactly one entry matches; zero or several
					// entries leave the current form unchanged.
					if (organizationObjects != null && organizationObjects.size () == 1)
						{
						FhirObjectWrapper entryResource = organizationObjects.get (0);
						// Takes the first Organization child of the entry and applies the
						// organization data model before the view displays it.
						FhirObjectWrapper resource = (FhirObjectWrapper) entryResource.get ("Organization").get (0);
						resource.setDataModel (organizationModel);

						view.reset ();
						view.setOrganization (resource);
						}
					}
				catch (Exception e)
					{
					// A parse failure is logged and the form keeps its previous content.
					GWT.log ("", e);
					e.printStackTrace ();
					}
				}

			@Override
			public void onFailure (Throwable e)
				{
				GWT.log ("HpdOrganizationSearchPresenterImpl.reQuery", e);
				MaterialLoader.progress (false);
				view.setEnabled (true);
				}
			}));
		}
	}
