/*
 * Drives the healthcare-service edit screen: it receives a selected service from the event bus,
 * pushes it into the view, and turns the view's add, update and delete actions into bus events
 * after stepping back in browser history. Language text is requested once in the constructor, and
 * the answer is cached for the toasts and the delete dialog. The internal id captured at selection
 * is shared state that update and delete events carry along. Deletion goes through a confirmation
 * window and, for services that already have an id, a remote delete call before the removal event
 * fires.
 */
package com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteRequest;
import com.lanbelor.ehr.base.plugin.hpdsource.data.HpdDeleteResponse;
import com.lanbelor.ehr.base.plugin.hpdsource.gwt.remoting.client.EhrRS_HpdSource;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationedit.client.mvp.view.HpdHealthcareServiceEditView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceSelectionEvent;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceSelectionEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.healthcareservice.HealthcareServiceUpdateEvent;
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

public class HpdHealthcareServiceEditPresenterImpl extends PresenterBase<HpdHealthcareServiceEditView> implements HpdHealthcareServiceEditPresenter {
	/**
	 * The view set in the constructor; bind hands this presenter to it, and the selection handler
	 * and delete callbacks below write to it.
	 */
	protected HpdHealthcareServiceEditView view = null;
	/**
	 * Internal id from the most recent selection event; null marks the selected service as new for
	 * the view, and the value is copied into update and delete events.
	 */
	private String internalResourceID = null;
	/**
	 * Latest language answer addressed to this presenter; it stays null until a
	 * LanguageProvideEvent arrives, and the toasts fall back to fixed English text while it is
	 * null.
	 */
	private LanguageProvideEvent languageEvent = null;
	
	/**
	 * The view must be assigned before bind runs, since bind passes this presenter to it; the
	 * language handler is registered before the request is fired, so an answer dispatched during
	 * fireEvent can still be caught.
	 */
	public HpdHealthcareServiceEditPresenterImpl(EventBus eventBus, ModuleBase module, SpiritGwtApplicationModuleConfig moduleClientConfig, HpdHealthcareServiceEditView view) throws Exception {
		super(eventBus, module, moduleClientConfig);

		this.view = view;

		bind();
		init();
		
		// Listens only to language events whose source is this presenter, so answers sourced from
		// other presenters are ignored.
		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
			@Override
			public void onLanguageProvide(LanguageProvideEvent event) {
				languageEvent = event;
				if (view != null)
					view.onLanguageChange(event);
			}
		});
		// Asks for the current language, giving this presenter as the source so that the reply can
		// reach the source-bound handler above.
		eventBus.fireEvent(new LanguageRequestEvent(this));
		
		// Unlike the language handler, this one receives every selection event on the bus,
		// whatever its source.
		eventBus.addHandler(HealthcareServiceSelectionEvent.TYPE, new HealthcareServiceSelectionEventHandler() {
			@Override
			public void onHealthcareServiceSelection(HealthcareServiceSelectionEvent event) {
				internalResourceID = event.getInternalID();
				FhirObjectWrapper healthcareService = event.getFhirObjectWrapper();
				try {
					// The second argument is true exactly when the selection carried no internal
					// id; exceptions from the view are only logged, so one bad selection does not
					// break the handler.
					view.setHealthcareService(healthcareService, internalResourceID == null, event.getReferencedResources());
				} catch (Exception e) {
					GWT.log("HpdHealthcareServicePresenterImpl.onHealthcareServiceSelection", e);
				}								
			}
		});
		
	}
	
	@Override
	public HpdHealthcareServiceEditView getView() {
		return view;
	}

	/**
	 * Called from the constructor, so the view field must already be non-null at that point.
	 */
	public void bind() throws Exception {
		
		view.setPresenter(this);
	}

	/**
	 * The lifecycle hooks are left empty; all setup happens in the constructor.
	 */
	public void onFirstActivate() {
		
		
	}

	public void onActivate() {
		
		
	}

	public void onPassivate() {
		
		
	}

	protected void init() {
	
		
	}

	@Override
	public void addHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper>referencedResources) {
		// Steps back in browser history, then fires the create event on the bus obtained from a
		// ClientFactory made with GWT.create, not on the bus given to the constructor.
		History.back();
		EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		eventBus.fireEvent(new HealthcareServiceCreateEvent(fhirObject, referencedResources));
	}
	
	@Override
	public void updateHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper>referencedResources) {
		// Nothing is written when both the service and its referenced resources are absent: for
		// example, null plus an empty list only shows a toast and stays on the page, while a null
		// service with one referenced resource still goes on.
		if (fhirObject == null && (referencedResources == null || referencedResources.size() == 0)) {
			if (languageEvent != null) {
				MaterialToast.fireToast(languageEvent.getLanguageProperties().getString("resource.not.changed"));
			} else {
				MaterialToast.fireToast("No changes to write");
			}
			return;
		}
		History.back();
		EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		// Carries the internal id captured at selection, which is still null if the service was
		// new.
		eventBus.fireEvent(new HealthcareServiceUpdateEvent(fhirObject, referencedResources, internalResourceID));
	}
	
	@Override
	public void deleteHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper>referencedResources) {
		// Builds a confirmation window on each call; only the OK button goes on to delete, and
		// Cancel just closes it. setOverlay is invoked statically, so it is not tied to this
		// instance.
		final MaterialWindow window = new MaterialWindow();
		MaterialWindow.setOverlay(true);

		MaterialIcon mi = new MaterialIcon(IconType.QUESTION_ANSWER);
		mi.setMarginLeft(10);
		window.getToolbar().add(mi);
		// The title, question text and both button captions all come from the cached language
		// properties.
		window.setTitle(languageEvent.getLanguageProperties().getString("healthcareservice.edit.delete"));

		MaterialLabel label = new MaterialLabel();
		label.setMargin(10);
		label.setFontSize("1.2em");
		label.setText(languageEvent.getLanguageProperties().getString("healthcareservice.edit.delete.question"));
		MaterialModalFooter footer = new MaterialModalFooter();
		footer.setTextAlign(TextAlign.CENTER);
		MaterialButton buttonOk = new MaterialButton(languageEvent.getLanguageProperties().getString("general.ok"));
		buttonOk.setMargin(10);
		buttonOk.setWaves(WavesType.LIGHT);
		buttonOk.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {
				// Closes the dialog before deleting; any exception from delete is logged rather
				// than passed on by the click handler.
				window.close();
				try {
					delete(fhirObject, referencedResources);
				} catch (Exception e) {
					GWT.log("HpdHealthcareServicePresenterImpl.deleteHealthcareService", e);
				}
			}
		});
		MaterialButton buttonCancel = new MaterialButton(languageEvent.getLanguageProperties().getString("general.cancel"));
		buttonCancel.setMargin(10);
		buttonCancel.setWaves(WavesType.LIGHT);
		buttonCancel.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(ClickEvent event) {		
				window.close();
			}
		});
		
		footer.add(buttonOk);
		footer.add(buttonCancel);
		window.add(label);
		window.add(footer);
		window.open();	
	}
	
	
	/**
	 * When it finishes normally, the local path and a successful remote delete both end in
	 * fireRemoveHealthcareService, so listeners receive the same delete event either way.
	 */
	private void delete(final FhirObjectWrapper fhirObject, final List<FhirObjectWrapper>referencedResources) throws Exception {
		// Resources without a stored id only need to be removed locally
		if (fhirObject == null || fhirObject.getValue("id") == null || fhirObject.getValue("id").length() == 0) {
			fireRemoveHealthcareService(fhirObject, referencedResources);
			return;
		}
		
		// Shows progress and disables the view while the remote call is pending; both callback
		// branches undo this.
		MaterialLoader.progress(true);	
		view.setEnabled(false);

		// The request sends the service as its toString form.
		HpdDeleteRequest request = new HpdDeleteRequest(fhirObject.toString());
		
		// getResourceList turns a null list into null and otherwise yields one string per
		// referenced resource.
		request.setReferencedResources(getResourceList(referencedResources));
		
		// The callback runs asynchronously later, so it relies on the final parameters captured
		// here rather than on any later state of the view.
		EhrRS_HpdSource.Util.getInstance().deleteResource(request, new EhrPortalCallback<HpdDeleteResponse>(new AsyncCallback<HpdDeleteResponse>() {
			@Override
			public void onSuccess(HpdDeleteResponse response) {
				MaterialLoader.progress(false);
				view.setEnabled(true);
				// On success the form is cleared and the toast shown before the removal event and
				// the history step.
				view.reset();	
				if (languageEvent != null) {
					MaterialToast.fireToast(languageEvent.getLanguageProperties().getString("healthcareservice.edit.delete.success"));
				} else {
					MaterialToast.fireToast("Delete success");
				}
				fireRemoveHealthcareService(fhirObject, referencedResources);
			}
			
			@Override
			public void onFailure(Throwable e) {
				GWT.log("HpdHealthcareServicePresenterImpl.deleteHealthcareService.onFailure", e);
				MaterialLoader.progress(false);
				view.setEnabled(true);
			}
		}));			
	}
	
	/**
	 * Steps back in browser history and fires the delete event with the internal id from the
	 * latest selection.
	 */
	private void fireRemoveHealthcareService(FhirObjectWrapper fhirObject, List<FhirObjectWrapper>referencedResources) {
		History.back();
		EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		eventBus.fireEvent(new HealthcareServiceDeleteEvent(fhirObject, referencedResources, internalResourceID));			
	}
	
	/**
	 * Converts the wrappers to their toString forms in list order, so two wrappers give a
	 * two-element list; a null input stays null instead of becoming an empty list.
	 */
	private List<String> getResourceList(List<FhirObjectWrapper> referencedResources) {
		if (referencedResources == null)
			return null;
		
		List<String> resourceList = new ArrayList<String>();
		for (FhirObjectWrapper referencedResource : referencedResources) {
			resourceList.add(referencedResource.toString());
		}
		
		return resourceList;
	}
}
