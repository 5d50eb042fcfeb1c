/*
 * Extends the gwt-material list value box with a generated id, ARIA labelling and a choice of
 * where its label sits. The constructor adds the bundle's class to the box and names the hidden
 * list box by its label. Each load() does its work only while the list box is attached. It calls
 * the parent load and repositions the label for the current ListValueBoxType. It then binds focus,
 * blur, Enter-key and open/close handlers to the input found beside the list box.
 * setListValueBoxType stores the type, and later load() calls reapply it.
 */
package com.lanbelor.gwt.material.listbox;

import com.google.gwt.aria.client.ExpandedValue;
import com.google.gwt.aria.client.Id;
import com.google.gwt.aria.client.Roles;
import com.google.gwt.core.shared.GWT;
import com.google.gwt.dom.client.Document;
import com.google.gwt.dom.client.Element;
import com.lanbelor.gwt.material.listbox.resources.SpiritMaterialListValueBoxResources;

import gwt.material.design.client.js.JsMaterialElement;
import gwt.material.design.client.ui.MaterialListValueBox;
import gwt.material.design.jquery.client.api.Functions;
import gwt.material.design.jquery.client.api.JQueryElement;

import java.util.List;

public class SpiritMaterialListValueBox<T> extends MaterialListValueBox<T>
{


	//***************************************************************************************************************************************
	// ATTRIBUTES
	//***************************************************************************************************************************************
	
	//Resources
	protected static SpiritMaterialListValueBoxResources resources = GWT.create(SpiritMaterialListValueBoxResources.class);
	
	//Variables
	protected String widgetId;
	/**
	 * Label placement read by load() and positionLabel(); DEFAULT until setListValueBoxType
	 * changes it.
	 */
	protected ListValueBoxType listValueBoxType = ListValueBoxType.DEFAULT;
	
	
	
	//***************************************************************************************************************************************
	// CONSTRUCTORS
	//***************************************************************************************************************************************
	
	
	public SpiritMaterialListValueBox()
	{

		//Add CSS
		this.addStyleName(SpiritMaterialListValueBox.resources.gss().spiritMaterialListValueBox());
		// The class name comes from the bundle, so it can be added before injection;
		// ensureInjected puts the stylesheet on the page only on the first call, so later boxes
		// share it.
		SpiritMaterialListValueBox.resources.gss().ensureInjected();
		
		//Generate id
		this.widgetId = Document.get().createUniqueId();
		
		//Customize label
		this.getLabel().setId(widgetId + "-label");
		
		//Set default aria values
		Roles.getListboxRole().setAriaHiddenState(this.getListBox().getElement(), true);
		// The label's id is set above first because Id.of reads the element's id; the list box is
		// hidden from assistive technology yet still named by that label.
		Roles.getListboxRole().setAriaLabelledbyProperty(this.getListBox().getElement(), Id.of(this.getLabel().getElement()));
		
	}
	
	
	
	//***************************************************************************************************************************************
	// PUBLIC API
	//***************************************************************************************************************************************
	public void addItems(List<T> listToAdd)
	{
		
		// Each item goes in with false as the second argument, and the single reload() after the
		// loop refreshes the box once for the whole list; an empty list adds nothing but still
		// reloads, and a null list throws NullPointerException.
		for(T currentItemToAdd : listToAdd)
			this.addItem(currentItemToAdd, false);
		
		this.reload();
		
	}
	
	
        @Override
        public void load()
        {

                // While the list box is missing or detached nothing below runs, so the wiring
                // happens on a later load() after attach.
                if(this.getListBox() != null && this.getListBox().isAttached())
                {

                        //Call super
                        super.load();

                        //Reposition the label
                        this.positionLabel(this.listValueBoxType);
                        
         				//Get elements
        				JQueryElement listBoxJqueryElement = JsMaterialElement.$(this.getListBox().getElement());
        				// The input is looked up as the select-dropdown sibling of the list box
        				// after super.load() has run; the aria block below checks inputElement for
        				// null.
        				JQueryElement inputJqueryElement = listBoxJqueryElement.siblings("input.select-dropdown");
        				Element inputElement = inputJqueryElement.asElement();
        				
        				//Add and fix focus listener
        				inputJqueryElement.focus((e, param) ->
        				{
        						
        						// Marks the whole widget active while its input has focus, and the
        						// blur handler removes it again.
        						addStyleName("active");
        						
								// Returning true lets jQuery carry on with normal event handling;
								// the other handlers here do the same.
								return true;
        					
        				});
        				inputJqueryElement.blur((e, param) ->
        				{
        						
        						removeStyleName("active");
        						
								return true;
        					
        				});
        				
	    				//Handle aria
	    				if(inputElement != null)
	    				{
	    					
	    				    // The visible input announces a popup, is named by the same label as
	    				    // the list box and starts collapsed; the open and close handlers below
	    				    // keep aria-expanded in step.
	    				    Roles.getListboxRole().setAriaHaspopupProperty(inputElement, true);
	    	                Roles.getListboxRole().setAriaLabelledbyProperty(inputElement, Id.of(this.getLabel().getElement()));
	    	                Roles.getListboxRole().setAriaExpandedState(inputElement, ExpandedValue.FALSE);
	    				    
	    				}
	    				
	    				//Open the dropdown on enter key when it is closed
	    				inputJqueryElement.keydown(event ->
	    				{
	    						
	    	    				// Looked up on every key press as the input's ul sibling with
	    	    				// classes dropdown-content and select-dropdown.
	    	    				JQueryElement selectDropdown = inputJqueryElement.siblings("ul.dropdown-content.select-dropdown");
	    						
	    						// Key code 13 triggers open only while the list is hidden, so
	    						// Enter on a list that is already open is left to default
	    						// handling.
	    						if(selectDropdown.is(":hidden") && event.getKeyCode() == 13)
	    							inputJqueryElement.trigger("open", "");
	    						
	    						return true;
	    					
	    				});
	    				
	    				//Register aria listener
	    				inputJqueryElement.on("open", (Functions.EventFunc) event ->
	    				{
	    						
	    						// Any open event on the input sets aria-expanded to true, and a
	    						// close event sets it back to false.
	    						Roles.getListboxRole().setAriaExpandedState(inputElement, ExpandedValue.TRUE);
	    						
								return true;
	    					
	    				});
	    				inputJqueryElement.on("close", (Functions.EventFunc) event ->
	    				{
	    						
	    						Roles.getListboxRole().setAriaExpandedState(inputElement, ExpandedValue.FALSE);
	    						
								return true;
	    					
	    				});
	    				
                }

        }
	  
	  
        /**
         * After the parent unload, removes the focus and blur handlers that load() bound to the
         * input found beside the list box.
         */
        @Override
        public void unload()
        {
        		
                //Call super
                super.unload();
                
                //Get elements
                JQueryElement inputJqueryElement = JsMaterialElement.$(this.getListBox().getElement()).siblings("input.select-dropdown");
                
                //Unregister listeners
                inputJqueryElement.off("focus");
                inputJqueryElement.off("blur");
                
        }
        
        
        @Override
        public void reload()
        {
                super.reload();
        }
        
        
        /**
         * Does nothing while the widget is detached. ALIGNED inserts the label as the widget's
         * first child. Any other value, null included, moves the label's element after the
         * div.select-wrapper found inside the widget.
         */
        protected void positionLabel(ListValueBoxType listValueBoxType)
        {
       	
        		if(this.isAttached())
        		{
		        		
		        		if(listValueBoxType == ListValueBoxType.ALIGNED)
		        			this.insert(this.getLabel(), 0);
		        		else
		        		{
		        			
		                		//Reposition the label
		                		JsMaterialElement.$(this.getLabel().getElement()).insertAfter(JsMaterialElement.$(this.getElement()).find("div.select-wrapper"));
		        			
		        		}
        		
        		}
        	
        }
        
        
        /**
         * Removing alignedLabel before the check means switching from ALIGNED to DEFAULT drops the
         * class. When the widget is detached the positioning call does nothing, and the next
         * load() applies the stored type.
         */
        public void setListValueBoxType(ListValueBoxType listValueBoxType)
        {
       	
	        	//Save type
        		this.listValueBoxType = listValueBoxType;
       	
        		//Add the aligned class
        		this.removeStyleName(SpiritMaterialListValueBox.resources.gss().alignedLabel());
        		if(listValueBoxType == ListValueBoxType.ALIGNED)
        			this.addStyleName(SpiritMaterialListValueBox.resources.gss().alignedLabel());
        		
        		//Reposition the label
        		this.positionLabel(listValueBoxType);
        	
        }
        
        
        public ListValueBoxType getListValueBoxType()
        {
        	
        		return this.listValueBoxType;
        	
        }
        
        
        
    //*************************************
    // EMBEDDED CLASS
    //*************************************
    public static enum ListValueBoxType
    {
    		/**
    		 * DEFAULT places the label after the select wrapper, and ALIGNED puts it first and
    		 * adds the alignedLabel class.
    		 */
    		DEFAULT,
    		ALIGNED;
    }
	
	
}
