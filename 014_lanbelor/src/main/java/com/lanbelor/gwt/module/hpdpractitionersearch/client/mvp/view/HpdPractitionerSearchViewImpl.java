/*
 * Drives a practitioner search screen: configured search fields collect input, and a paged table
 * shows the FHIR bundle the presenter returns. setPresenter must run first, because it reads the
 * module config that builds the fields, page sizes, sort options and data models. A search goes
 * through search, onQuery and getSearchParameter to the presenter, which answers through
 * setSearchResult (first page) or setPageResult (later pages); each answer is wrapped in
 * bundleObject and rendered by initTable. The pager calls back into this view through the paging
 * listener methods. Selecting a row, or an automatically chosen single result, changes the history
 * place and fires a PractitionerSelectionEvent on the shared event bus.
 */
package com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.event.shared.EventBus;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.codesystem.access.CodeItem;
import com.lanbelor.codesystem.exception.CodeSystemException;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.DirectoryRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchRequest;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSearchValue;
import com.lanbelor.ehr.base.plugin.hpdconsumer.data.HpdSortValue;
import com.lanbelor.gwt.authorizations.client.ModuleResource;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.clientfactory.ClientFactoryImpl;
import com.lanbelor.gwt.events.language.LanguageEvent;
import com.lanbelor.gwt.language.client.dataobject.LanguageProperties;
import com.lanbelor.gwt.material.table.SpiritMaterialFhirPager;
import com.lanbelor.gwt.material.table.SpiritMaterialFhirPagingListener;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationModuleConfig;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchOrdering;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchOrderingParameter;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchParameter;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchResultTable;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.HpdSearchStandardParameter;
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.PractitionerSearchModuleConfig;
import com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenter;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerCreateEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerCreateEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerDeleteEvent;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerDeleteEventHandler;
import com.lanbelor.hpdadministrator.common.client.events.practitioner.PractitionerSelectionEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.search.ConfigurableResourceTableItem;
import com.lanbelor.hpdadministrator.common.client.gui.search.ResourceTable;
import com.lanbelor.hpdadministrator.common.client.gui.search.ResourceTableItem;
import com.lanbelor.hpdadministrator.common.client.gui.search.SearchParameter;
import com.lanbelor.hpdadministrator.common.client.gui.search.SearchTextParameter;
import com.lanbelor.hpdadministrator.common.client.gui.search.SearchValueListParameter;

import gwt.material.design.client.constants.TextAlign;
import gwt.material.design.client.ui.MaterialButton;
import gwt.material.design.client.ui.MaterialLabel;
import gwt.material.design.client.ui.MaterialPanel;
import gwt.material.design.client.ui.MaterialRow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HpdPractitionerSearchViewImpl extends Composite implements HpdPractitionerSearchView, SpiritMaterialFhirPagingListener {

	/**
	 * Set in setPresenter; every search, paging call and directory lookup goes through it, so none
	 * of them may run before setPresenter.
	 */
	protected HpdPractitionerSearchPresenter presenter = null;
	
	@UiField
	public MaterialPanel rootPanel = null;

	@UiField
	public MaterialRow standardParameter = null;
	
	@UiField
	MaterialButton clearFiltersButton = null;
	
	@UiField
	MaterialButton searchButton = null;
	
	/**
	 * Created once in the constructor and reused by every search; setSearchResult swaps the pager
	 * row inside it, and reset detaches it from rootPanel.
	 */
	private ResourceTable table = null;	
	
	/**
	 * Null until the first non-empty result; search and refresh logic checks it to tell a first
	 * search from a later one.
	 */
	private SpiritMaterialFhirPager<ResourceTableItem> pager = null;
	
	private MaterialLabel noResultsLabel;

	/**
	 * Latest bundle received; onNext and onPrevious send its serialized form to the presenter so
	 * it can find the paging links.
	 */
	private FhirObjectWrapper bundleObject = null;
	private CodeItem practitionerBundleModel = null;
	private CodeItem practitionerModel = null;

	private boolean isDirectorySearch = true;
	private String directoryIdSystem = null;

	private boolean isUniqueResultSelected = false;

	private HpdSearchResultTable tableConfig = null;
	
	private HpdSearchOrdering orderingConfig = null;
	private List<String> sortValues = null;
	private HpdSortValue selectedSortValue = null;
	private String selectedSortLabel = null;
	
	/**
	 * Starts as 5, may be replaced from the table config, and is then overwritten by every
	 * non-refresh query, so it tracks the last page size chosen.
	 */
	private int defaultPageSize = 5;
	/**
	 * Page-size choices offered by the pager for results of at least defaultPageSize rows.
	 */
	private int[] pageSizes = {5, 10, 20, 50, 100};

	private String target = null;
	
	/**
	 * Kept so that a pager created after a language change starts with the current texts.
	 */
	private LanguageEvent languageEvent = null;
	
	private static HpdPractitionerSearchViewImplUiBinder uiBinder = GWT.create(HpdPractitionerSearchViewImplUiBinder.class);
	
	/**
	 * Default constructor.
	 */
	public HpdPractitionerSearchViewImpl() {
		initWidget(uiBinder.createAndBindUi(this).asWidget());
		
		// Result label
		noResultsLabel = new MaterialLabel();
		noResultsLabel.setTextAlign(TextAlign.CENTER);
		noResultsLabel.setMarginTop(50D);
		noResultsLabel.setFontSize("20px");
		noResultsLabel.setFontWeight(Style.FontWeight.BOLD);
		
		// Result table
		table = new ResourceTable();
		
		// Key-up events from the fields bubble to rootPanel, so Enter in any search field starts a
		// fresh search.
		rootPanel.addKeyUpHandler(new KeyUpHandler() {
			@Override
			public void onKeyUp(KeyUpEvent event) {
				if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER) {
					search();
				}
			}
		});
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#setPresenter(com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.presenter.HpdPractitionerSearchPresenter)
	 */
	@Override
	public void setPresenter(HpdPractitionerSearchPresenter presenter) throws Exception {
		this.presenter = presenter;
		// Without a PractitionerSearchModuleConfig none of the fields, sort options or data models
		// are set; only the event handlers below are registered.
		SpiritGwtApplicationModuleConfig config = presenter.getModule().getModuleClientConfig();
		if(config != null && config instanceof PractitionerSearchModuleConfig) {
			isDirectorySearch = ((PractitionerSearchModuleConfig) config).isDirectorySearch();
			directoryIdSystem = ((PractitionerSearchModuleConfig) config).getDirectoryIdSystem();
			isUniqueResultSelected = ((PractitionerSearchModuleConfig) config).isUniqueResultSelected();
			tableConfig = ((PractitionerSearchModuleConfig) config).getHpdSearchResultTable();
			target = ((PractitionerSearchModuleConfig) config).getTarget();
			
			try {
				// A configured default of 0 counts as unset and keeps the current value.
				if(tableConfig != null && tableConfig.getDefaultPageSize() != 0) {
					defaultPageSize = tableConfig.getDefaultPageSize(); 
				}
				if(tableConfig != null && tableConfig.getPageSizes() != null) {
					// Page sizes are a semicolon list, e.g. "10;25;50" gives {10, 25, 50}. A
					// non-numeric entry throws partway through: the catch logs it, and slots not
					// yet filled in the new array stay 0.
					String sizes[] = tableConfig.getPageSizes().split(";");
					pageSizes = new int[sizes.length];
					for(int i=0; i<sizes.length; i++) {
						pageSizes[i] = new Integer(sizes[i]);
					}
				}				
			} catch (Exception e) {
				GWT.log("", e);
			}
			
			// These models are used when parsing bundles and resources; a missing model only shows
			// up when results arrive.
			practitionerBundleModel = config.getCI("PractitionerBundle");
			practitionerModel = config.getCI(((PractitionerSearchModuleConfig) config).getResource());
			
			initPractitionerSearchStandardParameter(((PractitionerSearchModuleConfig) config).getHpdSearchStandardParameter());			

			// Each ordering label becomes a pager sort choice. The entry whose label equals the
			// configured default becomes the initial sort; if several match, the last one wins,
			// and if none match no sort is sent.
			orderingConfig = ((PractitionerSearchModuleConfig) config).getHpdSearchOrdering();
			if(orderingConfig != null) {
				sortValues = new ArrayList<String>();
				String defaultOrdering = orderingConfig.getDefault();
				List<HpdSearchOrderingParameter> orderingParameters = orderingConfig.getHpdSearchOrderingParameter();
				for (HpdSearchOrderingParameter orderingParameter : orderingParameters) {
					sortValues.add(orderingParameter.getLabel());
					if(defaultOrdering != null && orderingParameter.getLabel().equals(defaultOrdering)) {
						selectedSortValue = new HpdSortValue(orderingParameter.getParameter(), orderingParameter.isAscending());
						selectedSortLabel = orderingParameter.getLabel();
					}
				}
			}
		}
		
		// Event handler
		EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
		// Creating or deleting a practitioner elsewhere triggers a refresh search that keeps the
		// pager's current page size.
		eventBus.addHandler(PractitionerCreateEvent.TYPE, new PractitionerCreateEventHandler() {
			@Override
			public void onPractitionerCreate(PractitionerCreateEvent event) {
				search(true);
			}
		});
		eventBus.addHandler(PractitionerDeleteEvent.TYPE, new PractitionerDeleteEventHandler() {
			@Override
			public void onPractitionerDelete(PractitionerDeleteEvent event) {
				search(true);
			}
		});

	}
	
	/**
	 * Initialise the standard fields.
	 * 
	 * @param practitionerSearchStandardParameer
	 * @throws CodeSystemException 
	 */
	private void initPractitionerSearchStandardParameter(HpdSearchStandardParameter practitionerSearchStandardParameer) throws CodeSystemException {
		
		// The layout string is passed unchanged to every field widget built here.
		String layout = practitionerSearchStandardParameer.getLayout();
		List<HpdSearchParameter> searchParameters = practitionerSearchStandardParameer.getHpdSearchParameters();

		if(searchParameters != null) {
			for (HpdSearchParameter searchParameter : searchParameters) {
				String type = searchParameter.getParameterType();
				// Only the exact types TEXT and VALUELIST produce a widget; any other type is
				// ignored without notice.
				if(type.equals("TEXT")) {
					standardParameter.add(new SearchTextParameter(layout, searchParameter));
				}
				if(type.equals("VALUELIST")) {
					standardParameter.add(new SearchValueListParameter(layout, searchParameter));
				}
			}
		}		
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#setSearchResult(java.lang.String)
	 */
	@Override
	public void setSearchResult(String xmlData) {
		
		// A null answer only appends the "nothing found" label; table and pager stay as they are.
		if(xmlData == null) {
			rootPanel.add(noResultsLabel);
			return;
		}

		try {
			bundleObject = new FhirObjectWrapper(xmlData, practitionerBundleModel);

			// The old pager row is removed before a new one is inserted at index 0, so repeated
			// searches never stack pagers.
			if(pager != null) {
				table.remove(pager);
			}
			
			// The bundle's total field is parsed as an int; if it is not a number, the outer catch
			// logs the error and nothing is rendered.
			int totalRows = new Integer(bundleObject.getValue("total"));
			if(totalRows == 0) {
				
				// An empty result falls back to a directory lookup when the directory id field
				// holds text. The presenter then takes over, so the "nothing found" label is shown
				// only when no lookup is made.
				DirectoryRequest adRequest = getActiveDirectoryRequest(); 
				if(adRequest != null && adRequest.getDirectoryId() != null && !adRequest.getDirectoryId().isEmpty()) {
					presenter.searchDirectory(adRequest);
					return;
				}
				
				rootPanel.add(noResultsLabel);
				return;
			}

			// Fewer rows than one page gives a pager with a single size equal to the row count.
			// For example, total 3 with default 5 gives limit 3 and choices {3}; total 12 with
			// default 10 gives limit 10 and the configured choices.
			if(totalRows < defaultPageSize) {
				pager = new SpiritMaterialFhirPager<ResourceTableItem>(
					table,
					this,
					totalRows,
					totalRows,
					new int[]{totalRows},
					sortValues,
					selectedSortLabel
				);
			} else {
				pager = new SpiritMaterialFhirPager<ResourceTableItem>(
					table,
					this,
					totalRows,
					defaultPageSize,
					pageSizes,
					sortValues,
					selectedSortLabel
				);
			}
			// Gives the new pager the last language event seen, which may be null if
			// onLanguageChange has not yet run.
			pager.onLanguageChange(languageEvent);
			table.insert(pager, 0);
			pager.setStyle("border-top: 2px solid #e6e6e6; border-bottom: 2px solid #e6e6e6; padding: 3px; margin-top: 10px;");

			initTable(bundleObject);

		} catch (Exception e) {
			GWT.log("HpdPractitionerSearchViewImpl.setSearchResult", e);
		}
	}
	
	/**
	 * Extract the active directory parameter for identifier if defined.
	 * 
	 * @return the directory request, or null if directory search is disabled
	 */
	private DirectoryRequest getActiveDirectoryRequest() {
		
		// Returns a non-null request even when no field matches; setSearchResult then checks the
		// id before starting a lookup.
		if(isDirectorySearch) {
			DirectoryRequest request = new DirectoryRequest(); 

			int standardParameterCount = standardParameter.getWidgetCount();
			for (int i=0; i< standardParameterCount; i++) {
				Widget w = standardParameter.getWidget(i);
				if(w instanceof SearchTextParameter) {
					String system = ((SearchTextParameter) w).getSystem(); 
					// A missing configured system is replaced once with a fixed default and stored
					// in the field, so later calls skip this branch.
					if(directoryIdSystem == null) {
						directoryIdSystem = "urn:noe:lkh:activedirectory:id";
					}
					if(system != null && system.equals(directoryIdSystem)) {
						// Wildcards are removed from the entered id, e.g. "ab*12" becomes "ab12".
						// If several text fields carry the system, the last one wins.
						request.setDirectoryId(((SearchTextParameter) w).getTextBox().getText().replace("*", ""));
					}
				}
			}
			return request;
		}
		return null;
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#setPageResult(java.lang.String)
	 */
	@Override
	public void setPageResult(String xmlData) {
		
		// Unlike setSearchResult, a null page answer changes nothing on screen.
		if(xmlData == null) {
			return;
		}
		
		try {
			bundleObject = new FhirObjectWrapper(xmlData, practitionerBundleModel);
			initTable(bundleObject);
		} catch (Exception e) {
			GWT.log("HpdPractitionerSearchViewImpl.setPageResult", e);
		}
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#reset()
	 */
	@Override
	public void reset() {
		// The pager stays inside the detached table and is swapped on the next setSearchResult.
		noResultsLabel.removeFromParent();
		rootPanel.remove(table);
	}

	/** the state of the search controls, applied again when the view is shown */
	private boolean enabled = true;

	@Override
	protected void onLoad() {
		super.onLoad();
		// Reapplies the stored state now that the widgets are attached; see setEnabled.
		setEnabled(enabled);
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#setEnabled(boolean)
	 */
	@Override
	public void setEnabled(boolean isEnabled) {
		// gwt-material applies a state set while detached on the next attach, after later ones: a
		// hidden view keeps it here and applies it when shown (onLoad)
		this.enabled = isEnabled;
		// While detached, only the flag is stored; onLoad applies it later.
		if (!isAttached()) return;
		int standardParameterCount = standardParameter.getWidgetCount();
		for (int i=0; i< standardParameterCount; i++) {
			Widget w = standardParameter.getWidget(i);
			if(w instanceof SearchParameter) {
				((SearchParameter) w).setEnabled(isEnabled);
			}
		}

		clearFiltersButton.setEnabled(isEnabled);
		searchButton.setEnabled(isEnabled);
	}
	
	@UiHandler("searchButton")
	void onButtonSearch(ClickEvent callback) {
		// A button search is a fresh search: it resets the page size, as shown in search(boolean).
		search();
	}
	
	@UiHandler("clearFiltersButton")
	void onButtonClearFilter(ClickEvent callback) {
		// Clear standard parameter
		int standardParameterCount = standardParameter.getWidgetCount();
		// Only clears the input values; current results and pager stay on screen until the next
		// search.
		for (int i=0; i< standardParameterCount; i++) {
			Widget w = standardParameter.getWidget(i);
			if(w instanceof SearchParameter) {
				((SearchParameter) w).clearValue();
			}
		}		
	}
	
	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#search()
	 */
	@Override
	public void search() {
		search(false);
	}

	/**
	 * Search action.
	 */
	private void search(boolean isRefreshSearch) {
		// A refresh keeps the pager's current limit and leaves defaultPageSize unchanged. Any
		// other search resets the pager to defaultPageSize before querying.
		if(isRefreshSearch && pager != null) {
			onQuery(pager.getLimit(), isRefreshSearch);
		} else {
			if(pager != null) {
				pager.setLimit(defaultPageSize);
			}
			onQuery(defaultPageSize, isRefreshSearch);
		}
	}	

	/**
	 * @see com.lanbelor.gwt.material.table.SpiritMaterialFhirPagingListener#onQuery(int)
	 */
	@Override
	public void onQuery(int count) {
		// Called by the pager when the user picks a page size, so the chosen size also becomes the
		// new default.
		onQuery(count, false);
	}
	
	/**
	 * Query for number of resources.
	 * 
	 * @param count
	 * @param isRefreshSearch
	 */
	private void onQuery(int count, boolean isRefreshSearch) {
		// Every query but a refresh stores its count as the new default page size. A page size
		// picked on the pager therefore carries over to the next fresh search and to the
		// single-page check in setSearchResult.
		if(!isRefreshSearch) {
			defaultPageSize = count;
		}
		// The request starts on the Practitioner resource with count as the page size;
		// getSearchParameter may change the resource.
		HpdSearchRequest request = new HpdSearchRequest("Practitioner", count);
		try {
			request = getSearchParameter(request);
			// A null request means a field rejected its input, so no query is sent and the screen
			// is unchanged.
			if(request == null) {
				return;
			}
		} catch (Exception e) {
			GWT.log("HpdPractitionerSearchViewImpl.onQuery", e);
			e.printStackTrace();
			return;
		}
		// The presenter gets the refresh flag so it can decide how to deliver the answer.
		presenter.searchPractitioner(request, isRefreshSearch);
	}
	
	/**
	 * Copies the input standard search parameter into the given HpdSearchRequest.
	 * 
	 * @return the filled request, or null if a parameter is invalid
	 * @throws Exception 
	 */
	private HpdSearchRequest getSearchParameter(HpdSearchRequest request) throws Exception {
		int standardParameterCount = standardParameter.getWidgetCount();
		boolean isValid = true;
		boolean isResourceSwitch = false;
		for(int i=0; i<standardParameterCount; i++) {
			Widget w = standardParameter.getWidget(i);
			if(w instanceof SearchParameter) {
				// Because of the short-circuit, once a field reports invalid input, setValue is
				// not called on the fields after it.
				isValid = isValid && ((SearchParameter) w).setValue(request);
				
				// Only a parameter that put a value into the request switches the resource.
				if(((SearchParameter) w).getSwitchResource() != null && ! ((SearchParameter) w).getSwitchResource().isEmpty()
						&& request.getParameterMap().containsKey(((SearchParameter) w).getParameter())) {
					// Only the first field that has a switch resource and put a value in the
					// request changes the resource. Its include map is keyed by the old resource
					// name in lower case, e.g. "practitioner" mapped to the switch resource.
					if(! isResourceSwitch) {
						HashMap<String, String> includeMap = new HashMap<String, String>(); 
						
						includeMap.put(request.getResource().toLowerCase(), ((SearchParameter) w).getSwitchResource());
						request.setIncludeResourceMap(includeMap);
						request.setResource(((SearchParameter) w).getSwitchResource());
					}
					isResourceSwitch = true;
				}
			}
		}
		
		if(! isValid) {
			return null;
		}
		
		// After a switch, every field with a switch parameter and a value has its values moved
		// under the switch parameter's key, including fields that did not cause the switch.
		if(isResourceSwitch) {
			HashMap<String, List<HpdSearchValue>> map = request.getParameterMap();
			for(int i=0; i<standardParameterCount; i++) {
				Widget w = standardParameter.getWidget(i);
				if(w instanceof SearchParameter) {
					String parameter = ((SearchParameter) w).getParameter();
					String switchParameter = ((SearchParameter) w).getSwitchParameter();
					if(switchParameter != null && ! switchParameter.isEmpty() && map.containsKey(parameter)) {
						List<HpdSearchValue> values = map.get(parameter);
						map.remove(parameter);
						map.put(switchParameter, values);
					}
				}
			}
		}
		
		// The sort chosen in setPresenter or onSort is added to every request, including
		// refreshes.
		if(selectedSortValue != null) {
			request.setSortValue(selectedSortValue);
		}
		
		return request;
	}

	/**
	 * @see com.lanbelor.gwt.material.table.SpiritMaterialFhirPagingListener#onNext()
	 */
	@Override
	public void onNext() {
		// Uses the bundle from the last answer; before any answer, bundleObject is still null
		// here.
		presenter.nextPage(bundleObject.toString());
	}
	
	/**
	 * @see com.lanbelor.gwt.material.table.SpiritMaterialFhirPagingListener#onPrevious()
	 */
	@Override
	public void onPrevious() {
		presenter.previousPage(bundleObject.toString());		
	}
	
	/**
	 * @see com.lanbelor.gwt.material.table.SpiritMaterialFhirPagingListener#onSort(java.lang.String)
	 */
	@Override
	public void onSort(String sortLabel) {

		try {
			if(orderingConfig != null) {
				List<HpdSearchOrderingParameter> orderingParameters = orderingConfig.getHpdSearchOrderingParameter();
				for (HpdSearchOrderingParameter orderingParameter : orderingParameters) {
					// Every entry whose label matches sets the sort, so a duplicate label ends on
					// the last one. An unknown label keeps the previous sort but still refreshes.
					if(orderingParameter.getLabel().equals(sortLabel)) {
						selectedSortValue = new HpdSortValue(orderingParameter.getParameter(), orderingParameter.isAscending());
						selectedSortLabel = orderingParameter.getLabel();
					}
				}
				
				// Refresh search: the result comes back with the new order and the pager's current
				// page size.
				search(true);
			}
		} catch (Exception e) {
			GWT.log("HpdPractitionerSearchViewImpl.onSort", e);
			e.printStackTrace();
		}
	}

	/**
	 * Initialises the table.
	 * 
	 * @param xmlBundle
	 * @throws Exception
	 */
	private void initTable(FhirObjectWrapper xmlBundle) throws Exception {
		// Both setSearchResult and setPageResult pass a freshly built bundle here, so this guard
		// only matters for other callers.
		if(xmlBundle == null) {
			return;
		}
		// Loads the rows starting at index 0 and re-adds the table; adding a widget already in
		// rootPanel moves it rather than duplicating it.
		table.loaded(0, createTableItems(tableConfig, xmlBundle));
		rootPanel.add(table);
	}
	
	/**
	 * Create table items. 
	 * 
	 * @param tableConfig
	 * @param xmlBundle
	 * @return List<ResourceTableItem> List of table items
	 * @throws Exception
	 */
	private List<ResourceTableItem> createTableItems(final HpdSearchResultTable tableConfig, FhirObjectWrapper xmlBundle) throws Exception {
		List<ResourceTableItem> practitionerDataList = new ArrayList<ResourceTableItem>();
		
		// Get the search result list
		List<FhirObjectWrapper> entryObjects = xmlBundle.get("entry");
		
		// === Start creating PRACTITIONER data
		try {
			// Any exception while building rows is logged, and the rows built so far are still
			// returned.
			for (final FhirObjectWrapper entryObject : entryObjects) {
				
				// Each row carries its own click behaviour: it changes the history place to the
				// configured target, or to the practitioner edit module when none is set, then
				// fires the selection event for that resource.
				ConfigurableResourceTableItem tableItem = new ConfigurableResourceTableItem(tableConfig, entryObject, practitionerModel) {
					@Override
					public void onResourceSelect(FhirObjectWrapper resource) { 

						// Change place
						if(target != null && ! target.isEmpty()) {
							History.newItem(target, true);
						} else {
							History.newItem(ModuleResource.MODULE_HPD_PRACTITIONER_EDIT.getName(), true);
						}
						
						// Fire selection event
						EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
						eventBus.fireEvent(new PractitionerSelectionEvent(resource));
					}
				};
				
				// - get practitioner general info
				if(tableItem.getResource() != null) {
					// Entries whose resource cannot be read give no row but still count toward the
					// single-result check below.
					practitionerDataList.add(tableItem);
				}

				// Unique practitioner result is selected without nav, to administration
				if(isUniqueResultSelected && entryObjects.size() == 1) {
					
					// Create selected resource
					FhirObjectWrapper resource = entryObject.get(tableConfig.getResource()).get(0);
					// Attaches the practitioner model so that receivers of the event read the
					// resource with the same model as the table rows.
					resource.setDataModel(practitionerModel);
					
					// Change place
					if(target != null && ! target.isEmpty()) {
						History.newItem(target, true);
					} else {
						History.newItem(ModuleResource.MODULE_HPD_PRACTITIONER_EDIT.getName(), true);
					}
					
					// Fire selection event
					EventBus eventBus = GWT.<ClientFactory>create(ClientFactoryImpl.class).getEventBus();
					eventBus.fireEvent(new PractitionerSelectionEvent(resource));
				}
			}
		} catch (Exception e) {
			GWT.log("", e);
		}

		return practitionerDataList;
	}

	/**
	 * @see com.lanbelor.gwt.module.hpdpractitionersearch.client.mvp.view.HpdPractitionerSearchView#updatePractitioner(com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper)
	 */
	@Override
	public void updatePractitioner(FhirObjectWrapper practitioner) {
		try {
			// The table locates and updates the matching row itself; a failure is only logged.
			table.updateResource(practitioner);
		} catch (Exception e) {
			GWT.log("HpdPractitionerSearchViewImpl.updatePractitioner", e);
			e.printStackTrace();
		}
	}

	/**
	 * Method triggered by language change.
	 *  
	 * @param languageEvent
	 */
	@Override
	public void onLanguageChange(LanguageEvent languageEvent) {
		// Stored first so that pagers created by later searches pick up this language in
		// setSearchResult.
		this.languageEvent = languageEvent;
		
		LanguageProperties language = languageEvent.getLanguageProperties();
		
		// Inform standard parameter
		int standardParameterCount = standardParameter.getWidgetCount();
		for (int i=0; i<standardParameterCount; i++) {
			Widget w = standardParameter.getWidget(i);
			if(w instanceof SearchParameter) {
				((SearchParameter) w).onLanguageChange(languageEvent);
			}			
		}
		
		// Other content
		noResultsLabel.setText(language.getString("practitioner.search.nothing.found"));
		clearFiltersButton.setText(language.getString("general.clear.filter"));
		searchButton.setText(language.getString("general.search"));
		
		// Notify pager
		if(pager != null) {
			pager.onLanguageChange(languageEvent);
		}
	}

	interface HpdPractitionerSearchViewImplUiBinder extends UiBinder<IsWidget, HpdPractitionerSearchViewImpl> {
	}
}
