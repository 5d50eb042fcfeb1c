/*
 * Builds a search screen for directory resources and shows the results as a paged table.
 * setPresenter reads the module configuration once, creating the search parameter widgets, page
 * sizes and sort options. Pressing the search button or Enter, or changing the sort, collects the
 * widget values into an HpdSearchRequest and hands it to the presenter. The presenter answers with
 * XML bundles through setSearchResult or setPageResult, which fill a ResourceTable topped by a
 * pager. Selecting a row changes the History token and fires an OrganizationSelectionEvent;
 * bundleObject keeps the current bundle for next and previous paging.
 */
package com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.view;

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
import com.lanbelor.gwt.module.clientconfiguration.module.hpdsearch.OrganizationSearchModuleConfig;
import com.lanbelor.gwt.module.hpdorganizationsearch.client.mvp.presenter.HpdOrganizationSearchPresenter;
import com.lanbelor.hpdadministrator.common.client.events.organization.OrganizationSelectionEvent;
import com.lanbelor.hpdadministrator.common.client.fhir.FhirObjectWrapper;
import com.lanbelor.hpdadministrator.common.client.gui.search.ConfigurableResourceTableItem;
import com.lanbelor.hpdadministrator.common.client.gui.search.ResourceTable;
import com.lanbelor.hpdadministrator.common.client.gui.search.ResourceTableItem;
import com.lanbelor.hpdadministrator.common.client.gui.search.SearchCheckBoxParameter;
import com.lanbelor.hpdadministrator.common.client.gui.search.SearchParameter;
import com.lanbelor.hpdadministrator.common.client.gui.search.SearchResourceListParameter;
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

/**
 * implementation of the {@link HpdOrganizationSearchView}
 */
public class HpdOrganizationSearchViewImpl extends Composite implements HpdOrganizationSearchView, SpiritMaterialFhirPagingListener
{
    /**
     * implements the UiBinder interface.
     * 
     */
    interface HpdOrganizationSearchViewImplUiBinder extends UiBinder<IsWidget, HpdOrganizationSearchViewImpl>
    {
    }

    /**
     * Assigned in setPresenter; onQuery, onNext and onPrevious dereference it, so no search or
     * paging may run before setPresenter has been called.
     */
    protected HpdOrganizationSearchPresenter presenter = null;

    @UiField
    public MaterialPanel rootPanel = null;

    /**
     * Holds the search parameter widgets created from the configuration, in configuration order;
     * every loop over it acts only on children that are SearchParameter and skips any other
     * widget.
     */
    @UiField
    public MaterialRow standardParameter = null;

    @UiField
    MaterialButton clearFiltersButton = null;

    @UiField
    MaterialButton searchButton = null;
    
    /**
     * Created once in the constructor and reused for every search; each new pager is inserted at
     * its index 0 after the previous one is removed.
     */
    private ResourceTable table = null;

    /**
     * Stays null until the first result with a non-zero total, which is why search and
     * onLanguageChange check it before use.
     */
    private SpiritMaterialFhirPager<ResourceTableItem> pager = null;

    private MaterialLabel noResultsLabel;

    /**
     * Last bundle parsed by setSearchResult or setPageResult; onNext and onPrevious send its
     * string form to the presenter, so they need a result to have arrived first.
     */
    private FhirObjectWrapper bundleObject = null;

    /**
     * Model used to parse every result bundle, read from the configuration under the key
     * OrganizationBundle.
     */
    private CodeItem organizationBundleModel = null;

    /**
     * Model for each bundle entry, looked up under the configured resource name and passed to
     * every table item.
     */
    private CodeItem organizationModel = null;

    /**
     * Column configuration passed to every table item; when it is null, the default page size and
     * page size list below stay unchanged.
     */
    private HpdSearchResultTable tableConfig = null;

    private HpdSearchOrdering orderingConfig = null;

    /**
     * Sort labels offered by the pager, in configuration order; null when no ordering is
     * configured.
     */
    private List<String> sortValues = null;

    /**
     * Sort applied to every request once set, either from the configured default label or by
     * onSort.
     */
    private HpdSortValue selectedSortValue = null;

    private String selectedSortLabel = null;

    /**
     * Starts at 5, is replaced by a non-zero configured value and then by the count of every
     * non-refresh query.
     */
    private int defaultPageSize = 5;

    /**
     * Page sizes offered by the pager when the total is at least the default page size.
     */
    private int[] pageSizes = { 5, 10, 20, 50, 100 };

    /**
     * History token opened when a row is selected; when null or empty, the organization edit
     * module's name is used instead.
     */
    private String target = null;

    /** the searched resource type of the module config (Location for the facility search) */
    private String resource = "Organization";
    
    /**
     * Last language event received, kept so that a pager created later gets the current texts.
     */
    private LanguageEvent languageEvent = null;

    private static HpdOrganizationSearchViewImplUiBinder uiBinder = GWT.create(HpdOrganizationSearchViewImplUiBinder.class);

    /**
     * default constructor
     */
    public HpdOrganizationSearchViewImpl()
    {
        // Must run first: it binds the @UiField widgets, and the key handler below uses rootPanel.
        initWidget(uiBinder.createAndBindUi(this).asWidget());

        // Shown in rootPanel when a result is null or its total is 0; reset removes it again.
        noResultsLabel = new MaterialLabel();
        noResultsLabel.setTextAlign(TextAlign.CENTER);
        noResultsLabel.setMarginTop(50.0);
        noResultsLabel.setFontSize("20px");
        noResultsLabel.setFontWeight(Style.FontWeight.BOLD);

        table = new ResourceTable();

        // Enter in any key-up event reaching rootPanel, such as one typed into a parameter field,
        // starts a new, non-refresh search, just like the search button.
        rootPanel.addKeyUpHandler(new KeyUpHandler()
        {
            @Override
            public void onKeyUp(KeyUpEvent event)
            {
                if (event.getNativeKeyCode() == KeyCodes.KEY_ENTER)
                {
                    search(false);
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPresenter(HpdOrganizationSearchPresenter presenter) throws Exception
    {
        // The presenter is stored before the configuration is checked, so it is set even when the
        // configuration is missing or of another type.
        this.presenter = presenter;
        SpiritGwtApplicationModuleConfig  config = presenter.getModule().getModuleClientConfig();
        // With no configuration, or one of another type, all configuration fields keep their
        // defaults and no parameter widgets are created.
        if (config != null)
        {
            GWT.log("------------- >config instanceof OrganizationSearchModuleConfig " + (config instanceof OrganizationSearchModuleConfig));
            if (config instanceof OrganizationSearchModuleConfig)
            {
                this.tableConfig = ((OrganizationSearchModuleConfig)config).getHpdSearchResultTable();
                this.target = ((OrganizationSearchModuleConfig)config).getTarget();
                this.resource = ((OrganizationSearchModuleConfig)config).getResource();

                // Any exception in these steps is only logged, and every step after the failing
                // one is skipped; a non-numeric page size, for example, leaves the parameter
                // widgets and sort options uncreated.
                try
                {
                    // Zero means no value is configured, so the default of 5 stays.
                    if (this.tableConfig != null
                            && this.tableConfig.getDefaultPageSize() != 0)
                    {
                        this.defaultPageSize = this.tableConfig.getDefaultPageSize();
                    }
    
                    if (this.tableConfig != null
                            && this.tableConfig.getPageSizes() != null)
                    {
                        // The sizes are a semicolon-separated list: "10;25;50" becomes {10, 25,
                        // 50}.
                        String[] sizes = this.tableConfig.getPageSizes().split(";");
                        this.pageSizes = new int[sizes.length];
                        for (int i = 0; i < sizes.length; i++)
                        {
                            this.pageSizes[i] = new Integer(sizes[i]);
                        }
                    }
    
                    // Both models are read before the widgets are built and before any result can
                    // be parsed.
                    this.organizationBundleModel = config.getCI("OrganizationBundle");
                    this.organizationModel = config.getCI(((OrganizationSearchModuleConfig)config).getResource());
    
                    initOrganizationSearchStandardParameter(((OrganizationSearchModuleConfig)config).getHpdSearchStandardParameter());
    
                    this.orderingConfig = ((OrganizationSearchModuleConfig)config).getHpdSearchOrdering();
    
                    // Sort labels exist only when ordering is configured; otherwise the pager
                    // receives null labels and requests carry no sort value.
                    if (orderingConfig != null)
                    {
                        this.sortValues = new ArrayList<>();
                        String defaultOrdering = orderingConfig.getDefault();
                        List<HpdSearchOrderingParameter> orderingParameters = orderingConfig.getHpdSearchOrderingParameter();
                        for (HpdSearchOrderingParameter orderingParameter : orderingParameters)
                        {
                            this.sortValues.add(orderingParameter.getLabel());
                            // The default is matched by label; if no label matches, no sort is
                            // applied until the user picks one, and if several match, the last one
                            // wins.
                            if (defaultOrdering != null
                                    && orderingParameter.getLabel().equals(defaultOrdering))
                            {
                                this.selectedSortValue = new HpdSortValue(orderingParameter.getParameter(), orderingParameter.isAscending());
                                this.selectedSortLabel = orderingParameter.getLabel();
                            }
                        }
                    }
                }
                catch (Exception e)
                {
                    GWT.log("", e);
                }
            }
        }
    }

    /**
     * adds the parameters for the standard organization search
     * 
     * @param organizationSearchStandardParameer the parameter config
     * @throws CodeSystemException when a search parameter cannot be created
     */
    private void initOrganizationSearchStandardParameter(HpdSearchStandardParameter organizationSearchStandardParameer) throws CodeSystemException
    {
        // The same layout value is passed to every parameter widget.
        String layout = organizationSearchStandardParameer.getLayout();
        List<HpdSearchParameter> searchParameters = organizationSearchStandardParameer.getHpdSearchParameters();

        if (searchParameters != null)
        {
            for (HpdSearchParameter searchParameter : searchParameters)
            {
                // Type names are compared exactly; a parameter with any other type is skipped and
                // gets no widget.
                String type = searchParameter.getParameterType();
                if (type.equals("TEXT"))
                {
                    standardParameter.add(new SearchTextParameter(layout, searchParameter));
                }
                else if (type.equals("VALUELIST"))
                {
                    standardParameter.add(new SearchValueListParameter(layout, searchParameter));
                }
                else if (type.equals("RESOURCELIST"))
                {
                    standardParameter.add(new SearchResourceListParameter(layout, searchParameter));
                }
                else if (type.equals("CHECKBOX"))
                {
                    standardParameter.add(new SearchCheckBoxParameter(layout, searchParameter));
                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSearchResult(String xmlData)
    {
        // A null result only adds the no-results label; removing an earlier table is left to
        // reset.
        if (xmlData == null)
        {
            this.rootPanel.add(noResultsLabel);
            return;
        }

        try
        {
            this.bundleObject = new FhirObjectWrapper(xmlData, organizationBundleModel);

            // The old pager is removed first, so the table never holds more than one pager.
            if (pager != null)
            {
                this.table.remove(pager);
            }

            // The total comes from the bundle's total element; a missing or non-numeric value
            // throws and is only logged, leaving the view unchanged.
            int totalRows = new Integer(bundleObject.getValue("total"));

            if (totalRows == 0)
            {
                this.rootPanel.add(noResultsLabel);
                return;
            }

            // When the result fits on one page, the pager gets that total as its limit and as its
            // only size: a total of 3 with a default of 5 gives limit 3 and sizes {3}, while a
            // total of 12 gives limit 5 and the full size list.
            if (totalRows < defaultPageSize)
            {
                this.pager = new SpiritMaterialFhirPager<ResourceTableItem>(table, this, totalRows, totalRows, new int[] { totalRows }, this.sortValues,
                                                                            this.selectedSortLabel);
            }
            else
            {
                this.pager = new SpiritMaterialFhirPager<ResourceTableItem>(table, this, totalRows, defaultPageSize, pageSizes, this.sortValues,
                                                                            this.selectedSortLabel);
            }
            // Applies the stored language so the new pager's texts match the rest of the view.
            pager.onLanguageChange(this.languageEvent);
            // Index 0 puts the pager above the rows.
            this.table.insert(pager, 0);
            this.pager.setStyle("border-top: 2px solid #e6e6e6; border-bottom: 2px solid #e6e6e6; padding: 3px; margin-top: 10px;");

            // Fills the rows and adds the table to rootPanel.
            this.initTable(this.bundleObject);
        }
        catch (Exception e)
        {
            GWT.log("HpdOrganizationSearchViewImpl.setSearchResult", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPageResult(String xmlData)
    {
        // Page navigation keeps the existing pager and replaces only the bundle and the rows; a
        // null page is ignored.
        if (xmlData == null)
        {
            return;
        }

        try
        {
            this.bundleObject = new FhirObjectWrapper(xmlData, organizationBundleModel);
            this.initTable(this.bundleObject);
        }
        catch (Exception e)
        {
            GWT.log("HpdOrganizationSearchViewImpl.setPageResult", e);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset()
    {
        // Removes the label and the table; the pager stays inside the table until the next
        // setSearchResult replaces it.
        this.noResultsLabel.removeFromParent();
        this.rootPanel.remove(table);
    }

    /** the state of the search controls, applied again when the view is shown */
    private boolean enabled = true;

    /**
     * Reapplies the enable state stored by setEnabled while the view was detached.
     */
    @Override
    protected void onLoad()
    {
        super.onLoad();
        setEnabled(enabled);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(boolean isEnabled)
    {
        // gwt-material applies a state set while detached on the next attach, after later ones: a
        // hidden view keeps it here and applies it when shown (onLoad)
        this.enabled = isEnabled;
        if (!isAttached())
        {
            return;
        }
        int standardParameterCount = standardParameter.getWidgetCount();
        for (int i = 0; i < standardParameterCount; i++)
        {
            Widget w = standardParameter.getWidget(i);
            if (w instanceof SearchParameter)
            {
                ((SearchParameter)w).setEnabled(isEnabled);
            }
        }
        this.clearFiltersButton.setEnabled(isEnabled);
        this.searchButton.setEnabled(isEnabled);
    }

    /**
     * handle search button activation
     * 
     * @param event the click event
     */
    @UiHandler("searchButton")
    void onButtonSearch(ClickEvent event)
    {
        // A button search is never a refresh, so the pager limit goes back to the default page
        // size.
        this.search(false);
    }

    /**
     * handle button activation
     * 
     * @param event the click event
     */
    @UiHandler("clearFiltersButton")
    void onButtonClearFilter(ClickEvent event)
    {
        // Clears every parameter widget's value but starts no search.
        int standardParameterCount = standardParameter.getWidgetCount();
        for (int i = 0; i < standardParameterCount; i++)
        {
            Widget w = standardParameter.getWidget(i);
            if (w instanceof SearchParameter)
            {
                ((SearchParameter)w).clearValue();
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void search(boolean isRefresh)
    {
        // A refresh keeps the pager's current limit: after the user picks 20 and then sorts, 20 is
        // queried again and the default page size does not change.
        if (isRefresh
                && this.pager != null)
        {
            this.onQuery(this.pager.getLimit(), isRefresh);
            return;
        }

        // A new search sets the pager back to the default page size before querying.
        if (this.pager != null)
        {
            this.pager.setLimit(this.defaultPageSize);
        }
        this.onQuery(this.defaultPageSize, isRefresh);
    }

    /**
     * quries the service
     * 
     * @param count the result page size
     */
    public void onQuery(int count)
    {
        // Always a non-refresh query, so the count given here becomes the new default page size.
        this.onQuery(count, false);
    }
    
    /**
     * queries the service
     * 
     * @param count the result page size
     * @param isRefresh indicates if list has to be refreshed
     */
    private void onQuery(int count, boolean isRefresh)
    {   
        // The requested page size of a query that is no refresh becomes the new default. Picking
        // 20 in the pager makes later plain searches, and the threshold in setSearchResult, use 20
        // instead of 5.
        if (!isRefresh)
        {
            this.defaultPageSize = count;
        }
        // The request starts with the configured resource and the given count; getSearchParameter
        // may switch the resource.
        HpdSearchRequest request = new HpdSearchRequest(resource, count);

        try
        {
            request = this.getSearchParameter(request);

            // Null means a parameter failed validation, and then nothing is sent.
            if (request == null)
            {
                return;
            }
        }
        catch (Exception e)
        {
            GWT.log("HpdOrganizationSearchViewImpl.onQuery", e);
            e.printStackTrace();
            return;
        }

        // The refresh flag is passed on unchanged to the presenter.
        this.presenter.searchOrganization(request, isRefresh);
    }

    /**
     * fills the {@link HpdSearchRequest} with the search parameter
     * 
     * @param request the request object
     * @return the filled request object or null if validation fails
     * @throws Exception when a search parameter cannot be applied
     */
    private HpdSearchRequest getSearchParameter(HpdSearchRequest request) throws Exception
    {
        int standardParameterCount = standardParameter.getWidgetCount();
        // Because of the && short-circuit, once one parameter fails, setValue is not called for
        // any later parameter, though their switch resources are still checked.
        boolean isValid = true;

        // Becomes true as soon as any parameter has a non-empty switch resource.
        boolean isResourceSwitch = false;
        for (int i = 0; i < standardParameterCount; i++)
        {
            Widget w = standardParameter.getWidget(i);
            if (w instanceof SearchParameter)
            {
                isValid = isValid && ((SearchParameter)w).setValue(request);

                if (((SearchParameter)w).getSwitchResource() != null
                        && !((SearchParameter)w).getSwitchResource().isEmpty())
                {
                    // Only the first switching parameter changes the request: with resource
                    // Organization and switch resource Location, the include map becomes
                    // {"organization" -> "Location"} and the resource becomes Location; later
                    // switching parameters only keep the flag true.
                    if (!isResourceSwitch)
                    {
                        HashMap<String, String> includeMap = new HashMap<>();
                        includeMap.put(request.getResource().toLowerCase(), ((SearchParameter)w).getSwitchResource());
                        request.setIncludeResourceMap(includeMap);
                        request.setResource(((SearchParameter)w).getSwitchResource());
                    }

                    isResourceSwitch = true;
                }
            }
        }

        // Validation is checked only after the loop, so a resource switch may already be recorded
        // on a request that is then dropped.
        if (!isValid)
        {
            return null;
        }

        if (isResourceSwitch)
        {
            // After a switch, each parameter with a switch parameter has its values moved: values
            // under key "a" with switch parameter "b" end up under "b", and "a" is removed.
            HashMap<String, List<HpdSearchValue>> map = request.getParameterMap();

            for (int i = 0; i < standardParameterCount; i++)
            {
                Widget w = standardParameter.getWidget(i);
                if (w instanceof SearchParameter)
                {
                    String parameter = ((SearchParameter)w).getParameter();
                    String switchParameter = ((SearchParameter)w).getSwitchParameter();

                    // This key remapping runs only after a resource switch and only when the map
                    // holds the parameter's own key: its values move to the switch key.
                    if (switchParameter != null
                            && !switchParameter.isEmpty()
                            && map.containsKey(parameter))
                    {
                        List<HpdSearchValue> values = map.get(parameter);

                        map.remove(parameter);
                        map.put(switchParameter, values);
                    }
                }
            }
        }

        // The selected sort is added to every request, whether refresh or not.
        if (this.selectedSortValue != null)
        {
            request.setSortValue(this.selectedSortValue);
        }

        return request;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onNext()
    {
        // The whole current bundle is sent as a string for the presenter to derive the next page;
        // this needs a result to be present.
        this.presenter.nextPage(this.bundleObject.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPrevious()
    {
        // Same as onNext, for the previous page.
        this.presenter.previousPage(this.bundleObject.toString());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onSort(String sortLabel)
    {
        // An unknown label leaves the previous sort in place, but the refresh still runs;
        // exceptions are only logged.
        try
        {
            if (orderingConfig != null)
            {
                List<HpdSearchOrderingParameter> orderingParameters = orderingConfig.getHpdSearchOrderingParameter();
                for (HpdSearchOrderingParameter orderingParameter : orderingParameters)
                {
                    if (orderingParameter.getLabel().equals(sortLabel))
                    {
                        this.selectedSortValue = new HpdSortValue(orderingParameter.getParameter(), orderingParameter.isAscending());
                        this.selectedSortLabel = orderingParameter.getLabel();
                    }
                }

                // A refresh keeps the pager's current page size and sends the new sort; it runs
                // only when ordering is configured.
                this.search(true);
            }
        }
        catch (Exception e)
        {
            GWT.log("HpdOrganizationSearchViewImpl.onSort", e);
            e.printStackTrace();
        }
    }

    /**
     * initializes the result list
     * 
     * @param xmlBundle the xml bundle
     * @throws Exception when exception occurs
     */
    private void initTable(FhirObjectWrapper xmlBundle) throws Exception
    {
        // A null bundle leaves the table as it is.
        if (xmlBundle == null)
        {
            return;
        }

        // The rows are built from the bundle and loaded from offset 0 before the table is placed
        // in rootPanel.
        this.table.loaded(0, createTableItems(this.tableConfig, xmlBundle));
        this.rootPanel.add(table);
    }

    /**
     * creates the items for the table
     * 
     * @param tableConfig the table configuration
     * @param xmlBundle the xml bundle
     * @return the list of organization data objects
     * @throws Exception when the bundle entries cannot be read
     */
    private List<ResourceTableItem> createTableItems(HpdSearchResultTable tableConfig, FhirObjectWrapper xmlBundle) throws Exception
    {
        List<ResourceTableItem> orgDataList = new ArrayList<>();

        // Each entry of the bundle becomes one table item with its own selection handler.
        List<FhirObjectWrapper> entryObjects = xmlBundle.get("entry");
        for (FhirObjectWrapper entryObject : entryObjects)
        {
            ConfigurableResourceTableItem tableItem = new ConfigurableResourceTableItem(tableConfig, entryObject, organizationModel)
            {
                @Override
                public void onResourceSelect(FhirObjectWrapper resource)
                {
                    // The History token changes first, and the selection event is fired after it
                    // on the client factory's event bus.
                    if (target != null
                            && !target.isEmpty())
                    {
                        History.newItem(target, true);
                    }
                    else
                    {
                        History.newItem(ModuleResource.MODULE_HPD_ORGANIZATION_EDIT.getName(), true);
                    }

                    EventBus eventBus = ((ClientFactory)GWT.create(ClientFactoryImpl.class)).getEventBus();
                    eventBus.fireEvent(new OrganizationSelectionEvent(resource));
                }
            };

            // Entries from which the item yields no resource are left out, so the table can show
            // fewer rows than the bundle has entries.
            if (tableItem.getResource() != null)
            {
                orgDataList.add(tableItem);
            }
        }

        return orgDataList;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateOrganization(FhirObjectWrapper organization)
    {
        try
        {
            // Hands the changed organization to the table to refresh its display; failures are
            // only logged.
            this.table.updateResource(organization);
        }
        catch (Exception e)
        {
            GWT.log("HpdOrganizationSearchViewImpl.updateOrganization", e);
            e.printStackTrace();
        }
    }

    /**
     * {@inheritDoc}
     * 
     */
    @Override
    public void onLanguageChange(LanguageEvent languageEvent)
    {
        // Stored first, so a pager created later by setSearchResult gets these texts.
        this.languageEvent = languageEvent;
        LanguageProperties language = languageEvent.getLanguageProperties();
        int standardParameterCount = standardParameter.getWidgetCount();
        for (int i = 0; i < standardParameterCount; i++)
        {
            Widget w = standardParameter.getWidget(i);
            if (w instanceof SearchParameter)
            {
                ((SearchParameter)w).onLanguageChange(languageEvent);
            }
        }
        // The label, the buttons and the pager receive their texts from the language properties.
        noResultsLabel.setText(language.getString("organization.search.nothing.found"));
        clearFiltersButton.setText(language.getString("general.clear.filter"));
        searchButton.setText(language.getString("general.search"));
        if (this.pager != null)
        {
            this.pager.onLanguageChange(languageEvent);
        }
    }
}
