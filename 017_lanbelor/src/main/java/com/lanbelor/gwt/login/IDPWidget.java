/*
 * View contract for the identity provider login screen: forms are added one at a time or as a
 * list, or the empty state is shown instead.
 */
package com.lanbelor.gwt.login;

import com.google.gwt.user.client.ui.IsWidget;

import java.util.List;

/**
 * View of the identity provider login: shows a form per identity provider, or that there is none.
 */
public interface IDPWidget extends IsWidget {

	public void addIdps(List<SAMLFormPanel> idps);

	public void addIdp(SAMLFormPanel idp);

	public void showNoIdpsAvailable();

}
