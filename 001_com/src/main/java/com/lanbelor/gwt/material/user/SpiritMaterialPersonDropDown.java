package com.lanbelor.gwt.material.user;

import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;
import com.lanbelor.gwt.clientfactory.ClientFactory;
import com.lanbelor.gwt.material.resources.ResourcesFactoryGwtMaterialBase;
import com.lanbelor.gwt.material.user.resources.css.ResourceGssSpiritMaterialUser;

import gwt.material.design.client.constants.HideOn;
import gwt.material.design.client.constants.IconType;
import gwt.material.design.client.ui.MaterialIcon;
import gwt.material.design.client.ui.MaterialLink;
import gwt.material.design.client.ui.MaterialPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * Link showing a person's name with a dropdown below it. Subclasses supply the name through
 * getAndSetPersonName.
 */
public abstract class SpiritMaterialPersonDropDown extends MaterialLink
{
	protected static ResourcesFactoryGwtMaterialBase RESOURCES_FACTORY_GWT_MATERIAL_BASE = GWT.create(ResourcesFactoryGwtMaterialBase.class);
	ClientFactory clientFactory = GWT.create(ClientFactory.class);
	
	protected SpiritMaterialDropDownWithTextHeader dropDown;
	protected MaterialPanel panelUserContainer, panelUserName, panelArrow, panelSymbol;
	protected Label labelPersonName;
	protected String personName;
	protected boolean multiLineUserName = true;
	
	protected SpiritMaterialUserDropDownType type;
	protected ResourceGssSpiritMaterialUser gssResource = RESOURCES_FACTORY_GWT_MATERIAL_BASE.getResourcesGwtMaterialBase().resourcesSpiritMaterialUser().gss();
	
	public SpiritMaterialPersonDropDown()
	{
		gssResource.ensureInjected();
		type = SpiritMaterialUserDropDownType.TYPE1;
		panelUserContainer = new MaterialPanel();
		panelUserName = new MaterialPanel();
		panelArrow = new MaterialPanel();
		panelSymbol = new MaterialPanel();
		labelPersonName = new Label();
		
		panelUserContainer.addStyleName(gssResource.userDropDownContainer());
		panelUserName.addStyleName(gssResource.userDropDownContainerName());
		panelSymbol.addStyleName(gssResource.userDropDownContainerIcon());
		
		add(panelUserContainer);
		panelUserContainer.add(panelUserName);
		panelUserContainer.add(panelSymbol);
		panelSymbol.add(new MaterialIcon(IconType.PERSON));
		panelUserContainer.add(panelArrow);
		panelArrow.add(new MaterialIcon(IconType.ARROW_DROP_DOWN));
				
		// The link opens whichever dropdown has this same activator id. Every instance gets its
		// own id.
		String activatorId = "dropDownUserActivator" + DOM.createUniqueId();
		setActivates(activatorId);
		
		dropDown = new SpiritMaterialDropDownWithTextHeader();
		dropDown.setActivator(activatorId);
		dropDown.setConstrainWidth(false);
		dropDown.setBelowOrigin(true);
		
		add(dropDown);
		
		// Applies the default TYPE1 only after dropDown exists, because setUserDropDownType also
		// sets the dropdown header type.
		setUserDropDownType(type);
	}
	
	/**
	 * This method is used to add components to the user dropdown.
	 * @param widgetToAdd Components to be added to the user dropdown
	 */
	public void addToDropDown(Widget widgetToAdd)
	{
		dropDown.add(widgetToAdd);
	}
	
	/**
	 * This method is responsible to set the person's name on the label when it is received.
	 * @param personName The name of the person
	 */
	protected void setPersonName(String personName)
	{
		this.personName = personName;
		// The dropdown header always shows the full name. Only the panel may split it.
		dropDown.setHeaderText(personName);
		
		panelUserName.clear();
		
		if(multiLineUserName)
		{
			// Each part gets its own label, for example "A B C" gives three labels. A single part
			// falls back to the full name.
			List<String> userNameParts = breakUpName(this.personName);
			
			if(userNameParts != null && userNameParts.size() > 1)
			{
				for (String currentName : userNameParts) 
				{
					panelUserName.add(new Label(currentName));
				}	
			}
			else //it is not possible to drop a name, becase there is only one part
			{
				panelUserName.add(new Label(this.personName));
			}
		}
		else //it is not possible to drop a name, becase the break in name is not allowed
		{
			panelUserName.add(new Label(this.personName));
		}
	}
	
	/**
	 * This method breaks up the name when adding to the panel if required.
	 */
	protected List<String> breakUpName(String personName)
	{
		List<String> listPersonName = new ArrayList<String>();
		// personName must not be null. Repeated spaces produce empty parts that are dropped, for
		// example "A  B" gives ["A", "B"].
		String splitName[] = personName.split(" ");
		
		for (String currentName : splitName) 
		{
			if(!currentName.isEmpty())
				listPersonName.add(currentName);
		}
		
		return listPersonName;
	}
	    
    /**
     * This method must be responsable to receive or call the method to get the name of the user or patient and set on the label
     */
    public abstract void getAndSetPersonName();
    
    /**
	 * This method defines the type of user dropdown to be used:
	 * \n TYPE1: the user name doesn't need to fit the screen and it will disappear on small displays
	 * \n TYPE2: the user name is hidden
	 * \n TYPE3: the user name is hidden
	 * @param type The type of user dropdown to be used
	 */
	public void setUserDropDownType(SpiritMaterialUserDropDownType type)
	{
		this.type = type;
		// Hide rules are reset before the type is applied, so a type change does not keep the
		// earlier hiding. A null type shows everything and leaves the dropdown header unchanged.
		panelUserName.setHideOn(HideOn.NONE);
		panelSymbol.setHideOn(HideOn.NONE);
		panelUserName.removeStyleName(gssResource.dontDisplay());
		
		if(this.type == SpiritMaterialUserDropDownType.TYPE1)
		{
			// For TYPE1 the icon shows only on small screens and the name only on medium and
			// larger screens, so exactly one of them is visible.
			panelSymbol.setHideOn(HideOn.HIDE_ON_MED_UP);
			panelUserName.setHideOn(HideOn.HIDE_ON_SMALL_DOWN);
			dropDown.setDropDownWithHeaderType(SpiritMaterialDropDownWithHeader.SpiritMaterialDropDownWithHeaderType.TYPE1);
		}
		else if(this.type == SpiritMaterialUserDropDownType.TYPE2)
		{
			panelUserName.addStyleName(gssResource.dontDisplay());
			dropDown.setDropDownWithHeaderType(SpiritMaterialDropDownWithHeader.SpiritMaterialDropDownWithHeaderType.TYPE2);
		}
		else if(this.type == SpiritMaterialUserDropDownType.TYPE3)
		{
			panelUserName.addStyleName(gssResource.dontDisplay());
			dropDown.setDropDownWithHeaderType(SpiritMaterialDropDownWithHeader.SpiritMaterialDropDownWithHeaderType.TYPE3);
		}
	}

	/**
	 * Return the current dropdown object.
	 * @return The current dropdown
	 */
	public SpiritMaterialDropDownWithTextHeader getDropDown() {
		return dropDown;
	}
	
	
	
	/**
	 * Return the current {@link SpiritMaterialUserDropDownType} object.
	 * @return The current {@link SpiritMaterialUserDropDownType} object
	 */
	public SpiritMaterialUserDropDownType getUserDropDownType() {
		return type;
	}

	/**
	 * This enum defines the type of user dropdown to be used:
	 * \n TYPE1: the user name doesn't need to fit the screen and it will disappear on small displays
	 * \n TYPE2: the user name is hidden
	 * \n TYPE3: the user name is hidden
	 */
	public enum SpiritMaterialUserDropDownType 
	{
		TYPE1,
		TYPE2,
		TYPE3;
	}
}
