/*
 * Shows the prepared SAML forms as a centered column of labels. addIdp adds each panel once, gives
 * it a label, and records it in its own list. A successful panel gets a clickable label with a
 * tooltip, and clicking it attaches the form to the page and posts it to the provider. A failed
 * panel shows an error text with the provider's alias.
 */
package com.lanbelor.gwt.login;

import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.lanbelor.gwt.module.clientconfiguration.base.IdentityProvider;

import java.util.ArrayList;
import java.util.List;

public class IDPPanel extends FlowPanel implements IDPWidget{

	protected List<SAMLFormPanel> samlFormPanels = null; 
	
	public IDPPanel()
	{
		super();
		this.samlFormPanels = new ArrayList<SAMLFormPanel>();
		// Flex with a column direction and centered items stacks the labels vertically in the
		// middle.
		this.getElement().getStyle().setDisplay(Style.Display.FLEX);
		this.getElement().getStyle().setProperty("flexDirection", "column");
		this.getElement().getStyle().setProperty("alignItems", "center");
		this.getElement().getStyle().setMarginTop(10, Style.Unit.PX);
	}
	
	/**
	 * The tooltip has one line per set value, joined by "\n". The login URL is always included;
	 * the issuer, each audience restriction, the purpose of use and the consumer URL are added
	 * only when non-empty. A null provider gives "".
	 */
	protected String createTooltip(IdentityProvider identityProvider){
		String tooltip = "";
		if(identityProvider != null)
		{
			StringBuilder sbTooltip = new StringBuilder();
			sbTooltip.append("-) IdentityProviderUrl: ");
			sbTooltip.append(identityProvider.getLoginUrl());
			
			if(identityProvider.getAuthenticationIssuer() != null && identityProvider.getAuthenticationIssuer().length() != 0)
			{
				sbTooltip.append("\n");
				sbTooltip.append("-) AuthenticationIssuer: ");
				sbTooltip.append(identityProvider.getAuthenticationIssuer());
			}
			
			if(identityProvider.getAudienceRestrictions() != null && identityProvider.getAudienceRestrictions().length != 0)
			{
				for(int i = 0; i < identityProvider.getAudienceRestrictions().length; i++)
				{
					sbTooltip.append("\n");
					sbTooltip.append("-) AudienceRestriction: ");
					sbTooltip.append(identityProvider.getAudienceRestrictions()[i]);
				}
			}
			
			if(identityProvider.getPurposeOfUse() != null && identityProvider.getPurposeOfUse().length() != 0)
			{
				sbTooltip.append("\n");
				sbTooltip.append("-) PurposeOfUse: ");
				sbTooltip.append(identityProvider.getPurposeOfUse());
			}
			
			if(identityProvider.getConsumerServiceUrl() != null && identityProvider.getConsumerServiceUrl().length() != 0)
			{
				sbTooltip.append("\n");
				sbTooltip.append("-) ConsumerServiceUrl: ");
				sbTooltip.append(identityProvider.getConsumerServiceUrl());
			}
			tooltip = sbTooltip.toString();
		}
		return tooltip;
	}

	@Override
	public void addIdps(List<SAMLFormPanel> idps) {
		for(SAMLFormPanel currentIdp : idps){
			this.addIdp(currentIdp);
		}
	}

	@Override
	public void addIdp(final SAMLFormPanel idp) {
		// Null panels are ignored, and a panel already in the list is not added again, so repeated
		// addIdps calls do not duplicate labels.
		if(idp != null && !this.samlFormPanels.contains(idp)){
			this.samlFormPanels.add(idp); 
			Label idpLabel = new Label();
			idpLabel.getElement().getStyle().setFontSize(14, Style.Unit.PX);
			if(idp.isSuccessful()){
				idpLabel.getElement().getStyle().setTextDecoration(Style.TextDecoration.UNDERLINE);
				idpLabel.getElement().getStyle().setCursor(Style.Cursor.POINTER);
				idpLabel.setText(idp.getText());
				idpLabel.setTitle(this.createTooltip(idp.getIdentityProvider()));
				idpLabel.addClickHandler(new ClickHandler() {
					@Override
					public void onClick(ClickEvent event) {
						// The form is attached to the root panel only on click, just before
						// submit, so forms that are never chosen stay off the page.
						RootPanel.get().add(idp);
						idp.submit();
					}
				});
			}else{
				// This path reads the provider's alias without a null check, so it expects the
				// panel to carry a provider.
				idpLabel.setText("Error initializing AuthenticationRequest for IDP '" + idp.getIdentityProvider().getAlias() + "'");
			}
			this.add(idpLabel);
		}
	}

	@Override
	public void showNoIdpsAvailable() {
		Label labelNoIdps = new Label("No IDPs available");
		this.add(labelNoIdps);
	}
}
