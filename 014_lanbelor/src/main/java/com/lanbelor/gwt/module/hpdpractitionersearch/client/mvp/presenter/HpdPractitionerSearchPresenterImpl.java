/*
 * Drives the practitioner search screen. It takes requests from the view, sends them to the remote
 * HPD consumer service, and pushes the returned bundles back to the view. Each request except a
 * refresh search resets and disables the view and shows the global loader before the call, and
 * each callback hides the loader and re-enables the view. The constructor binds the view,
 * subscribes to language events addressed to this presenter and then requests the language, and
 * listens for practitioner updates on the whole bus. A directory hit fires a create event and then
 * navigates through History to the practitioner edit module.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdQueryModifier;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.PractitionerSearchModuleConfig;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerADCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerUpdateEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerUpdateEventHandler;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;

import gwt.material.design.client.ui.MaterialLoader;

public class HpdPractitionerSearchPresenterImpl extends PresenterBase<HpdPractitionerSearchView>
		implements HpdPractitionerSearchPresenter {

	protected HpdPractitionerSearchView view = null;

	public HpdPractitionerSearchPresenterImpl(EventBus eventBus, ModuleBase module,
			SpiritGwtApplicationModuleConfig clientConfig, HpdPractitionerSearchView view) throws Exception {
		super(eventBus, module, clientConfig);
		// The field must be set before `bind` below, because `bind` calls `setPresenter` on it.
		this.view = view;

		bind();
		init();

		// Registered before the request below is fired, so a reply dispatched while that request
		// is still being handled reaches this handler. It only receives events whose source is
		// this presenter.
		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler() {
			@Override
			public void onLanguageProvide(LanguageProvideEvent event) {
				// This refers to the constructor's `view` argument captured by the anonymous
				// class, not the field.
				if (view != null) {
					view.onLanguageChange(event);
				}
			}
		});

		eventBus.fireEvent(new LanguageRequestEvent(this));

		// Registered without a source filter, so a practitioner update fired by any module reaches
		// this view. The registration handle is not kept.
		eventBus.addHandler(PractitionerUpdateEvent.TYPE, new PractitionerUpdateEventHandler() {

			@Override
			public void onPractitionerUpdate(PractitionerUpdateEvent event) {
				FhirObjectWrapper practitioner = event.getFhirObjectWrapper();
				try {
					view.updatePractitioner(practitioner);
				} catch (Exception e) {
					// A failure inside the view is only logged; the event is not passed on or
					// retried.
					GWT.log("HpdPractitionerSearchPresenterImpl.onPractitionerSelection", e);
				}
			}
		});
	}

	/**
	 * @see com.lanbelor.gwt.mvp.presenter.Presenter#getView()
	 */
	@Override
	public HpdPractitionerSearchView getView() {
		return view;
	}

	/**
	 * @see com.lanbelor.gwt.mvp.presenter.Presenter#bind()
	 */
	@Override
	public void bind() throws Exception {
		view.setPresenter(this);

	}

	/**
	 * @see com.lanbelor.gwt.mvp.presenter.Presenter#onFirstActivate()
	 */
	@Override
	public void onFirstActivate() {

	}

	/**
	 * @see com.lanbelor.gwt.mvp.presenter.Presenter#onActivate()
	 */
	@Override
	public void onActivate() {

	}

	/**
	 * @see com.lanbelor.gwt.mvp.presenter.Presenter#onPassivate()
	 */
	@Override
	public void onPassivate() {

	}

	protected void init() {

	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.
	 * HpdPractitionerSearchPresenter#searchPractitioner(com.lanbelor.ehr.base.
	 * plugin.hpdconsumer.data.HpdSearchRequest, boolean)
	 */
	@Override
	public void searchPractitioner(HpdSearchRequest request, boolean isRefreshSearch) {
		// A refresh search skips the loader, the reset and the disabling, so the current results
		// stay visible. The callbacks still hide the loader and enable the view either way.
		if (!isRefreshSearch) {
			MaterialLoader.progress(true);
			view.reset();
			view.setEnabled(false);
		}

		try {
			// This assumes the module's config is a `PractitionerSearchModuleConfig`. A failed
			// cast or a null config falls into the catch, and the search is sent without the
			// configured modifiers.
			PractitionerSearchModuleConfig config = (PractitionerSearchModuleConfig) this.getModule()
					.getModuleClientConfig();
			if (config.getHpdSearchModifier() != null && config.getHpdSearchModifier().getHpdQueryModifiers() != null) {
				for (HpdQueryModifier modifier : config.getHpdSearchModifier().getHpdQueryModifiers()) {
					// Each configured modifier is added to the caller's request object as a string
					// parameter under its key.
					request.addParameter(modifier.getKey(), new HpdStringValue(modifier.getModifierValue()));
				}
			}
		} catch (Exception e) {
			GWT.log("", e);
		}

		// The call is asynchronous, so this method returns before any result arrives. The callback
		// is wrapped in `EhrPortalCallback` before being handed to the service.
		EhrRS_HpdConsumer.Util.getInstance().search(request, new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>() {
			@Override
			public void onSuccess(HpdBundleResponse response) {
				MaterialLoader.progress(false);
				view.setEnabled(true);
				// On a null response the view keeps what it had: an empty reset view for a new
				// search, or the old results for a refresh.
				if (response != null) {
					view.setSearchResult(response.getBundle());
				}
			}

			@Override
			public void onFailure(Throwable e) {
				GWT.log("HpdPractitionerSearchPresenterImpl.onPractitionerSelection", e);
				MaterialLoader.progress(false);
				view.setEnabled(true);
			}
		}));
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.
	 * HpdPractitionerSearchPresenter#nextPage(java.lang.String)
	 */
	@Override
	public void nextPage(String bundle) {
		// Paging always resets and disables the view, unlike a refresh search.
		MaterialLoader.progress(true);
		view.reset();
		view.setEnabled(false);

		// The bundle string is wrapped in an `HpdPagingRequest` and sent to the service's
		// next-page call.
		EhrRS_HpdConsumer.Util.getInstance().next(new HpdPagingRequest(bundle),
				new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>() {
					@Override
					public void onSuccess(HpdBundleResponse response) {
						if (response != null) {
							// Paged bundles go to `setPageResult` rather than `setSearchResult`.
							view.setPageResult(response.getBundle());
						}
						MaterialLoader.progress(false);
						view.setEnabled(true);
					}

					@Override
					public void onFailure(Throwable e) {
						GWT.log("HpdPractitionerSearchPresenterImpl.nextPage.onFailure", e);
						MaterialLoader.progress(false);
						view.setEnabled(true);
					}
				}));
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.
	 * HpdPractitionerSearchPresenter#previousPage(java.lang.String)
	 */
	@Override
	public void previousPage(String bundle) {
		MaterialLoader.progress(true);
		view.reset();
		view.setEnabled(false);

		// Mirrors `nextPage` but calls the service's previous-page operation with the same bundle
		// wrapping.
		EhrRS_HpdConsumer.Util.getInstance().previous(new HpdPagingRequest(bundle),
				new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>() {
					@Override
					public void onSuccess(HpdBundleResponse response) {
						if (response != null) {
							view.setPageResult(response.getBundle());
						}
						MaterialLoader.progress(false);
						view.setEnabled(true);
					}

					@Override
					public void onFailure(Throwable e) {
						GWT.log("HpdPractitionerSearchPresenterImpl.previousPage.onFailure", e);
						MaterialLoader.progress(false);
						view.setEnabled(true);
					}
				}));
	}

	@Override
	public void searchDirectory(DirectoryRequest searchRequest) {
		// The view is reset and disabled before the lookup, as for paging.
		MaterialLoader.progress(true);
		view.reset();
		view.setEnabled(false);

		EhrRS_HpdConsumer.Util.getInstance().searchDirectory(searchRequest,
				new EhrPortalCallback(new AsyncCallback<DirectoryResponse>() {
					@Override
					public void onSuccess(DirectoryResponse response) {
						MaterialLoader.progress(false);
						view.setEnabled(true);

						// A hit needs a non-null directory id. The response fields are copied into
						// a `PractitionerADCreateEvent`, and the event is fired before navigation
						// so it is dispatched before the edit module's token is pushed.
						if (response != null && response.getDirectoryId() != null) {
							PractitionerADCreateEvent createEvent = new PractitionerADCreateEvent();
							createEvent.setActiveDirectoryId(response.getDirectoryId());
							createEvent.setTitle(response.getTitle());
							createEvent.setSurname(response.getSurname());
							createEvent.setName(response.getName());
							createEvent.setMail(response.getMail());
							createEvent.setOrganization(response.getOrganization());
							createEvent.setDepartment(response.getDepartment());
							createEvent.setAttributeMap(response.getAttributeMap());

							eventBus.fireEvent(createEvent);
							// Passing true makes History fire its change event, so the edit module
							// is opened at once.
							History.newItem(ModuleResource.MODULE_HPD_PRACTITIONER_EDIT.getName(), true);
						} else {
							// With no directory id, the search result is set to null.
							view.setSearchResult(null);
						}
					}

					@Override
					public void onFailure(Throwable e) {
						GWT.log("HpdPractitionerSearchPresenterImpl.onPractitionerSelection", e);
						MaterialLoader.progress(false);
						view.setEnabled(true);
						// A failed lookup also sets the search result to null after re-enabling
						// the view.
						view.setSearchResult(null);
					}
				}));
	}

}
