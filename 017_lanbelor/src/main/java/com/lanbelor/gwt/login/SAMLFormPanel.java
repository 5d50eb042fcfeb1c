/*
 * A hidden POST form that sends a SAML request to one identity provider. The constructor sets the
 * submit target, the action URL and an inner FlowPanel. initForm then adds hidden SAMLRequest,
 * language and theme fields, which go in the posted body. The successful flag records whether the
 * authentication request could be created, and it starts out false.
 */
package com.lanbelor.gwt.login;

import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FormPanel;
import com.google.gwt.user.client.ui.TextBox;
import com.lanbelor.gwt.module.clientconfiguration.base.IdentityProvider;

public class SAMLFormPanel extends FormPanel {
	
	protected IdentityProvider identityProvider = null; 
	protected String portalTheme = null; 
	protected String languageCode = null;
	protected FlowPanel rootPanel = null; 
	/**
	 * Set only through setSuccessful; IDPLogin and IDPPanel read it to decide between auto-submit,
	 * a clickable label, or an error text.
	 */
	protected boolean successful = false; 
	
  	public SAMLFormPanel(IdentityProvider identityProvider, String languageCode, String portalTheme)
  	{
		// The provider's login page target is the name of the window or frame the POST goes to;
		// "_self" loads the result in the current window.
		super(identityProvider.getLoginPageTarget());
		this.setAction(identityProvider.getLoginUrl());
		this.setMethod(FormPanel.METHOD_POST); 
		this.identityProvider = identityProvider; 
		this.portalTheme = portalTheme; 
		this.languageCode = languageCode; 
		this.rootPanel = new FlowPanel(); 
		this.add(this.rootPanel); 
  	}
  	
  	/**
  	 * Each call adds a new set of fields to rootPanel, so it is meant to run once per panel. A
  	 * null language code or theme leaves that field empty but still sends it.
  	 */
  	public void initForm(String saml)
  	{
		// SamlRequest-Box
		TextBox SAMLRequest = new TextBox();
		SAMLRequest.setText(saml);
		SAMLRequest.setName("SAMLRequest");
		SAMLRequest.setVisible(false);
		
		// Language-Box
		TextBox language = new TextBox();
		language.setName("language");
		language.setVisible(false);
		if(this.languageCode != null){
			language.setText(this.languageCode);
		}
		
		// Theme-Box
		TextBox theme = new TextBox();
		theme.setName("theme");
		theme.setVisible(false);
		if(this.portalTheme != null){
			theme.setText(this.portalTheme);
		}
		
		// Url-Box
		TextBox url = new TextBox();
		url.setName("url");
		url.setVisible(false);
		url.setText(this.identityProvider.getLoginUrl());
		
		this.rootPanel.add(SAMLRequest); 
		this.rootPanel.add(language); 
		this.rootPanel.add(theme); 
  	}

	public IdentityProvider getIdentityProvider() {
		return identityProvider;
	}

	public String getTheme() {
		return portalTheme;
	}
	
	public String getText(){
		// The provider alias serves as display text; with no provider it is "".
		String text = ""; 
		if(this.identityProvider != null){
			text = this.identityProvider.getAlias();
		}
		return text;
	}

	public boolean isSuccessful() {
		return successful;
	}

	public void setSuccessful(boolean successful) {
		this.successful = successful;
	}
}
