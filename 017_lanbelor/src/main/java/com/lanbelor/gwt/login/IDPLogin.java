/*
 * Drives the browser login through SAML identity providers. The constructor reads the providers
 * from the init config and wraps each one in a SAMLFormPanel. It then fills every form, either
 * with an empty SAML request for the portal and proxy login URLs or with a Base64 authentication
 * request fetched by an asynchronous RPC. rpcCounter counts the RPCs still open, and
 * finishInitForms does its final step only once that count is zero. If there are no providers, the
 * browser is sent to the configured IDP URL with the page's query parameters.
 */
package com.lanbelor.gwt.login;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationRequest;
import com.lanbelor.ehr.base.plugin.login.data.AuthenticationRequestCreationResponse;
import com.lanbelor.ehr.base.plugin.login.gwt.remoting.client.EhrRS_SamlAssertionLogin;
import com.lanbelor.gwt.logger.client.SpiritGwtLogger;
import com.lanbelor.gwt.module.clientconfiguration.base.IdentityProvider;
import com.lanbelor.gwt.module.clientconfiguration.base.SpiritGwtApplicationInitConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IDPLogin {

	protected SpiritGwtLogger logger = null; 
	protected IDPWidget idpWidget = null;
	protected String providerName = null;
	protected String theme = null;
	protected String languageCode = null; 
	protected List<SAMLFormPanel> samlFormPanels = null;
	/**
	 * Number of authentication-request RPCs started and not yet answered; it goes up before each
	 * call and down in both callbacks.
	 */
	protected int rpcCounter = 0;
	SpiritGwtApplicationInitConfig spiritGwtApplicationInitConfig = null;
	
	/**
	 * The init config must not be null, since its provider list is read at once. An empty or null
	 * list shows the "no IDPs" message and then redirects, so no form panels are built.
	 */
	public IDPLogin(IDPWidget idpWidget, String providerName, String languageCode, String theme, SpiritGwtApplicationInitConfig spiritGwtApplicationInitConfig, Map<String, List<String>> queryParameter, SpiritGwtLogger logger)
	{
		this.idpWidget = idpWidget;
		this.providerName = providerName;
		this.languageCode = languageCode; 
		this.theme = theme; 
		this.spiritGwtApplicationInitConfig = spiritGwtApplicationInitConfig; 
		this.logger = logger; 
		samlFormPanels = new ArrayList<SAMLFormPanel>();
		List<IdentityProvider> identityProviders = spiritGwtApplicationInitConfig.getIdentityProviders();
		if(identityProviders != null && !identityProviders.isEmpty()){
			this.addSamlFormPanels(identityProviders);
			this.initFormPanels(queryParameter);
		}else{
			this.idpWidget.showNoIdpsAvailable();
			// If there are NO IDPs available -> redirect to IDP portal page!
			this.redirectToIdentityProvider(queryParameter); 
		}
		
	}
	
	public void initFormPanels(Map<String, List<String>> queryParameter)
	{
		for(SAMLFormPanel samlFormPanel : this.samlFormPanels) {
			this.initFormPanel(samlFormPanel, queryParameter);
		}
		// This call covers the case where no RPC was started, for example when every provider uses
		// the portal or proxy URL. When RPCs are pending, the counter is above zero, so this call
		// does nothing and the last callback finishes instead.
		finishInitForms();
	}
	
	public void initFormPanel(SAMLFormPanel samlFormPanel, Map<String, List<String>> queryParameter){
		GWT.log("Init SamlFormPanel: "+ samlFormPanel.getText());
		IdentityProvider identityProvider = samlFormPanel.getIdentityProvider();
		if(identityProvider != null){
			
			// Default ConsumerServiceUrl (i.e. callback page where IDP redirects back to) 
			String consumerServiceUrl = identityProvider.getConsumerServiceUrl();
			
			// Add Query Parameters to ConsumerServiceUrl
			if(queryParameter != null){
				// Appends every value of every key in the map's key order. For example, "/cb" with
				// {lang:[de], x:[1,2]} becomes "/cb?lang=de&x=1&x=2". A key with a null value list
				// is skipped.
				Iterator<String> queryKeys = queryParameter.keySet().iterator();
				boolean loopIsFirst = true;
				while(queryKeys.hasNext()){
					String queryKey = queryKeys.next();
					List<String> queryValues = queryParameter.get(queryKey);
					if(queryValues != null)
					{
						for(String queryValue : queryValues){
							// If the configured URL already has a query, even the first pair is
							// joined with "&". So "/cb?a=1" becomes "/cb?a=1&lang=de".
							if(loopIsFirst && !consumerServiceUrl.contains("?")){
								consumerServiceUrl += "?" + queryKey + "=" + queryValue;
								loopIsFirst = false;
								continue;
							}
							consumerServiceUrl += "&" + queryKey + "=" + queryValue;
							loopIsFirst = false;
						}
					}
				}
			}
			
			String authenticationIssuer = identityProvider.getAuthenticationIssuer(); 
			String[] audienceRestrictions = identityProvider.getAudienceRestrictions();
			String idpUrl = identityProvider.getLoginUrl();
			String purposeOfUse = identityProvider.getPurposeOfUse();
			String providerName = this.providerName;
			
			// The provider name configured at the IDP overrides the default one
			if(identityProvider != null && identityProvider.getProviderName() != null && !identityProvider.getProviderName().isEmpty()){
				providerName = identityProvider.getProviderName(); 
			}
			
			// Hardcoded logic!
			// The 'SpiritEhrPortal' IDP needs no AuthenticationRequest,
			// so the form is initialized with an empty SAML request. 
			if(identityProvider.getLoginUrl().endsWith("SpiritEhrPortal/IdentityProvider")){
				samlFormPanel.initForm("");
				
			// Hardcoded OpenIAM-Proxy-Logik
			}else if(identityProvider.getLoginUrl().endsWith("SpiritProxy/OpenIAMProxy")){
				// The form posts to the portal's endpoint on the same base:
				// ".../SpiritProxy/OpenIAMProxy" becomes ".../SpiritEhrPortal/IdentityProvider".
				String portalIdentityProviderUrl = identityProvider.getLoginUrl().replace("SpiritProxy/OpenIAMProxy", "SpiritEhrPortal/IdentityProvider");
				samlFormPanel.setAction(portalIdentityProviderUrl);
				samlFormPanel.initForm("");

			// Else -> create an AuthenticationRequest with RPC call
			}else{
				// The counter must go up before the RPC is sent, so that finishInitForms after the
				// loop sees this request as pending.
				this.rpcCounter++;
				final SAMLFormPanel samlFormPanelFinal = samlFormPanel;
				AuthenticationRequestCreationRequest request = new AuthenticationRequestCreationRequest(
						providerName,
						consumerServiceUrl,
						authenticationIssuer, 
						audienceRestrictions, 
						idpUrl,
						purposeOfUse);
				EhrRS_SamlAssertionLogin.Util.getInstance().createAuthenticationRequest(request, new AsyncCallback<AuthenticationRequestCreationResponse>() {
					@Override
					public void onSuccess(AuthenticationRequestCreationResponse result) {
						// A null result leaves the panel unfilled and its successful flag
						// unchanged, but the counter is still decremented so the final step can
						// run.
						if(result != null){
							samlFormPanelFinal.initForm(result.getBase64EncodedAuthenticationRequest());
							samlFormPanelFinal.setSuccessful(true);
						}
						rpcCounter--;
						finishInitForms();
					}
					@Override
					public void onFailure(Throwable caught) {
						samlFormPanelFinal.setSuccessful(false);
						GWT.log("IDPLogin: Create Authenticaion Request failed" , caught);
						logger.debug("IDPLogin: Create Authenticaion Request failed"); 
						rpcCounter--;
						finishInitForms();
					}
				});
			}
		}
	}
	
	/**
	 * Navigates away from the page when the config has a non-empty IDP URL; otherwise it logs the
	 * problem and shows an alert, and the page stays.
	 */
	protected void redirectToIdentityProvider(Map<String, List<String>> queryParameter)
	{
		logger.debug("No logged-in user found!"); 
		String idpUrl = this.spiritGwtApplicationInitConfig.getIdpUrl(); 
		logger.debug("Redirecting to IDP: " + idpUrl);
		logger.debug("Starting IDP redirection...");
		
		// Wenn Idp-Url ungleich NULL ist -> dorthin redirecten
		if(idpUrl != null && !idpUrl.isEmpty()){
			
			logger.debug("Before adding query parameter IDP-Login: " + idpUrl);
			
			// Add Query Parameters to IDP-Url
			if(queryParameter != null)
			{
				Iterator<String> queryKeys = queryParameter.keySet().iterator();
				boolean loopIsFirst = true;
				while(queryKeys.hasNext())
				{
					String queryKey = queryKeys.next();
					List<String> queryValues = queryParameter.get(queryKey);
					
					if(queryValues != null)
					{
						for(String queryValue : queryValues)
						{
							// Unlike the consumer service URL, the first pair always gets "?",
							// even if the configured IDP URL already contains one.
							if(loopIsFirst)
							{
								 idpUrl += "?";
								 idpUrl += queryKey + "=" + queryValue;
								 loopIsFirst = false;
								 continue;
							}
							idpUrl += "&";
							idpUrl += queryKey + "=" + queryValue;
						}
					}
				}
			}
			logger.debug("Redirecting to IDP-Login: " + idpUrl);
			Window.Location.assign(idpUrl);
		// Else log error!
		}else{
			String errorMsg = "Tried to redirect to IDP, but was not able to acquire configured IDP-URL!"; 
			logger.error(errorMsg); 
			Window.alert(errorMsg);
		}
	}
	
	protected void createAndAddIdpPanel(List<IdentityProvider> identityProviders)
	{
	}
	
	/**
	 * Replaces the panels only when given a non-empty list; null or empty keeps the current ones.
	 * It does not initialize the new panels.
	 */
	public void setSamlFormPanels(List<IdentityProvider> identityProviders)
	{
		if(identityProviders != null && !identityProviders.isEmpty()){
			this.samlFormPanels.clear();
			this.addSamlFormPanels(identityProviders);
		}
	}

	public void addSamlFormPanel(IdentityProvider identityProvider)
	{
		// Null providers are skipped, because the SAMLFormPanel constructor reads the provider's
		// target and login URL.
		if(identityProvider != null){
			SAMLFormPanel samlFormPanel = new SAMLFormPanel(identityProvider, this.languageCode, this.theme);
			this.samlFormPanels.add(samlFormPanel);
		}
	}
	
	public void addSamlFormPanels(List<IdentityProvider> identityProviders)
	{
		if(identityProviders != null && !identityProviders.isEmpty()){
			for(IdentityProvider identityProvider : identityProviders){
				this.addSamlFormPanel(identityProvider);
			}
		}
	}
	
	/**
	 * It acts only after all RPCs have answered. A lone panel that is successful and whose target
	 * is "_self" is attached and posted at once, and the method returns, so the widget never gets
	 * it. In every other case all panels are handed to the widget, including failed ones.
	 */
	protected void finishInitForms()
	{
		if(this.rpcCounter == 0){
			if(this.samlFormPanels != null && this.samlFormPanels.size() == 1){
				SAMLFormPanel samlFormPanel = this.samlFormPanels.get(0);
				if(samlFormPanel.successful == true && samlFormPanel.getIdentityProvider() != null && samlFormPanel.getIdentityProvider().getLoginPageTarget() != null){
					if(samlFormPanel.getIdentityProvider().getLoginPageTarget().equals("_self")){
						// The form is added to the page before submit so that the form element is
						// in the document when it is posted.
						RootPanel.get().add(samlFormPanel);
						samlFormPanel.submit(); 
						return; 
					}
				}
			}
			this.idpWidget.addIdps(this.samlFormPanels);
		}
	}
	
	public IDPWidget getIdpWidget() {
		return idpWidget;
	}

}
