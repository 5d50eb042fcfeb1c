/*
 * Drives an organization search screen by sending search and paging requests from the view to the
 * HPD consumer service and pushing the returned bundles back into the view. The constructor links
 * the view to this presenter, asks for the current language, and listens for organization create,
 * update and delete events so the view searches again. While a request is pending the view is
 * reset, disabled and a global loader shown, except for refresh searches. Every callback turns the
 * loader off and re-enables the view.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter;

import com.google.gwt.core.client.GWT;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdBundleResponse;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdPagingRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdStringValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.gwt.remoting.client.EhrRS_HpdConsumer;
import com.lanbelor.gwt.events.language.LanguageProvideEvent;
import com.lanbelor.gwt.events.language.LanguageProvideEventHandler;
import com.lanbelor.gwt.events.language.LanguageRequestEvent;
import com.lanbelor.gwt.material.rpc.EhrPortalCallback;
import com.lanbelor.gwt.module.ModuleBase;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdedit.HpdQueryModifier;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.OrganizationSearchModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view.HpdOrganizationSearchView;
import com.lanbelor.gwt.mvp.presenter.PresenterBase;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationCreateEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationDeleteEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationSelectionResetEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationUpdateEvent;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationUpdateEventHandler;

import gwt.material.design.client.ui.MaterialLoader;

public class HpdOrganizationSearchPresenterImpl extends PresenterBase<HpdOrganizationSearchView> implements HpdOrganizationSearchPresenter
{

	/**
	 * Handed to setPresenter in bind; the handlers in the constructor capture the constructor
	 * argument, which is the same object.
	 */
	protected HpdOrganizationSearchView view = null;

	public HpdOrganizationSearchPresenterImpl(EventBus eventBus, ModuleBase module, SpiritGwtApplicationModuleConfig moduleClientConfig, HpdOrganizationSearchView view) throws Exception
	{
		super(eventBus, module, moduleClientConfig);
		this.view = view;
		// bind runs before any handler is added, so the view already knows its presenter when an
		// event or language answer arrives; init is empty here but protected, so a subclass may
		// override it.
		bind();
		init();
		
		// Registered with this presenter as source, so only language answers aimed at it are
		// handled; it is added before the request below so an answer dispatched while that request
		// fires is not missed.
		eventBus.addHandlerToSource(LanguageProvideEvent.TYPE, this, new LanguageProvideEventHandler()
		{
			@Override
			public void onLanguageProvide(LanguageProvideEvent event)
			{
				if(view != null)
				{
					view.onLanguageChange(event);
				}
			}
		});
		eventBus.fireEvent(new LanguageRequestEvent(this));
		
		// A new organization starts a search with the refresh flag false, while update and delete
		// below pass true to keep the current result in place.
		eventBus.addHandler(OrganizationCreateEvent.TYPE, new OrganizationCreateEventHandler()
		{
			@Override
			public void onOrganizationCreate(OrganizationCreateEvent event)
			{
				view.search(false);
			}
		});
		
		eventBus.addHandler(OrganizationUpdateEvent.TYPE, new OrganizationUpdateEventHandler()
		{
			@Override
			public void onOrganizationUpdate(OrganizationUpdateEvent event)
			{
				try
				{
					// refresh the current search result
					view.search(true);
				}
				catch (Exception e)
				{
					GWT.log("HpdOrganizationSearchPresenterImpl.onOrganizationSelection", e);
				}
			}
		});
		
		eventBus.addHandler(OrganizationDeleteEvent.TYPE, new OrganizationDeleteEventHandler()
		{
			@Override
			public void onOrganizationDelete(OrganizationDeleteEvent event)
			{
				// refresh
				view.search(true);
			}
		});
		
	}

	@Override
	public HpdOrganizationSearchView getView()
	{
		return view;
	}

	@Override
	public void bind() throws Exception
	{
		this.view.setPresenter(this);
	}

	@Override
	public void onFirstActivate()
	{

	}

	@Override
	public void onActivate()
	{
		// whenever the search presenter is getting visible - reset the organization selection
		eventBus.fireEvent(new OrganizationSelectionResetEvent());
	}

	@Override
	public void onPassivate()
	{

	}

	protected void init()
	{

	}
	
	/**
	 * Without a refresh the view is cleared and locked behind the loader; with a refresh the
	 * current rows stay visible and usable until the new bundle replaces them.
	 */
	@Override
	public void searchOrganization(HpdSearchRequest request, boolean isRefresh)
	{
		if (!isRefresh)
		{
			MaterialLoader.progress(true);
			view.reset();
			view.setEnabled(false);
		}
		
		try
		{
			// Any failure here, including a config that is not an OrganizationSearchModuleConfig,
			// is only logged and the search is still sent, just without the extra parameters.
			OrganizationSearchModuleConfig config = (OrganizationSearchModuleConfig) getModule().getModuleClientConfig();
			if(config.getHpdSearchModifier()!= null && config.getHpdSearchModifier().getHpdQueryModifiers() != null)
			{
				for(HpdQueryModifier modifier : config.getHpdSearchModifier().getHpdQueryModifiers() )
				{
					// Changes the caller's request object: a modifier with key k and value v gives
					// the request parameter k holding HpdStringValue(v).
					request.addParameter(modifier.getKey(), new HpdStringValue(modifier.getModifierValue()));
				}
			}
		}
		catch (Exception e)
		{
			GWT.log("",e);
		}
		
		EhrRS_HpdConsumer.Util.getInstance().search(request, new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>()
		{
			
			@Override
			public void onSuccess(HpdBundleResponse response)
			{
				// Also runs for refresh searches, where the loader was never switched on; a null
				// response leaves the view content as it was but unlocked.
				MaterialLoader.progress(false);				
				view.setEnabled(true);
				if (response!= null)
				{
					view.setSearchResult(response.getBundle());					
				}
			}
			
			@Override
			public void onFailure(Throwable e)
			{
				// The view keeps its earlier or cleared content; the error shows up only in the
				// log.
				GWT.log("HpdOrganizationSearchPresenterImpl.onOrganizationSelection", e);
				MaterialLoader.progress(false);				
				view.setEnabled(true);
			}
		}));
		
	}
	
	/**
	 * The bundle string is wrapped in an HpdPagingRequest for the service's next call; unlike a
	 * search, paging always clears and locks the view first, and it fills the view through
	 * setPageResult, setting the page before re-enabling.
	 */
	@Override
	public void nextPage(String bundle)
	{
		
		MaterialLoader.progress(true);
		view.reset();
		view.setEnabled(false);
		EhrRS_HpdConsumer.Util.getInstance().next(new HpdPagingRequest(bundle), new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>()
		{
			
			@Override
			public void onSuccess(HpdBundleResponse response)
			{
				if (response!= null)
				{
					view.setPageResult(response.getBundle());					
				}
				MaterialLoader.progress(false);				
				view.setEnabled(true);
			}
			
			@Override
			public void onFailure(Throwable e)
			{
				GWT.log("HpdOrganizationSearchPresenterImpl.nextPage.onFailure", e);
				MaterialLoader.progress(false);				
				view.setEnabled(true);
			}
		}));
		
		
	}
	
	/**
	 * Same as nextPage but through the service's previous call, with the same locking, null
	 * handling and order of result before unlock.
	 */
	@Override
	public void previousPage(String bundle)
	{
		MaterialLoader.progress(true);
		view.reset();
		view.setEnabled(false);
		EhrRS_HpdConsumer.Util.getInstance().previous(new HpdPagingRequest(bundle), new EhrPortalCallback(new AsyncCallback<HpdBundleResponse>()
		{
			
			@Override
			public void onSuccess(HpdBundleResponse response)
			{
				if (response!= null)
				{
					view.setPageResult(response.getBundle());					
				}
				MaterialLoader.progress(false);				
				view.setEnabled(true);
			}
			
			@Override
			public void onFailure(Throwable e)
			{
				GWT.log("HpdOrganizationSearchPresenterImpl.previousPage.onFailure", e);
				MaterialLoader.progress(false);				
				view.setEnabled(true);
			}
		}));
	}
}
