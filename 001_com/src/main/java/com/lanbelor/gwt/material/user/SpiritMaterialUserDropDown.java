/*
 * Shows the logged-in user's name, and optionally the organisation name, in a person dropdown,
 * fetched over the event bus. The constructor registers a UserProvideEvent handler tied to this
 * widget, adds the organisation label to the header text panel when asked to, and then fires a
 * UserRequestEvent through getAndSetPersonName. A reply goes to setUserName, which prefers the
 * common name and otherwise builds a name from the first surname and given-name entries. It also
 * goes to setOrganisationName, which fills the label only when the label exists and the
 * organisation name is non-empty.
 */
package com.lanbelor.gwt.material.user;

import com.google.gwt.event.shared.GwtEvent;
import com.google.gwt.user.client.ui.Label;
import com.lanbelor.gwt.events.user.UserProvideEvent;
import com.lanbelor.gwt.events.user.UserProvideEventHandler;
import com.lanbelor.gwt.events.user.UserRequestEvent;
import com.melvitro.cldtouser.SpiritUserClientDto;

import gwt.material.design.client.base.HasNoSideNavSelection;

public class SpiritMaterialUserDropDown extends SpiritMaterialPersonDropDown implements HasNoSideNavSelection
{
	protected Label labelOrganisationName = null;

	public SpiritMaterialUserDropDown()
	{
		// The no-argument form leaves out the organisation label.
		this(false);
	}
	
	public SpiritMaterialUserDropDown(boolean showOrganisationName) 
	{
		clientFactory.getEventBus().addHandlerToSource(UserProvideEvent.TYPE, this, new UserProvideEventHandler()
		{
			@Override
			public void onUserProvide(UserProvideEvent event) 
			{
				clientFactory.getLogger().debug("SpiritMaterialUserDropDown::onUserProvide");
				
				if (event != null)
				{			
					setUserName(event.getUser());
					setOrganisationName(event.getUser());
				}
			}
		});
		
		// The label is created before the request is fired, so a reply that arrives during the
		// fire call can fill it.
		if (showOrganisationName)
		{
			labelOrganisationName = new Label();
			dropDown.getTextPanel().add(labelOrganisationName);
		}
		
		getAndSetPersonName();
	}
	
	@Override
	public void getAndSetPersonName() 
	{
		clientFactory.getLogger().debug("SpiritMaterialUserDropDown::getAndSetPersonName");
		clientFactory.getEventBus().fireEvent((GwtEvent) new UserRequestEvent(SpiritMaterialUserDropDown.this));
	}
	
	/**
	 * This method receives the user logged on the system to be able to get its information. 
	 * @param user The user logged
	 */
	protected void setUserName(SpiritUserClientDto user)
	{
		if(user != null)
		{
			if (user.getCommomName() != null)
			{
				setPersonName(user.getCommomName());
			}
			else
			{
				// The surname comes first: surname ["Lee"] and given ["Jo"] give "Lee Jo". With
				// neither set, setPersonName receives an empty string.
				String userName = "";
				
				if(user.getSurname() != null 
						&& user.getSurname().length != 0
						&& user.getSurname()[0] != null)
				{
					userName= user.getSurname()[0];
				}
				
				if(user.getGivenName() != null 
						&& user.getGivenName().length != 0
						&& user.getGivenName()[0] != null)
				{
					userName += " " + user.getGivenName()[0];
				}
				
				setPersonName(userName);
			}
		}
	}
	
	/**
	 * This method gets the organisation name and set it to the appropriate
	 * label.
	 * 
	 * @param user The user that is logged in
	 */
	protected void setOrganisationName(SpiritUserClientDto user)
	{
		if(labelOrganisationName != null 
				&& user != null
				&& user.getLoginOrganisation() != null
				&& user.getLoginOrganisation().getOrganisationName() != null 
				&& !user.getLoginOrganisation().getOrganisationName().isEmpty())
		{
			// For example, the text becomes "(Clinic)". A null or empty name leaves any earlier
			// text unchanged.
			labelOrganisationName.setText("(" + user.getLoginOrganisation().getOrganisationName() + ")");
		}
	}
}
